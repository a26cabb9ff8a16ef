/*
 * Holds an int width and height as a BaseRecord; zero or negative sizes are stored as given.
 */
package com.belvovio.editor.internal.layout.model;

public class Dimension2 extends BaseRecord {

    private int width;
    private int height;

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
}
