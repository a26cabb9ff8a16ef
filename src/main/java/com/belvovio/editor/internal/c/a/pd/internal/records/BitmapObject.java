/*
 * Bitmap description record. Two read-only switches come from the low bits of the copied flags
 * word. All other state is held in plain fields that are not part of the flags word: byte and
 * short values plus a clip matrix and a dash pattern. No setter checks its input; each field just
 * keeps whatever it was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.model.DashPattern;

public final class BitmapObject extends FlagRecord {
    /**
     * These byte fields start at 0 and take any value from -128 to 127; nothing here checks them
     * against each other.
     */
    private byte kind;
    private byte level;
    private byte mode;
    private byte state;
    /**
     * Signed 16-bit fields, so values above 32767 cannot be held; a caller narrowing a larger int
     * wraps it to a negative number.
     */
    private short width;
    private short height;
    private short offset;
    private byte order;
    private byte count;
    /**
     * Both object fields are stored by reference. They are null until set, and the getters return
     * the same instance, not a copy.
     */
    private Matrix2 clip;
    private DashPattern target;

    public BitmapObject(PdfObject o) {
        super(o);
    }

    /**
     * Reads bit 1 (mask 0x0002) of the flags word. This class has no setter for it, so the bit
     * only changes through the inherited flag methods.
     */
    public boolean isOpaque() {
        return isBitSet(1);
    }

    /**
     * Bit 0 (mask 0x0001): flags 0x0003 reports both hidden and opaque.
     */
    public boolean isHidden() {
        return isBitSet(0);
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte value) {
        kind = value;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte value) {
        level = value;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte value) {
        mode = value;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte value) {
        state = value;
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short value) {
        width = value;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }

    public short getOffset() {
        return offset;
    }

    public void setOffset(short value) {
        offset = value;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte value) {
        order = value;
    }

    public byte getCount() {
        return count;
    }

    public void setCount(byte value) {
        count = value;
    }

    public Matrix2 getClip() {
        return clip;
    }

    public void setClip(Matrix2 value) {
        clip = value;
    }

    public DashPattern getTarget() {
        return target;
    }

    public void setTarget(DashPattern value) {
        target = value;
    }
}
