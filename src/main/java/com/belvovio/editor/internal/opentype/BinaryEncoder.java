/*
 * Throws ArgumentNullException for null data; otherwise it returns what a new Decompressor's
 * decompress makes of the data.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class BinaryEncoder
{
    public static byte[] encode(final byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        final Decompressor decompressor = new Decompressor();
        return decompressor.decompress(data);
    }
}
