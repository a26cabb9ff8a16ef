package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ByteLength;

/**
 * Cipher factory producing {@link BlockTransform} objects.
 */
public final class CipherTransformFactory extends CipherBase
{

    @Override
    public void updateInputBlockSize()
    {
        /*
         * Provide the input size in bytes.
         */
        inputBlockSize = ByteLength.decode(inputBits >> 3);
    }

    @Override
    public void updateOutputBlockSize()
    {
        /*
         * Provide the output size in bytes.
         */
        outputBlockSize = ByteLength.encode(outputBits >> 3);
    }

    @Override
    public BlockTransform createDecryptor(byte[] key, byte[] iv)
    {
        // Each call builds a new transform with its own engine; false selects decryption.
        return new CipherTransform(this, false, key, iv);
    }

    @Override
    public BlockTransform createEncryptor(byte[] key, byte[] iv)
    {
        return new CipherTransform(this, true, key, iv);
    }
}
