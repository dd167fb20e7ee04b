// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.a.a;

import com.google.gson.jpush.al;

final class g {
    static al a(com.google.gson.jpush.a.f constructor, com.google.gson.jpush.k context,
                com.google.gson.jpush.b.a type, com.google.gson.jpush.annotations.b annotation) {
        return null;
    }
}
