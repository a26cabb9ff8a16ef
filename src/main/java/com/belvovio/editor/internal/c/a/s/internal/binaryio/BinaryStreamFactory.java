/*
 * Chooses the byte-order variant of a binary reader or writer from an endianness marker. Each
 * factory method makes the same choice: the value 19789 gives the big-endian class, and any other
 * value gives the plain class.
 */
package com.belvovio.editor.internal.c.a.s.internal.binaryio;

import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Provides the features for reading and writing objects in binary format.
 */
public class BinaryStreamFactory {
    public static BinaryWriter createWriter(final StreamContainer2 stream, int endianness) {
        BinaryWriter writer;
        // 19789 (0x4D4D, "MM") selects big-endian byte order
        if (endianness == 19789) {
            writer = new BigEndianWriter(stream);
        } else {
            writer = new BinaryWriter(stream);
        }

        return writer;
    }

    /**
     * Uses the same marker rule as createWriter, here to pick a reader over a stream container.
     */
    public static BinaryReader2 createReader(final StreamContainer2 stream, int endianness) {
        BinaryReader2 obj;
        if (endianness == 19789) {
            obj = new BigEndianReader(stream);
        } else {
            obj = new BinaryReader2(stream);
        }

        return obj;
    }

    /**
     * Builds the reader over count bytes of source, starting at sourceOffset, rather than over a
     * stream.
     */
    public static BinaryReader2 createReader(final byte[] source, int sourceOffset, int count, int endianness) {
        BinaryReader2 obj;
        if (endianness == 19789) {
            obj = new BigEndianReader(source, sourceOffset, count);
        } else {
            obj = new BinaryReader2(source, sourceOffset, count);
        }

        return obj;
    }
}
