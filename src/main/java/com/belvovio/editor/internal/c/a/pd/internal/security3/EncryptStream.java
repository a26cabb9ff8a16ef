/*
 * Encrypts everything written through it with a stream cipher keyed at construction and passes the
 * result to the wrapped output stream. Data is processed in bounded chunks through a scratch
 * buffer, and single bytes take the same path, so the caller's buffer is never changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.c.a.pd.internal.filter.FilterStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class EncryptStream extends FilterStream {
    /**
     * The RC4 cipher.
     */
    private final StreamCipher cipher;

    /**
     * The one byte buffer for WriteByte.
     */
    private final byte[] oneByte = new byte[1];

    public EncryptStream(Stream outputStream, byte[] encryptionKey) {
        this(outputStream, encryptionKey, 0, encryptionKey.length);
    }

    public EncryptStream(Stream outputStream, byte[] encryptionKey, int offset, int length) {
        super(outputStream);
        cipher = new StreamCipher();
        cipher.setKey(encryptionKey, offset, length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // The scratch buffer holds at most 4192 bytes, so 10000 bytes go out as chunks of 4192,
        // 4192 and 1616; a count of 0 allocates an empty buffer and skips the loop.
        byte[] data = new byte[MathUtil.min(count, 4192)];
        while (count > 0) {
            int i = MathUtil.min(count, data.length);
            cipher.process(buffer, offset, i, data, 0);
            baseStream.write(data, 0, i);

            count -= i;
            offset += i;
        }
    }

    @Override
    public void writeByte(byte value) {
        // Reuses the one-byte field rather than allocating an array on each call.
        oneByte[0] = value;
        write(oneByte, 0, 1);
    }
}
