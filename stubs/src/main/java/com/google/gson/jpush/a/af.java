// Stand-in for a piece of the JPush SDK's bundled gson: declares only what the first-commit files
// a/a/q.java and c/b.java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.a;

import java.lang.reflect.Type;

public class af {
    public static boolean a(Type type) {
        return type instanceof Class && ((Class<?>) type).isPrimitive();
    }
}
