package com.belvovio.editor.internal.bmp;

import java.awt.image.BufferedImage;

/**
 * An image found among the records of a metafile: its encoded bytes and the decoded image.
 */
public class DrawingObject {
    private final byte[] data;
    private final BufferedImage image;

    public DrawingObject(byte[] data, BufferedImage image) {
        this.data = data;
        this.image = image;
    }

    public byte[] getData() {
        return data;
    }

    public BufferedImage getImage() {
        return image;
    }
}
