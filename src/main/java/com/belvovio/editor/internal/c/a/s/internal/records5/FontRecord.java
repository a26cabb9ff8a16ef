/*
 * Adds three shorts, a String and a byte array to the RecordBase offset, size and position, each
 * with a getter and setter that store the value unchecked.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class FontRecord extends RecordBase {
    private short weight;
    private String family;
    private short pointSize;
    private short style;
    private byte[] data;

    public FontRecord(RecordBase value) {
        super(value);
    }

    public final short getWeight() {
        return weight;
    }

    public final void setWeight(short value) {
        weight = value;
    }

    public final String getFamily() {
        return family;
    }

    public final void setFamily(String value) {
        family = value;
    }

    public final short getPointSize() {
        return pointSize;
    }

    public final void setPointSize(short value) {
        pointSize = value;
    }

    public final short getStyle() {
        return style;
    }

    public final void setStyle(short value) {
        style = value;
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so changes to it afterwards show up
     * through getData; null is stored as-is.
     */
    public final void setData(byte[] value) {
        data = value;
    }
}
