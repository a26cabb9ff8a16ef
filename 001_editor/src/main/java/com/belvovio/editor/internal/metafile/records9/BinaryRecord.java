/*
 * Holds a long value and a byte array for a record built on IndexedRecord from an EmfRecord2, with
 * value-based equals and hashCode layered on the base class fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BinaryRecord extends IndexedRecord {
    private long value;

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * The setter keeps the caller's array reference, not a copy, so changing its bytes afterwards
     * changes this record's equality and hash.
     */
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public BinaryRecord(EmfRecord2 record) {
        super(record);
    }

    /**
     * Base fields are checked through super.equalsFields, then the value, then the array through
     * DrawingUtils.arraysEqual.
     */
    protected final boolean isEqualTo(BinaryRecord info) {
        return super.equalsFields(info)
                && value == info.value
                && DrawingUtils.arraysEqual(data, info.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((BinaryRecord) obj);
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-397-then-XOR fold as the other records; a null array adds 0,
        // and value contributes only its low 32 bits.
        return (super.hashCode() * 397 ^ (int) (value)) * 397 ^ (data != null ? ArrayHelper2.wrap(data).hashCode() : 0);
    }
}
