/*
 * Holds two byte arrays, a compression flag and an integer width and height, all fixed once the
 * constructor runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

public class EmbeddedFont {
    private final byte[] firstBytes;
    private final byte[] secondBytes;
    private final boolean compressed;
    private final int width;
    private final int height;


    public EmbeddedFont(byte[] firstBytes, byte[] secondBytes, boolean compressed, int width, int height) {
        // The arrays are stored and later returned by reference, so changes to them by the caller
        // or by getter users show up here.
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.compressed = compressed;
        this.width = width;
        this.height = height;
    }

    public byte[] getFirstBytes() {
        return firstBytes;
    }

    public byte[] getSecondBytes() {
        return secondBytes;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
