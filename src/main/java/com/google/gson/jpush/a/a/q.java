/*
 * Builds a reflective adapter for a class type: method a returns an s made from this.a.a(type) and
 * a map from names to entries, or null for a primitive raw type. The map comes from walking the
 * class and each superclass up to Object. Along the way it keeps the declared fields that c admits
 * in at least one direction and resolves each field's generic type against the current type token.
 * It then registers one r per name, with names coming from b unless the field carries a naming
 * annotation. access$3600 does the per-field adapter lookup with the factory passed in explicitly.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements com.google.gson.jpush.am {
   private final com.google.gson.jpush.j b;
   final com.google.gson.jpush.a.f a;
   private final com.google.gson.jpush.a.s c;
   private static final String z;


   public q(com.google.gson.jpush.a.f constructor, com.google.gson.jpush.j fieldNamingPolicy, com.google.gson.jpush.a.s excluder) {
      this.a = constructor;
      this.b = fieldNamingPolicy;
      this.c = excluder;
   }

   // Prefers the adapter named by the field's annotation, else asks the context for one.
   static com.google.gson.jpush.al access$3600(q factory, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.b.a fieldType) {
      com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
      com.google.gson.jpush.al adapter;
      if(annotation != null) {
         // A null result from g.a is handled the same as having no annotation, so the lookup falls
         // through to context.
         adapter = g.a(factory.a, context, fieldType, annotation);
         if(adapter != null) {
            return adapter;
         }
      }

      return context.a(fieldType);
   }

   /**
    * Lists every name a field answers to, primary first. With no annotation there is exactly one
    * name, from b. With one, a() comes first, then each of b() in order. For example, a()="id" and
    * b()={"ID","key"} gives ["id","ID","key"]. The caller relies on this order, because only index
    * 0 is used for serializing.
    */
   private List<String> a(Field f) {
      com.google.gson.jpush.j fieldNamingPolicy = this.b;
      com.google.gson.jpush.annotations.c annotation = f.getAnnotation(com.google.gson.jpush.annotations.c.class);
      LinkedList fieldNames = new LinkedList();
      if(annotation == null) {
         fieldNames.add(fieldNamingPolicy.a(f));
      } else {
         fieldNames.add(annotation.a());
         String[] alternates = annotation.b();
         int count = alternates.length;

         for(int index = 0; index < count; ++index) {
            fieldNames.add(alternates[index]);
         }
      }

      return fieldNames;
   }

   private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.b.a<?> type, Class<?> raw) {
      LinkedHashMap result = new LinkedHashMap();
      // Interfaces have no instance fields to bind, so they get an empty map and no hierarchy
      // walk.
      if(raw.isInterface()) {
         return result;
      } else {
         // The originally requested type is kept here only for the duplicate-name message; type
         // itself is reassigned on each level.
         Type declaredType = type.b();

         for(; raw != Object.class; raw = type.a()) {
            Field[] fields = raw.getDeclaredFields();
            int fieldCount = fields.length;

            for(int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
               Field field = fields[fieldIndex];
               boolean serialize = this.a(field, true);
               boolean deserialize = this.a(field, false);
               if(serialize || deserialize) {
                  // Needed so that private and protected fields can be read and written through
                  // reflection.
                  field.setAccessible(true);
                  // Resolves type variables in the field's declared type against the current
                  // level's type. A field declared as T in a generic superclass gets the concrete
                  // argument supplied by the subclass.
                  Type fieldType = com.google.gson.jpush.a.b.a(type.b(), raw, field.getGenericType());
                  List fieldNames = this.a(field);
                  t previous = null;

                  for(int i = 0; i < fieldNames.size(); ++i) {
                     String name = (String)fieldNames.get(i);
                     // Alternate names are read-only aliases: only the primary name may write the
                     // field, while all names may read it.
                     if(i != 0) {
                        serialize = false;
                     }

                     com.google.gson.jpush.b.a typeToken = com.google.gson.jpush.b.a.a(fieldType);
                     boolean isPrimitive = com.google.gson.jpush.a.af.a(typeToken.a());
                     // put returns whatever entry was already under that name, which may come from
                     // this field's own names or from a field seen earlier. Subclass fields are
                     // seen before superclass fields.
                     t replaced = (t)result.put(name, new r(this, name, serialize, deserialize, context, field, typeToken, isPrimitive));
                     // Only the first displaced entry is kept for the message. The remaining names
                     // are still inserted before the throw.
                     if(previous == null) {
                        previous = replaced;
                     }
                  }

                  if(previous != null) {
                     // Two fields or aliases mapping to the same name is rejected, and the message
                     // includes the displaced entry's g.
                     throw new IllegalArgumentException(declaredType + z + previous.g);
                  }
               }
            }

            // Moves up one level, resolving the superclass's generic signature against the current
            // type, so type arguments flow down through the hierarchy.
            type = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(type.b(), raw, raw.getGenericSuperclass()));
         }

         return result;
      }
   }

   // True when the excluder lets the field through for the given direction.
   private boolean a(Field f, boolean serialize) {
      com.google.gson.jpush.a.s excluder = this.c;
      return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
   }

   @Override
   public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.b.a<T> type) {
      Class<? super T> raw = type.a();
      // Object.class.isAssignableFrom is false only for primitive classes such as int.class, and
      // for those no adapter is offered. The field map is built anew on every call.
      return !Object.class.isAssignableFrom(raw)?null:new s<T>(this.a.a(type), this.a(context, type, raw), (byte)0);
   }

   // XOR-decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      if(length <= 1 || length > index) {
         do {
            int position = index;
            char[] buffer = chars;

            while(true) {
               char ch = buffer[index];
               int key;
               switch(position % 5) {
               case 0:
                  key = 76;
                  break;
               case 1:
                  key = 63;
                  break;
               case 2:
                  key = 91;
                  break;
               case 3:
                  key = 10;
                  break;
               default:
                  key = 5;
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
         } while(length > index);
      }

      z = (new String(chars)).intern();
   }
}
