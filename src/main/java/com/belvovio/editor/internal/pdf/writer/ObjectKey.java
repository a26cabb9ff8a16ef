/*
 * Encrypts byte arrays by writing them through a TransformStream into a memory buffer;
 * ContentWriter calls encrypt on string values once a key is set.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectKey {

    private final byte[] key;
    private final int keyLength;

    ObjectKey(byte[] key, int keyLength) {
        this.key = key;
        this.keyLength = keyLength;
    }

    byte[] encrypt(byte[] array) {
        MemoryStream output = new MemoryStream();
        try {
            TransformStream stream = this.createEncryptingStream(output);
            stream.write(array, 0, array.length);
            return output.toArray();
        }
        finally {
            output.dispose();
        }
    }

    TransformStream createEncryptingStream(Stream output) {
        // Starts at key offset 0 and uses only the first keyLength bytes of key.
        return new TransformStream(output, this.key, 0, this.keyLength);
    }
}
