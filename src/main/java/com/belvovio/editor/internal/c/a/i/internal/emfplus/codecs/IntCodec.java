/*
 * Reads and writes 32-bit integers singly or as arrays of a caller-given length. Arrays carry no
 * count of their own, so the caller must store or know it.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class IntCodec {

    private IntCodec() {
    }

    public static int readInt(BinaryReader2 reader) {
        return reader.readInt32();
    }

    public static void writeInt(int point, BinaryWriter writer) {
        writer.writeInt32(point);
    }

    public static int[] readIntArray(int count, BinaryReader2 reader) {
        // A count of 0 reads nothing, and a negative count makes the array allocation throw
        // NegativeArraySizeException.
        int[] result = new int[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readInt32();
        }
        return result;
    }

    public static void writeIntArray(int[] pointFArray, BinaryWriter writer) {
        for (int i = 0; i < pointFArray.length; i++) {
            writer.writeInt32(pointFArray[i]);
        }
    }

}
