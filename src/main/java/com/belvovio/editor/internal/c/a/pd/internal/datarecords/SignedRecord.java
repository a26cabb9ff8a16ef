/*
 * Holds a count and an int table behind a fixed signature that cannot be changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public final class SignedRecord extends DataRecord {
    public static final int SIGNATURE = 134248036;
    private int count;
    private int[] table;

    public int getSignature() {
        return SIGNATURE;
    }

    /**
     * Only SIGNATURE itself is accepted, and then nothing is stored; any other value throws
     * ArgumentOutOfRangeException.
     */
    public void setSignature(int value) {
        if (value != SIGNATURE) {
            throw new ArgumentOutOfRangeException("value", "Signature must be set to 0x08007664");
        }
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public int[] getTable() {
        return this.table;
    }

    public void setTable(int[] value) {
        this.table = value;
    }

    @Override
    public BaseRecord copy() {
        SignedRecord clone = (SignedRecord) super.copy();
        // The table array is cloned so edits to the copy's entries do not reach this record; a
        // null table stays null.
        clone.table = this.table != null ? this.table.clone() : null;
        return clone;
    }
}
