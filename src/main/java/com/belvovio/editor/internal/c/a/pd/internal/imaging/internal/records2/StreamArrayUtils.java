/*
 * Static helpers that move primitive arrays, UTF-16 strings and alignment padding between a
 * BinaryReader2 or BinaryWriter and the stream beneath it. Readers allocate an array of the
 * requested count and fill it in index order with the reader's own primitive reads, and writers
 * emit elements in the same order. Padding helpers measure the distance from the stream position
 * to the next multiple of an alignment and either seek past it or write zero bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class StreamArrayUtils {
    private StreamArrayUtils() {
    }

    public static short[] readShorts(int count, BinaryReader2 reader) {
        short[] newArray = new short[count];

        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = reader.readInt16();
        }

        return newArray;
    }

    public static void writeShorts(short[] array, BinaryWriter writer) {
        for (int i = 0; i < array.length; i++) {
            writer.writeInt16(array[i]);
        }
    }

    public static int[] readInts(int count, BinaryReader2 reader) {
        int[] newArray = new int[count];

        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = reader.readInt32();
        }

        return newArray;
    }

    /**
     * Sums the lengths of the inner arrays, for example {3 points, 5 points} gives 8; an inner
     * null array would throw.
     */
    public static int countElements(Point2[][] array) {
        int output = 0;
        for (Point2[] current : array) {
            output += current.length;
        }

        return output;
    }

    /**
     * Writes one 32-bit length per inner array in order, with no leading count of inner arrays.
     */
    public static void writeArrayLengths(BinaryWriter writer, Point2[][] array) {
        for (Point2[] current : array) {
            writer.writeInt32(current.length);
        }
    }

    /**
     * Advances the reader's stream to the next multiple of the given alignment.
     */
    public static void skipPadding(BinaryReader2 reader, int alignment) {
        Stream2 stream = reader.getStream();
        // Example: position 10 with alignment 4 leaves remainder 2, so the stream moves 2 bytes
        // forward to 12; an aligned position is left as is.
        int remainder = (int) (stream.getPosition() % alignment);
        if (remainder > 0) {
            stream.seek(alignment - remainder, 1);
        }
    }

    public static void writePadding(BinaryWriter writer, int alignment) {
        int remainder = (int) (writer.getStream().getPosition() % alignment);
        if (remainder > 0) {
            writer.writeBytes(new byte[alignment - remainder]);
        }
    }

    public static void writeZeros(BinaryWriter writer, int count) {
        if (count > 0) {
            writer.writeBytes(new byte[count]);
        }
    }

    public static int computePaddingAt(BinaryWriter writer, int stride, int alignment) {
        // Pads for the position after stride more bytes: position 6, stride 3, alignment 4 gives 9
        // % 4 = 1, so 3 bytes.
        int padding = (int) ((writer.getStream().getPosition() + stride) % alignment);
        return computePadding(padding, alignment);
    }

    /**
     * Returns 0 when already aligned rather than a full alignment, for example 8 with alignment 4
     * gives 0, 10 gives 2.
     */
    public static int computePadding(int stride, int alignment) {
        int padding = stride % alignment;
        return padding != 0 ? alignment - padding : padding;
    }

    public static float[] readFloats(int count, BinaryReader2 reader) {
        float[] newArray = new float[count];

        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = reader.readSingle();
        }

        return newArray;
    }

    public static void writeFloats(float[] array, BinaryWriter writer) {
        for (int i = 0; i < array.length; i++) {
            writer.writeSingle(array[i]);
        }
    }

    public static String readUnicodeString(int chars, BinaryReader2 reader) {
        // Each UTF-16 code unit takes two bytes, so chars is doubled.
        byte[] bytes = reader.readByteArray(chars << 1);
        return TextEncoding.getUnicode().decode(bytes);
    }

    public static void writeUnicodeString(String s, BinaryWriter writer) {
        byte[] bytes = TextEncoding.getUnicode().encode(s);
        writer.writeBytes(bytes, 0, bytes.length);
    }

    public static byte[] encodeUnicode(String s) {
        return TextEncoding.getUnicode().encode(s);
    }

    public static String decodeUnicode(byte[] bytes) {
        int len = bytes.length - 1;
        // Scans only even offsets for a two-byte zero unit, so {0x41, 0, 0, 0} stops at offset 2
        // and decodes just the first unit.
        for (int i = 0; i < bytes.length - 1; i += 2) {
            if ((bytes[i] & 0xFF) == 0 && (bytes[i + 1] & 0xFF) == 0) {
                len = i;
                break;
            }
        }

        return TextEncoding.getUnicode().decode(bytes, 0, len);
    }

    public static byte[] encodeFixedString(String s) {
        Diagnostics.assertTrue(s.length() <= 32);
        // The buffer is always 64 bytes, room for 32 UTF-16 units; bytes past the encoded text
        // stay zero.
        int length = 32 << 1;
        byte[] bytes = new byte[length];
        int count = TextEncoding.getUnicode().getBytes(s, 0, s.length(), bytes, 0);
        // Checks that every character encoded to exactly two bytes.
        Diagnostics.assertTrue(s.length() * 2 == count);
        return bytes;
    }
}
