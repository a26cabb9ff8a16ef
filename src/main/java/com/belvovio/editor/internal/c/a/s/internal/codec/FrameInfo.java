/*
 * Holds five integer frame settings; JpegSegment.createFrameFromInfo writes each one as a 16-bit
 * value.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public class FrameInfo {
    /**
     * All values start at 0; they are masked to 16 bits when written, so 70000 is written as 4464.
     */
    private int width;
    private int height;
    private int tileWidth;
    private int tileHeight;
    private int depth;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final int getTileWidth() {
        return this.tileWidth;
    }

    public final void setTileWidth(int value) {
        this.tileWidth = value;
    }

    public final int getTileHeight() {
        return this.tileHeight;
    }

    public final void setTileHeight(int value) {
        this.tileHeight = value;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }
}
