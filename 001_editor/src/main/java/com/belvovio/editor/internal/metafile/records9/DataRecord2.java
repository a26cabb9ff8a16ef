/*
 * Holds an identifier and a byte array for a record built on AbstractStateRecord, comparing and
 * hashing both on top of the base class fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class DataRecord2 extends AbstractStateRecord {
    private long dataId;

    public final long getDataId() {
        return dataId;
    }

    public final void setDataId(long value) {
        dataId = value;
    }

    /**
     * The setter stores the caller's array itself, so later edits to those bytes change equals and
     * hashCode results for this record.
     */
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public DataRecord2(EmfRecord2 record) {
        super(record);
    }

    /**
     * Checks the base part through super.matchesFields, then dataId, then the byte contents
     * through DrawingUtils.arraysEqual.
     */
    protected final boolean isEqualTo(DataRecord2 info) {
        return super.matchesFields(info)
                && dataId == info.dataId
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
        return isEqualTo((DataRecord2) obj);
    }

    @Override
    public int hashCode() {
        // Folds dataId's low 32 bits and then the array hash into the base hash with the factor
        // 397; a null array adds 0.
        return (((super.hashCode() * 397 ^ (int) (dataId)) * 397) ^ (data != null ? ArrayHelper2.wrap(data).hashCode() : 0));
    }
}
