package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Writes string fields in different formats.
 */
class StringFieldWriter {
    /**
     * Writes a string to a stream.
     *
     * @param writer The writer for the target stream.
     * @param value The string value to write.
     * @param encoding The text encoding to use.
     */
    public static void writeString(BinaryWriter writer, String value, TextEncoding encoding) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        final byte[] data = encoding.getBytes(value);

        // An empty value encodes to no bytes, so nothing is written and the stream is left
        // unchanged.
        if (data.length > 0) {
            writer.writeBytes(data);
        }
    }

    /**
     * Writes a string to a stream.
     *
     * @param writer The writer for the target stream.
     * @param value The string value to write.
     * @param codePage The code page number to use.
     */
    public static void writeString(BinaryWriter writer,  String value, int codePage) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The code page becomes an encoding here. The overload it calls repeats the null checks
        // and also rejects a null encoding.
        writeString(writer, value, TextEncoding.getEncoding(codePage));
    }

    /**
     * Writes a length-prefixed string to a stream.
     *
     * @param writer The writer for the target stream.
     * @param value The string value to write.
     * @param encoding The text encoding to use.
     */
    public static void writeLengthPrefixedString(BinaryWriter writer, String value, TextEncoding encoding) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        final byte[] data = encoding.getBytes(value);
        // The prefix is the encoded byte count, not the character count, masked to an unsigned
        // 32-bit value. An empty string writes only a zero prefix.
        writer.writeInt((data.length & 0xFFFFFFFFL));

        if (data.length > 0) {
            writer.writeBytes(data);
        }
    }

    /**
     * Writes a length-prefixed string to a stream.
     *
     * @param writer The writer for the target stream.
     * @param value The string value to write.
     * @param codePage The code page number to use.
     */
    public static void writeLengthPrefixedString(BinaryWriter writer, String value, int codePage) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The code page becomes an encoding here, so the prefix counts bytes in that encoding.
        writeLengthPrefixedString(writer, value, TextEncoding.getEncoding(codePage));
    }
}
