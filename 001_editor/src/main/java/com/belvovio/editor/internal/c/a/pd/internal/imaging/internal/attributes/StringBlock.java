/*
 * Holds text for a record: a kind, a text offset and a length, an extent box, the string itself
 * and a raw byte payload. An active flag sits in inherited bit 15, and a flag byte is passed to
 * the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class StringBlock extends BaseRecord2 {
    public final boolean isActive() {
        return this.getBit(15);
    }

    public final void setActive(boolean value) {
        this.setBit(15, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Read through getTextOffset, so it stays apart from the inherited getOffset that other blocks
     * override.
     */
    private int offset;

    public final int getTextOffset() {
        return offset;
    }

    public final void setTextOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Offset and length are not checked against text or payload, so they may disagree with either.
     */
    private int length;

    public final int getLength() {
        return length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    private final Box extent = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getExtent() {
        return extent;
    }

    public final void copyExtentInto(Box z) {
        z.copyFrom(extent);
    }

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private byte[] payload;

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    public StringBlock(BaseRecord parent) {
        super(parent);
    }
}
