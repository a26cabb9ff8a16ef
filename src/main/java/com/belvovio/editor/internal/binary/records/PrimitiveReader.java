package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.util.Arrays;

public class PrimitiveReader {

    public static int readInt(BinaryReader2 reader) {
        return reader.readInt();
    }

    public static int[] readIntArray(int len, BinaryReader2 reader) {
        if (len < 0) {
            throw new IllegalArgumentException("Invalid array length: " + len);
        }
        // grow the buffer as values are actually read, so the declared length
        // cannot demand more memory than the stream really provides
        int[] result = new int[Math.min(len, 1024)];
        for (int i = 0; i < len; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) len, 2L * result.length));
            }
            result[i] = reader.readInt();
        }
        return result;
    }

}
