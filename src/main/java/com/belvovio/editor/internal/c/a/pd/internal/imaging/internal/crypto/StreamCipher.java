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
}
