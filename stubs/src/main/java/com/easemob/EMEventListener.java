// Stand-in for the Easemob chat SDK 2.x: listener for chat events (new messages).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
