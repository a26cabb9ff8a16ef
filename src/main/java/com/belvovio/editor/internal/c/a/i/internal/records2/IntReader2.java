/*
 * Reads int32 values, either singly or as a counted array whose length is first checked against
 * the bytes left in the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IntReader2 {

    public static int[] readIntArray(int count, BinaryReader2 reader) {
        // Rejects a negative count, or one needing more than the remaining bytes, before
        // allocating; for example, a count of 5 needs 20 bytes. A count of 0 returns an empty
        // array.
        checkCount(count, 4, reader);
        int[] indices = new int[count];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = reader.readInt32();
        }

        return indices;
    }

    public static int readInt(BinaryReader2 reader) {
        return reader.readInt32();
    }

    private static void checkCount(int count, int elementSize, BinaryReader2 reader) {
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParseException2("Element count is out of stream bounds.");
        }
    }
}
