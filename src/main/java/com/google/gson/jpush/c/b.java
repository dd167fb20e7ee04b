/*
 * Rewrites field i of an a argument from one code to another, delegating to o() when the argument
 * is an h. Otherwise it takes i, computing it through access$4900 first when it is 0, and maps 13
 * to 9, 12 to 8 and 14 to 10. Any other code raises IllegalStateException. The message joins four
 * z strings with the results of f(), access$5600, u() and q() on the argument.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class b extends u {
   private static final String[] z;

   @Override
   public final void a(a in) {
      // An h instance handles the rewrite itself through o(), so its i field is neither read nor
      // changed here.
      if(in instanceof h) {
         ((h)in).o();
      } else {
         int p = in.i;
         // Zero means no code is held yet, so one is computed before the mapping is applied.
         if(p == 0) {
            p = a.access$4900(in);
         }

         if(p == 13) {
            in.i = 9;
         } else if(p == 12) {
            in.i = 8;
         } else {
            if(p != 14) {
               // Reached for any code other than 12, 13 or 14, for example 9, and i is left
               // unchanged.
               throw new IllegalStateException(z[3] + in.f() + z[0] + a.access$5600(in) + z[2] + in.u() + z[1] + in.q());
            }

            in.i = 10;
         }
      }

   }

   // XOR-decodes the obfuscated string constants one after another.
   static {
      String[] strings = new String[4];
      String encoded = "";
      int stage = -1;
      String[] result = strings;
      int slot = 0;

      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index;
         int decoded;
         if(length <= 1) {
            index = 0;
            decoded = 0;
         } else {
            index = 0;
            decoded = 1;
         }

         while(true) {
            if(decoded == 0) {
               int position = index;
               char[] buffer = chars;

               while(true) {
                  char ch = buffer[index];
                  int key;
                  switch(position % 5) {
                  case 0:
                     key = 5;
                     break;
                  case 1:
                     key = 87;
                     break;
                  case 2:
                     key = 32;
                     break;
                  case 3:
                     key = 97;
                     break;
                  default:
                     key = 89;
                     break;
                  }

                  buffer[index] = (char)(key ^ ch);
                  index = position + 1;
                  if(length != 0) {
                     break;
                  }

                  buffer = chars;
                  position = index;
                  index = length;
               }

               decoded = 1;
               continue;
            }

            if(length <= index) {
               String text = (new String(chars)).intern();
               switch(stage) {
               case 0:
                  strings[slot] = text;
                  encoded = "";
                  slot = 2;
                  strings = result;
                  stage = 1;
                  continue decode;
               case 1:
                  strings[slot] = text;
                  slot = 3;
                  strings = result;
                  encoded = "";
                  stage = 2;
                  continue decode;
               case 2:
                  strings[slot] = text;
                  z = result;
                  break decode;
               default:
                  strings[slot] = text;
                  encoded = "";
                  slot = 1;
                  strings = result;
                  stage = 0;
                  continue decode;
               }
            }

            decoded = 0;
         }
      }
   }
}
