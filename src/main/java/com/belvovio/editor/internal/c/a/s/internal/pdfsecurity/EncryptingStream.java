package com.belvovio.editor.internal.c.a.s.internal.pdfsecurity;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.filter.FilterStream;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Provides access to encryption.
 */
public class EncryptingStream extends FilterStream {
    /**
     * Stream cipher to encrypt with.
     */
    private final StreamCipher cipher;

    /**
     * Byte buffer, to support {@link #writeByte(byte)} operation.
     */
    private final byte[] singleByte = new byte[1];

    /**
     * Initializes a new instance of the {@link EncryptingStream} class.
     *
     * @param stream     Base stream to write encrypted contents to.
     * @param key        Encryption key to use.
     * @param keyOffset  Key offset inside input array.
     * @param keyCharNum Key byte length.
     */
    public EncryptingStream(SeekableStream stream, byte[] key, int keyOffset, int keyCharNum) {
        super(stream);
        this.cipher = new StreamCipher();
        this.cipher.setKey(key, keyOffset, keyCharNum);
    }

    /**
     * Encrypts a sequence of bytes and writes it to the underlying stream.
     *
     * @param bytes     The buffer that contains the data to copy to the current stream.
     * @param offset    The offset in the array to start at.
     * @param byteCount The number of bytes to write to the buffer.
     */
    @Override
    public void write(byte[] bytes, int offset, int byteCount) {
        byte[] temp = new byte[MathHelper.min(byteCount, 4192)];

        while (byteCount > 0) {
            int readCount = MathHelper.min(byteCount, temp.length);
            this.cipher.process(bytes, offset, readCount, temp, 0);
            this.baseStream.write(temp, 0, readCount);
            byteCount -= readCount;
            offset += readCount;
        }
    }

    /**
     * Writes a byte to the current position in the stream.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    public void writeByte(byte value) {
        this.singleByte[0] = value;
        this.write(this.singleByte, 0, 1);
    }
}
