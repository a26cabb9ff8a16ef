/*
 * Text record: an enabled switch in bit 15 of the flags word, access to the low flag byte, and one
 * owned rectangle. It also holds an options integer, an integer width and height, and a name
 * string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class TextObject extends FlagRecord {
    /**
     * Final and shared: setMatrix copies into it with CloneTo, and getMatrix returns this
     * instance, so edits to the returned rectangle change this record.
     */
    private final RectangleF2 matrix = new RectangleF2();
    private int options;
    private int width;
    private int height;
    private String name;

    public TextObject(PdfObject o) {
        super(o);
    }

    public boolean isEnabled() {
        // Bit 15 is the sign bit of the short flags word, and setFlagBits only rewrites bits 0–7.
        // Flags 0x80AB therefore stay enabled after setFlagBits(0x00).
        return isBitSet(15);
    }

    public void setEnabled(boolean value) {
        setBit(15, value);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width and height are unchecked ints; zero and negative values are stored as given.
     */
    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        // A null argument throws NullPointerException, and the rectangle is left unchanged.
        value.CloneTo(matrix);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }
}
