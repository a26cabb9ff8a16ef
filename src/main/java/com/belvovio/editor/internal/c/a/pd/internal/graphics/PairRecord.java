/*
 * Holds a tag, a count and a byte array beside an ObjectBase header; each has its own setter, so
 * count is never checked against the array's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a tag, a byte count and that many bytes of data.
 */
public final class PairRecord extends ObjectBase {
    private int tag;
    private int count;
    /**
     * Null by default; setData keeps the caller's array, not a copy.
     */
    private byte[] data;

    public PairRecord(ObjectBase header) {
        super(header);
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int value) {
        this.tag = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
