/*
 * Holds a width, a height and a raw byte array under StateBase. The array is shared by reference,
 * and its length is not checked against the width and height.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ImageData2 extends StateBase {
    private int width;
    private int height;
    private byte[] data;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
