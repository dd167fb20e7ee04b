// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;

final class r extends t {
    r(q factory, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.k context,
      Field field, com.google.gson.jpush.b.a fieldType, boolean isPrimitive) {
        super(name);
    }
}
