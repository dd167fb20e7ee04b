// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.a.a;

import com.google.gson.jpush.al;

import java.util.Map;

final class s<T> extends al<T> {
    s(Object constructor, Map<String, t> boundFields, byte unused) {
    }
}
