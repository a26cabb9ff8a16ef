/*
 * Builds two prefilled lookup tables, one of bytes and one of shorts, each returned in a new
 * DecoderState whose block index marks where an identity run begins.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class CodeTables {
    public static DecoderState createLiteralTable() {
        int CodeLengths = 128;

        DecoderState result = new DecoderState();

        byte[] table = new byte[1408];

        // Bytes 256 to 511 hold 0 to 255, stored signed so 200 reads back as -56, bytes 512 to 895
        // hold (byte) 255, that is -1, and bytes 896 to 1279 are cleared.
        int pos = CodeLengths * 2;
        result.setBlockIndex(pos);
        for (int i = 0; i <= 255; i++)
            table[pos + i] = (byte) i;
        int next = pos + CodeLengths;
        for (int i = 128; i < 512; i++)
            table[next + i] = (byte) 255;
        int next2 = next + 512;
        ArrayHelper2.clear(ArrayHelper2.wrap(table), next2, 384);
        result.setByteData(table);
        result.setShortData(null);
        return result;
    }

    public static DecoderState createDistanceTable() {
        int dlCount = 2048;
        int baseCount = 4096;

        DecoderState result = new DecoderState();
        result.setBlockIndex(baseCount);

        short[] table = new short[22528];

        // Shorts 4096 to 8191 hold 0 to 4095, shorts 8192 to 14335 hold 4095, and shorts 14336 to
        // 20479 are cleared.
        int pos = baseCount;
        for (int i = 0; i <= baseCount - 1; i++)
            table[pos + i] = (short) i;
        int next = pos + dlCount;
        for (int i = dlCount; i < dlCount * 4; i++)
            table[next + i] = (short) (baseCount - 1);
        int next2 = next + dlCount * 4;
        ArrayHelper2.clear(ArrayHelper2.wrap(table), next2, 6144);
        result.setByteData(null);
        result.setShortData(table);
        return result;
    }
}
