/*
 * Clip record that combines switches in bits 14 and 15 of the flags word with a rectangle, a
 * width, an offset and an index. The rectangle is a single instance owned for the object's whole
 * life: setMatrix writes into it and getMatrix hands it out. Only the width setter checks its
 * input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class ClipObject extends FlagRecord {
    /**
     * Final and created once. setMatrix copies into it with CloneTo, and getMatrix returns this
     * same instance, so a caller that edits the returned rectangle changes this record.
     */
    private final RectangleF2 matrix = new RectangleF2();
    private int index;
    private float width;
    private float offset;

    public ClipObject(PdfObject o) {
        super(o);
    }

    public boolean isVisible() {
        // Bit 14 is mask 0x4000 and bit 15 is mask 0x8000, the sign bit of the short flags word.
        // Flags 0xC000 report both visible and printable.
        return isBitSet(14);
    }

    public void setVisible(boolean value) {
        setBit(14, value);
    }

    public boolean isPrintable() {
        return isBitSet(15);
    }

    public void setPrintable(boolean value) {
        setBit(15, value);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        // Rejects only negative widths; zero is accepted. A NaN also gets through, because NaN < 0
        // is false. When the check fails the old width is kept.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        width = value;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float value) {
        // Unlike the width, the offset takes any float, negative values included.
        offset = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        // Copies the argument into the owned rectangle instead of keeping the argument. A null
        // argument throws NullPointerException before anything changes.
        value.CloneTo(matrix);
    }

    public int getIndexValue() {
        return index;
    }

    public void setIndexValue(int value) {
        index = value;
    }
}
