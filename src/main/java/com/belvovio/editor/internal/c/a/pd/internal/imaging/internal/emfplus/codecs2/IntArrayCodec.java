/*
 * Reads and writes a record made of a 32-bit length field, then a 32-bit element count, then that
 * many integers through IntCodec. The length field and the element count are stored separately.
 * The writer takes the count from the array itself rather than from the length field, so the two
 * values can differ.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.DashPattern;

public final class IntArrayCodec {
    private IntArrayCodec() {
    }

    public static DashPattern readIntArray(BinaryReader2 reader) {
        DashPattern intArrayObject = new DashPattern();
        intArrayObject.setLength(reader.readInt32());
        // The count is read inline, right before the values it governs, which matches the order
        // the writer uses.
        intArrayObject.setValues(IntCodec.readInts(reader.readInt32(), reader));
        return intArrayObject;
    }

    public static void writeIntArray(DashPattern intArrayObject, BinaryWriter writer) {
        writer.writeInt32(intArrayObject.getLength());
        int[] intArray = intArrayObject.getValues();
        // The count comes from the array length, so it always matches the number of integers
        // written after it.
        writer.writeInt32(intArray.length);
        IntCodec.writeInts(intArray, writer);
    }
}
