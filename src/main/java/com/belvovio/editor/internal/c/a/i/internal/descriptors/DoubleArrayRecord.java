/*
 * Holds a non-null array of doubles together with a separate integer count, and writes the type
 * code, that count, the array length and then each value as 8 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

public final class DoubleArrayRecord extends ResourceItem {
    public static final int typeCode = 1433290348;

    private int count;

    private double[] values;

    public DoubleArrayRecord(ClassIdentifier key, int code, double[] value) {
        super(key);

        // Null is rejected here and in setValues, so values stays non-null and getDataLength can
        // read its length directly.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        count = code;
        values = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    /**
     * Returns the array length, or 0 if values were null; this is what writeContent puts after
     * count, and it can differ from getCount, which holds the constructor's code argument.
     */
    public int getValueCount() {
        int length = 0;
        if (getValues() != null) {
            length = getValues().length;
        }

        return length;
    }

    public double[] getValues() {
        return values;
    }

    public void setValues(double[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        values = value;
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    @Override
    public int getDataLength() {
        // Two 4-byte fields and 8 bytes per value on top of getTotalLength(); three values give
        // getTotalLength() + 4 + 4 + 24 = getTotalLength() + 32.
        return getTotalLength() + 4 + 4 + 8 * values.length;
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        stream.write(ByteConverter2.getInt32Bytes(count));
        stream.write(ByteConverter2.getInt32Bytes(getValueCount()));
        if (values != null) {
            for (double value : values) {
                stream.write(ByteConverter2.getDoubleBytes(value));
            }
        }
    }
}
