/*
 * BaseRecord holding int width, height and depth. Setters take any int, including zero or negative
 * values, and nothing here derives an area or volume from them.
 */
package com.belvovio.editor.internal.layout.model;

public class SizeRecord extends BaseRecord {
    private int width;
    private int height;
    private int depth;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }
}
