/*
 * Adds eight shorts to the RecordBase offset, size and position, in four pairs whose names end in
 * 0 or 1; each has its own getter and setter, and no method here reads them together.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class MatrixRecord extends RecordBase {
    /**
     * Each field holds any short from -32768 to 32767, with no scaling applied on read or write.
     */
    private short m00;
    private short m01;
    private short m10;
    private short m11;
    private short m20;
    private short m21;
    private short m30;
    private short m31;

    /**
     * Copies only offset, size and position; all eight shorts start at 0 until set.
     */
    public MatrixRecord(RecordBase value) {
        super(value);
    }

    public final short getM00() {
        return m00;
    }

    public final void setM00(short value) {
        m00 = value;
    }

    public final short getM01() {
        return m01;
    }

    public final void setM01(short value) {
        m01 = value;
    }

    public final short getM10() {
        return m10;
    }

    public final void setM10(short value) {
        m10 = value;
    }

    public final short getM11() {
        return m11;
    }

    public final void setM11(short value) {
        m11 = value;
    }

    public final short getM20() {
        return m20;
    }

    public final void setM20(short value) {
        m20 = value;
    }

    public final short getM21() {
        return m21;
    }

    public final void setM21(short value) {
        m21 = value;
    }

    public final short getM30() {
        return m30;
    }

    public final void setM30(short value) {
        m30 = value;
    }

    public final short getM31() {
        return m31;
    }

    public final void setM31(short value) {
        m31 = value;
    }
}
