/*
 * Carries a pixel byte array together with its width, height and component count as plain fields;
 * the array is stored and returned by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class RawBuffer {
    private int width;
    private int height;
    private int componentCount;
    private byte[] pixels;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int componentCount) {
        this.componentCount = componentCount;
    }

    public byte[] getPixels() {
        return pixels;
    }

    /**
     * No check ties the array length to width, height or component count, so callers must keep
     * them consistent.
     */
    public void setPixels(byte[] pixels) {
        this.pixels = pixels;
    }
}
