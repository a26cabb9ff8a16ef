package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto;

import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The RC4 key stream that pdfwriter.CipherStream enciphers a PDF stream with (the standard security
 * handler's algorithm); keeps its state from one process call to the next.
 */
public class StreamCipher
{
    private final RC4Engine engine = new RC4Engine();

    public void init(byte[] key, int keyOffset, int keyLength)
    {
        this.engine.init(true, new KeyParameter(key, keyOffset, keyLength));
    }

    public void process(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    {
        this.engine.processBytes(input, inputOffset, length, output, outputOffset);
    }

    public void setKey(byte[] key)
    {
        this.init(key, 0, key.length);
    }

    public void setKey(byte[] key, int keyOffset, int keyLength)
    {
        this.init(key, keyOffset, keyLength);
    }

    /**
     * Enciphers data in place.
     */
    public void process(byte[] data)
    {
        this.process(data, 0, data.length, data, 0);
    }

    /**
     * Enciphers length bytes of data from offset, in place.
     */
    public void process(byte[] data, int offset, int length)
    {
        this.process(data, offset, length, data, offset);
    }

    /**
     * Enciphers all of input into output (at least as long).
     */
    public void process(byte[] input, byte[] output)
    {
        this.process(input, 0, input.length, output, 0);
    }
}
