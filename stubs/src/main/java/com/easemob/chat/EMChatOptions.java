// Stand-in for the Easemob chat SDK 2.x: chat options; nothing here waits for delivery acks.
package com.easemob.chat;

public class EMChatOptions {
    public void setRequireDeliveryAck(boolean require) {
    }
}
