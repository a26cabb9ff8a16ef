package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Header of a metafile record: the record size in 16-bit words (header included) and the
 * record function, whose high byte gives the count of parameter words.
 */
public class RecordHeader2 {
    private long size;
    private short type;

    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        size = value;
    }

    public long size() {
        return size;
    }

    public long getLength() {
        return size;
    }

    public short getTypeCode() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public int getFunction() {
        return type & 0xFFFF;
    }
}
