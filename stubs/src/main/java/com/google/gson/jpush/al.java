// Stand-in for a piece of the JPush SDK's bundled gson: declares only what a/a/q.java and c/b.java
// under src/main/java use, so they compile. Nothing loads these classes.
package com.google.gson.jpush;

public abstract class al<T> {
}
