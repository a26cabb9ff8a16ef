/*
 * Reads counted arrays of 16-bit ints and floats, and two-byte-per-character text, from a
 * BinaryReader2. It also rebuilds text from 16-bit units.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class BinaryArrays {
    public static short[] readShorts(int count, BinaryReader2 reader) {
        short[] items = new short[count];
        for (int i = 0; i < items.length; i++) {
            items[i] = reader.readInt16();
        }
        return items;
    }

    public static float[] readFloats(int count, BinaryReader2 reader) {
        float[] items = new float[count];
        for (int i = 0; i < items.length; i++) {
            items[i] = reader.readSingle();
        }
        return items;
    }

    public static String readString(int count, BinaryReader2 reader) {
        // The count is in 16-bit units, so a count of 5 reads 10 bytes.
        byte[] bytes = reader.readBytes(count << 1);
        return TextEncoding.getUnicode().getString(bytes);
    }

    public static String shortsToString(short[] values) {
        byte[] bytes = new byte[values.length << 1];
        for (int i = 0; i < values.length; i++) {
            // Low byte first, then high byte: 0x0041 becomes the bytes 0x41 and 0x00. Both string
            // methods decode with the same Unicode encoding.
            bytes[i << 1] = (byte) values[i];
            bytes[(i << 1) + 1] = (byte) (values[i] >> 8);
        }
        return TextEncoding.getUnicode().getString(bytes);
    }
}
