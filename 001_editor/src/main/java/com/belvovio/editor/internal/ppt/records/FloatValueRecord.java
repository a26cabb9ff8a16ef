/*
 * A type-2 record whose data holds a four-byte float, decoded lazily and cached on the first read.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class FloatValueRecord
        extends TypedRecord {
    public FloatValueRecord() {
        super();
        this.cachedValue = new Nullable<Float>();
        this.setType(2);
    }

    public FloatValueRecord(float val) {
        super();
        this.cachedValue = new Nullable<Float>();
        this.setType(2);
        // Converts the float to bytes, reads those back as an unsigned 32-bit integer, and turns
        // that integer back into bytes to form the record data.
        byte[] data = ByteConverter2.getBytes(ByteConverter2.getUInt32(ByteConverter2.getBytes(val), 0));
        this.setData(data);
    }

    /**
     * The cache starts empty, so the first call decodes from getData at offset 0 and later calls
     * reuse that value.
     */
    public final float getValue() {
        if (!this.cachedValue.hasValue()) {
            this.decode();
        }
        return this.cachedValue.getValue();
    }

    @Override
    protected void decode() {
        this.cachedValue = new Nullable<Float>(ByteConverter2.getSingle(this.getData(), 0));
    }

    private Nullable<Float> cachedValue;
}
