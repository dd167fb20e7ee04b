// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.b;

import java.lang.reflect.Type;

public class a<T> {
    private final Class<?> rawType;
    private final Type type;

    a(Class<?> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public Class<? super T> a() {
        return (Class<? super T>) rawType;
    }

    public Type b() {
        return type;
    }

    public static a<?> a(Type type) {
        return new a<Object>(type instanceof Class ? (Class<?>) type : Object.class, type);
    }
}
