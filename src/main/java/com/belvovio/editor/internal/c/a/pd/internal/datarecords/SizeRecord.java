/*
 * Holds a width and a height as plain ints; zero or negative sizes are stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class SizeRecord extends DataRecord {
    private int width;
    private int height;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
