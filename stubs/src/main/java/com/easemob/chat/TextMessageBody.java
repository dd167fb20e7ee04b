// Stand-in for the Easemob chat SDK 2.x: a text body; toString() is "txt:" + text.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:" + message;
    }
}
