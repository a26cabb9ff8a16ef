/*
 * Inflates a zlib-wrapped byte array. After the header bytes are read off by hand, DeflateStream
 * yields one byte at a time until it returns -1. The bytes are gathered in a list sized to the
 * input length and then copied into a plain array.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.filters;

import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

class FlateDecompressor {
    public static byte[] decompress(byte[] buffer) {
        MemoryStream2 stream = new MemoryStream2(buffer);
        // skip the two-byte zlib header
        stream.readByte();
        stream.readByte();
        DeflateStream zs = new DeflateStream(stream, 1);
        GenericList<Byte> result = new GenericList<Byte>(buffer.length);
        int value;
        while ((value = zs.readByte()) != -1) {
            result.addItem((byte) value);
        }
        byte[] result_array = new byte[result.size()];
        int index = 0;
        for (byte b : result) {
            result_array[index++] = b;
        }
        return result_array;
    }
}
