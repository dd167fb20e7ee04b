// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush;

public class k {
    public <T> al<T> a(com.google.gson.jpush.b.a<T> type) {
        return null;
    }
}
