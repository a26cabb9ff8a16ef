/*
 * Holds a rectangular region's left, top, width and height, plus a depth and a stride, as plain
 * mutable ints alongside whatever SettingsBase adds. Each setter stores its value unchanged, with
 * no range check, so negative or zero sizes are accepted.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

public class RegionSettings extends SettingsBase {
    /**
     * Left of region
     */
    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    /**
     * Top of region
     */
    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    /**
     * Width of region
     */
    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Height of region
     */
    private int height;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    /**
     * Depth of region
     */
    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    /**
     * Stride of region
     */
    private int stride;

    public final int getStride() {
        return stride;
    }

    /**
     * Stride is stored independently of width; nothing here keeps the two consistent.
     */
    public final void setStride(int value) {
        stride = value;
    }
}
