/*
 * A flag record whose size and extra size are not stored but derived from the extended flag, bit
 * 14. When extended, size is 28 and extra is 16; otherwise size is 36 and extra is 24. The setters
 * only accept a value that matches the current flag, so setExtended must be called before setSize
 * or setExtra. Bounds, width and height are ordinary data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Sized
 */
public final class SizedRecord extends FlagRecord {

    private static final int EXTRA_SIZE_STANDARD = 24;
    private static final int EXTRA_SIZE_EXTENDED = 16;
    private static final int SIZE_STANDARD = 36;
    private static final int SIZE_EXTENDED = 28;
    /**
     * Final, so setBounds passes it to value.CloneTo instead of replacing it, and getBounds
     * returns this same instance.
     */
    private final RectangleF2 bounds = new RectangleF2();
    private float width;
    private float height;

    public SizedRecord(PdfObject recordForm) {
        super(recordForm);
    }

    @Override
    public int getExtra() {
        return isExtended() ? EXTRA_SIZE_EXTENDED : EXTRA_SIZE_STANDARD;
    }

    @Override
    public void setExtra(int value) {
        // With extended false, setExtra(24) is accepted and handed to the inherited setSize, while
        // setExtra(16) throws InvalidDataException with a message naming 16.
        if (isExtended() && value == EXTRA_SIZE_EXTENDED) {
            super.setSize(value);
        } else if (!isExtended() && value == EXTRA_SIZE_STANDARD) {
            super.setSize(value);
        } else {
            throw new InvalidDataException(StringUtils.concat(new String[]{"Invalid value: ", IntUtils.formatInt(value)}));
        }
    }

    public boolean isExtended() {
        return isBitSet(14);
    }

    public void setExtended(boolean value) {
        setBit(14, value);
    }

    public byte getMode() {
        return super.getFlagByte();
    }

    public void setMode(byte value) {
        super.setFlagByte(value);
    }

    @Override
    public int getSize() {
        // Ignores any stored size, so toggling setExtended at once switches the result between 28
        // and 36.
        return isExtended() ? SIZE_EXTENDED : SIZE_STANDARD;
    }

    @Override
    public void setSize(int value) {
        if (isExtended() && value == SIZE_EXTENDED) {
            super.setSize(value);
        } else if (!isExtended() && value == SIZE_STANDARD) {
            super.setSize(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public RectangleF2 getBounds() {
        return bounds;
    }

    public void setBounds(RectangleF2 value) {
        value.CloneTo(bounds);
    }
}
