/*
 * Reads and writes a run of 32-bit floats held in a FloatVector, with the count first as a 32-bit
 * integer and the values after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.pdf.model.FloatVector;

import java.util.Arrays;

public final class ByteArrayCodec {

    private ByteArrayCodec() {
    }

    public static FloatVector readByteArray(BinaryReader2 reader) {
        FloatVector byteArray = new FloatVector();
        int length = reader.readInt32();
        byteArray.setValues(readFloatValues(length, reader));

        return byteArray;
    }

    private static float[] readFloatValues(int length, BinaryReader2 reader) {
        // A negative count is rejected before anything is allocated; a count of zero gives an
        // empty array and reads nothing.
        if (length < 0) {
            throw new ObjectException("Invalid array length: " + length);
        }
        // grow the array only as values are actually read from the stream
        float[] values = new float[Math.min(length, 1024)];
        for (int i = 0; i < length; i++) {
            if (i == values.length) {
                // Capacity doubles but is capped at the declared length, so the final array is
                // exactly length long; for 3000 it grows 1024, 2048, 3000.
                values = Arrays.copyOf(values, (int) Math.min((long) length, (long) values.length * 2));
            }
            values[i] = reader.readSingle();
        }
        return values;
    }

    public static void writeByteArray(FloatVector byteArray, BinaryWriter writer) {
        // The count written is the array length, so reading it back takes the same number of
        // values.
        writer.writeInt32(byteArray.getValues().length);
        StreamArrayUtils.writeFloats(byteArray.getValues(), writer);
    }
}
