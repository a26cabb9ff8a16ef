/*
 * Stores an int code and an array of doubles under a ClassId key, and writes them as the type
 * code, the code, the element count and one eight-byte value per element. The constructor and
 * setValues refuse a null array, which lets getDataLength read values.length directly. For three
 * doubles, getDataLength adds 4 + 4 + 24 = 32 bytes to the inherited getTotalLength share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class DoubleArrayValue extends KeyedResource {
    public static final int TYPE_CODE = 1433290348;
    private int code;
    /**
     * Not null after construction, because both the constructor and setValues throw
     * ArgumentNullException on null. The array is held by reference as given, so later changes the
     * caller makes to it show up here.
     */
    private double[] values;

    public DoubleArrayValue(ClassId key, int typeCode, double[] values) {
        super(key);
        if (values == null) {
            throw new ArgumentNullException("value");
        }
        this.code = typeCode;
        this.values = values;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    public final int getValueCount() {
        int count = 0;
        if (getValues() != null) {
            count = getValues().length;
        }
        return count;
    }

    public final double[] getValues() {
        return this.values;
    }

    public final void setValues(double[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.values = value;
    }

    @Override
    public int getSignature() {
        return 1433290348;
    }

    @Override
    public int getDataLength() {
        return getTotalLength() + 4 + 4 + (8 * this.values.length);
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1433290348));
        stream.write(ByteConverter2.toBytes(getCode()));
        stream.write(ByteConverter2.toBytes(getValueCount()));
        if (this.values != null) {
            for (double v : this.values) {
                stream.write(ByteConverter2.toBytes(v));
            }
        }
    }
}
