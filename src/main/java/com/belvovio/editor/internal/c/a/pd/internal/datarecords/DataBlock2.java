/*
 * Holds a count, a version, an array of pair entries and a raw byte array; only the version setter
 * validates its input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class DataBlock2 extends DataRecord {
    private int count;
    private int version;
    private PairRecord[] entries;
    private byte[] data;

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Only 1 is accepted; any other value throws ArgumentOutOfRangeException and leaves version
     * unchanged, which is 0 on a new object.
     */
    public void setVersion(int value) {
        if (value != 1) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.version = value;
    }

    public PairRecord[] getEntries() {
        return this.entries;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through this
     * record.
     */
    public void setEntries(PairRecord[] value) {
        this.entries = value;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
