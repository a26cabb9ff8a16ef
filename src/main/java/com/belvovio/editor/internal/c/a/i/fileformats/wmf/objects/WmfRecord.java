package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Header of a WMF record: its size in 16-bit words and its record type (a WmfRecordType value).
 */
public class WmfRecord {
    private int size;
    private short recordType;

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    public short getRecordType() {
        return this.recordType;
    }

    public void setRecordType(short value) {
        this.recordType = value;
    }
}
