/*
 * Holds an image's four edge values, width, height, mode byte, length and color table as plain
 * mutable fields with getters and setters. A constructor that takes a layer and a bounds rectangle
 * fills most of them at once. The no-argument constructor leaves every field at its Java default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ImageInfo {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int width;
    private int height;
    private byte mode;
    private long length;
    /**
     * Stays null unless setColorTable is called, because neither constructor assigns it. The
     * getter and setter pass the array itself, not a copy.
     */
    private int[] colorTable;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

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

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int[] getColorTable() {
        return colorTable;
    }

    public void setColorTable(int[] colorTable) {
        this.colorTable = colorTable;
    }

    public ImageInfo() {
    }

    public ImageInfo(PsdLayer layer, Rectangle2 bounds) {
        this.top = layer.getLeft();
        this.left = layer.getTop();
        this.bottom = layer.getRight();
        this.right = layer.getBottom();
        // Width and height come from the separate bounds rectangle, not from the four edge values
        // set above, so they can differ from right minus left.
        this.width = bounds.getWidth();
        this.height = bounds.getHeight();
        this.mode = layer.getAlpha();
        this.length = layer.getKey();
    }
}
