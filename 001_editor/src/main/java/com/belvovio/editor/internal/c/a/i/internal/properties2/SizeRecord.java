/*
 * Holds a float width and height. isScaled reads bit 13 of the inherited flags, which has no
 * setter here, so flags 0x2000 report true.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

public class SizeRecord extends ElementRecord {
    private float width;
    private float height;

    public SizeRecord(PropertyRecord record) {
        super(record);
    }

    public final boolean isScaled() {
        return testFlag(13);
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }
}
