/*
 * Plain mutable record of a frame's left and top position, width, height and depth. Each value is
 * an int that stays 0 until set, and the setters store values unchecked.
 */
package com.belvovio.editor.internal.webp;

public class Header {
    private int left;
    private int top;
    private int width;
    private int height;
    private int depth;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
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

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
