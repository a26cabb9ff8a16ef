/*
 * Reads an array of doubles that carries a unit from a descriptor stream into a DoubleArrayRecord.
 * After the class key, an 8-byte header holds a 32-bit unit code and a 32-bit value count. The
 * values that follow are read as one block and decoded in order.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ValueTableReader extends ResourceReader {
    // 1433290348 is the 'UnFl' structure key
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        return ResourceReader.checkKey(streamContainer, 1433290348);
    }

    @Override
    public ResourceItem load(StreamContainer streamContainer) {
        ClassIdentifier key = readClassId(streamContainer, AttributeType.fromClass(DoubleArrayRecord.class), 1433290348);
        byte[] header = PsdIoHelper.readBytes(streamContainer, 8L);
        int unit = ByteConverter2.toInt32(header, 0);
        int count = ByteConverter2.toInt32(header, 4);
        // This width is used both for the length of the block and for each value's offset.
        byte doubleSize = TypeHelper.sizeOfType(14);
        // The count comes from the stream, so it is rejected when negative or when count times the
        // width would exceed Integer.MAX_VALUE. With a width of 8, for example, the limit is
        // 268435455 values, which keeps the int offsets in the loop from overflowing.
        if (count < 0 || count > Integer.MAX_VALUE / doubleSize) {
            throw new ArgumentException("The value count is out of range.");
        }
        byte[] data = PsdIoHelper.readBytes(streamContainer, (long) count * doubleSize);
        // Both a null buffer and one shorter than count values are rejected before any decoding.
        if (data == null || data.length < (long) count * doubleSize) {
            throw new ArgumentException("The value table is truncated.");
        }
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            // Value i starts at byte i times the width; with a width of 8, value 2 starts at
            // offset 16.
            values[i] = ByteConverter2.toDouble(data, i * doubleSize);
        }
        return new DoubleArrayRecord(key, unit, values);
    }
}
