/*
 * Encrypts bytes written to it with a StreamCipher set up from the given key slice, and passes the
 * result to the base stream.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encryption stream that transforms written data with a keyed cipher.
 */
class TransformStream extends PassThroughStream {
    private final StreamCipher cipher = new StreamCipher();
    private final byte[] singleByte = new byte[1];
    public TransformStream(Stream baseStream, byte[] key) {
        this(baseStream, key, 0, key.length);
    }

    public TransformStream(Stream baseStream, byte[] key, int offset, int length) {
        super(baseStream);
        cipher.init(key, offset, length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // Works through a temporary buffer of at most 4192 bytes. For example, 10000 bytes go
        // through as 4192, 4192 and 1616.
        byte[] outBuf = new byte[MathUtils.min(count, 4192)];

        // Transform in chunks of the output buffer size
        while (count > 0) {
            int bytesProcessed = MathUtils.min(count, outBuf.length);
            cipher.process(buffer, offset, bytesProcessed, outBuf, 0);
            baseStream.write(outBuf, 0, bytesProcessed);

            count -= bytesProcessed;
            offset += bytesProcessed;
        }
    }

    @Override
    public void writeByte(byte b) {
        // Routes single bytes through write using a reusable one-byte array, because the base
        // class rejects writeByte.
        singleByte[0] = b;
        write(singleByte, 0, 1);
    }
}
