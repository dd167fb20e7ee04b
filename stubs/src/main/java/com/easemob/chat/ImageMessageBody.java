// Stand-in for the Easemob chat SDK 2.x: an image body (the local file; nothing is uploaded).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final File file;

    public ImageMessageBody(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "image:" + file.getName();
    }
}
