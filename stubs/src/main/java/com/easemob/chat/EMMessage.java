// Stand-in for the Easemob chat SDK 2.x: a chat message held in memory.
package com.easemob.chat;

import java.io.File;

public class EMMessage {
    private static long lastTime;

    private final MessageBody body;
    private final long msgTime;
    private String from;
    private String to;

    private EMMessage(MessageBody body, String to) {
        this.body = body;
        this.to = to;
        this.from = EMChatManager.getInstance().getCurrentUser();
        synchronized (EMMessage.class) {
            // strictly increasing, so "newest first" is well defined
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            msgTime = lastTime;
        }
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new TextMessageBody(content), username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(new ImageMessageBody(new File(filePath)), username);
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    /** Sender; defaults to the signed-in user. Set it to a peer to build a message to deliver. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
