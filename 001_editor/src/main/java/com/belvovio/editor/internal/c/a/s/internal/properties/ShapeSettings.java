/*
 * Adds shape data to a record passed through BaseRecord: a visibility flag from the top flag bit,
 * width, height and depth integers, a rectangle held in a fixed instance, a name and a byte array.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class ShapeSettings extends BaseRecord {

    public ShapeSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Bit 15, mask 0x8000; a set bit 15 makes the short flags negative, and the int comparison
     * still gives true because widening keeps that bit.
     */
    public final boolean isVisible() {
        return this.testBit(15);
    }

    private int width;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    private int height;

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    private int depth;

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    private RectangleF2 data = new RectangleF2();

    public final RectangleF2 getData() {
        return this.data;
    }

    /**
     * Passes the held rectangle to value.copyTo as the target instead of storing value, so getData
     * returns the same object each time.
     */
    public final void setData(RectangleF2 value) {
        value.copyTo(this.data);
    }

    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    private byte[] bytes;

    /**
     * The array is kept by reference and has no getter here.
     */
    public final void setBytes(byte[] value) {
        this.bytes = value;
    }
}
