/*
 * Encrypts every byte written to it before passing it to the wrapped stream. Each instance
 * initializes the cipher in rc4 once, from a slice of the key, and all writes, including single
 * bytes, go through it in order.
 */
package com.belvovio.editor.internal.html.rendering.pdf.encryption;

import com.belvovio.editor.internal.c.a.pd.internal.filter.FilterStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class EncryptingStream extends FilterStream
{
    private final StreamCipher rc4;
    /**
     * Reused by writeByte, so a single-byte write allocates no array.
     */
    private final byte[] oneByte = new byte[1];

    public EncryptingStream(Stream stream, byte[] key)
    {
        // Uses the whole key array.
        this(stream, key, 0, key.length);
    }

    public EncryptingStream(Stream stream, byte[] key, int offset, int count)
    {
        super(stream);
        this.rc4 = new StreamCipher();
        this.rc4.init(key, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // Output goes out in chunks of at most 4192 bytes: a 10000-byte write sends 4192, 4192,
        // then 1616. A zero count skips the loop.
        byte[] tmp = new byte[MathUtil.min(count, 4192)];
        while (count > 0)
        {
            int len = MathUtil.min(count, tmp.length);
            this.rc4.process(buffer, offset, len, tmp, 0);
            this.baseStream.write(tmp, 0, len);
            count -= len;
            offset += len;
        }
    }

    @Override
    public void writeByte(byte value)
    {
        this.oneByte[0] = value;
        this.write(this.oneByte, 0, 1);
    }
}
