/*
 * Reads fixed-length arrays of primitives and UTF-16 text from a binary reader, and keeps a stream
 * on an alignment boundary. Each read consumes exactly length values in sequence, so the caller
 * must know the counts in advance. Text helpers turn two bytes per character into strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BinaryArrayReader {
    public static short[] readShortArray(int length, BinaryReader2 reader) {
        short[] result = new short[length];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readInt16();
        }

        return result;
    }

    public static int[] readIntArray(int length, BinaryReader2 reader)
    {
        int[] result = new int[length];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readInt32();
        }

        return result;
    }

    // Moves the stream forward to the next multiple of align.
    public static void alignPosition(Stream2 stream, int align) {
        // With position 10 and align 4, the remainder is 2, so the stream moves 2 more bytes to
        // reach 12. A remainder of 0 means the position is already aligned and the stream does not
        // move.
        int seek = (int) (stream.getPosition() % align);
        if (seek > 0) {
            stream.seek(align - seek, 1);
        }
    }

    public static float[] readFloatArray(int length, BinaryReader2 reader) {
        float[] result = new float[length];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readSingle();
        }

        return result;
    }

    // Reads length characters of two bytes each.
    public static String readString(int length, BinaryReader2 reader)
    {
        // The shift doubles the count, so a length of 5 reads 10 bytes.
        byte[] buffer = reader.readByteArray(length << 1);
        return TextEncoding.getUnicode().decode(buffer);
    }

    // Decodes up to the first pair of zero bytes.
    public static String decodeTerminatedString(byte[] buffer)
    {
        // The position is the number of bytes handed to decode. A terminator found at byte 4
        // decodes bytes 0 to 3, which is two characters.
        int position = buffer.length - 1;
        // The loop checks only even offsets and stops before the last byte, so buffer[i + 1]
        // always stays in range.
        for (int i = 0; i < buffer.length -1; i += 2) {
            if (buffer[i] == 0 && buffer[i + 1] == 0) {
                position = i;
                break;
            }
        }

        return TextEncoding.getUnicode().decode(buffer, 0, position);
    }

    public static String shortsToString(short[] buffer)
    {
        // Writes each short low byte first, then high byte. For example, 0x0041 becomes 0x41,
        // 0x00, which the Unicode decoder reads as one character.
        byte[] data = new byte[buffer.length << 1];
        for (int i = 0; i < buffer.length; i++) {
            data[i << 1] = (byte) (buffer[i] & 0xFF);
            data[(i << 1) + 1] = (byte) (buffer[i] >> 8);
        }

        return TextEncoding.getUnicode().decode(data);
    }
}
