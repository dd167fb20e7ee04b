// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.a;

import java.lang.reflect.Field;

public class s {
    public boolean a(Class<?> clazz, boolean serialize) {
        return false;
    }

    public boolean a(Field field, boolean serialize) {
        return false;
    }
}
