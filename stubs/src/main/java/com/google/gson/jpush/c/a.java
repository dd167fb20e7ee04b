// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush.c;

public class a {
    int i;

    static int access$4900(a in) {
        return 0;
    }

    static int access$5600(a in) {
        return 0;
    }

    Object f() {
        return null;
    }

    int u() {
        return 0;
    }

    String q() {
        return "";
    }
}
