package com.belvovio.editor.internal.c.a.s.internal.readers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class PrimitiveArrayReader {
    public static short[] readShortArray(int count, BinaryReader2 reader) {
        short[] array = new short[count];
        for (int i = 0; i < array.length; i++) {
            array[i] = reader.readShort();
        }
        return array;
    }

    public static int[] readIntArray(int count, BinaryReader2 reader) {
        int[] array = new int[count];
        for (int i = 0; i < array.length; i++) {
            array[i] = reader.readInt();
        }
        return array;
    }

    /**
     * Reads the longs.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return a <see cref="long[]"/> array.
     */
    public static long[] readLongArray(long count, BinaryReader2 reader) {
        long[] array = new long[(int) count];
        for (int i = 0; i < array.length; i++) {
            array[i] = reader.readLong();
        }

        return array;
    }

    /**
     * Aligns the stream.
     *
     * @param stream   The stream.
     * @param boundary The alignment boundary.
     */
    public static void alignStream(SeekableStream stream, int boundary) {
        int factor = (int) (stream.getPosition() % boundary);
        if (factor > 0) {
            stream.seek(boundary - factor, 1);
        }
    }

    /**
     * Reads floats array.
     *
     * @param count  Number of floats to read
     * @param reader The reader.
     */
    public static float[] readFloatArray(int count, BinaryReader2 reader) {
        float[] array = new float[count];
        for (int i = 0; i < array.length; i++) {
            array[i] = reader.readFloat();
        }
        return array;
    }

    /**
     * Reads floats array.
     *
     * @param count  Number of floats to read
     * @param reader The reader.
     */
    public static float[] readFloatArray(long count, BinaryReader2 reader) {
        return readFloatArray((int) count, reader);
    }

    /**
     * Reads string in UTF16
     *
     * @param length Amount of encoded chars.
     * @param reader The reader.
     * @return Decoded string.
     */
    public static String readUtf16String(int length, BinaryReader2 reader) {
        byte[] chars = reader.readBytes((int) (length << 1));
        return TextEncodings.getUnicode().getString(chars);
    }

    /**
     * Reads string in UTF16
     *
     * @param length Amount of encoded chars.
     * @param reader The reader.
     * @return Decoded string.
     */
    public static String readUtf16String(long length, BinaryReader2 reader) {
        return readUtf16String((int) length, reader);
    }

    /**
     * Decodes string in UTF16, up to the first zero character
     *
     * @param buffer Encoded bytes.
     * @return Decoded string.
     */
    public static String decodeUtf16(byte[] buffer)
    {
        int real = buffer.length - 1;
        for (int i = 0; i < buffer.length - 1; i += 2)
        {
            if ( ( buffer[i] & 0xff) == 0 && ( buffer[i + 1] & 0xff) == 0)
            {
                real = i;
                break;
            }
        }

        return TextEncodings.getUnicode().getString(buffer, 0, real);
    }

    /**
     * Decodes string in UTF16
     *
     * @param buffer Chars.
     * @return Decoded string.
     */
    public static String decodeUtf16Shorts(short[] buffer) {

        byte[] bytes = new byte[buffer.length << 1];
        for (int i = 0; i < buffer.length; i++){
            bytes[i << 1] = (byte)buffer[i];
            bytes[(i << 1) + 1] = (byte)(buffer[i] >> 8 ) ;
        }
            return TextEncodings.getUnicode().getString(bytes);
    }
}
