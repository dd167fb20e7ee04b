// Stand-in for the Easemob chat SDK 2.x: global switches; the in-memory chat needs none of them.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAutoLogin(boolean autoLogin) {
    }

    public void setDebugMode(boolean debug) {
    }

    /** The real SDK holds incoming messages until this call; here they are delivered at once. */
    public void setAppInited() {
    }
}
