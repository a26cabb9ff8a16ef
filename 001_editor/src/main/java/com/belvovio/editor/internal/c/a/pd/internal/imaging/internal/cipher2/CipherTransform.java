package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The cipher engine wrapper.
 */
public final class CipherTransform implements BlockTransform, Disposable
{
    /**
     * The engine to use.
     */
    private CipherEngine engine;
    /**
     * The internal block size in bytes.
     */
    private int blockSize;

    /**
     * Instantiates the object.
     * 
     * @param cipher The cipher specification.
     * @param encrypt The cryptographic transformation direction.
     * @param key The security key.
     * @param iv The initialization vector.
     */
    CipherTransform(CipherBase cipher, boolean encrypt, byte[] key, byte[] iv)
    {
        // Each transform owns a separate engine, so transforms from one factory keep separate
        // state; the direction chosen here is never changed afterwards.
        this.engine = new CipherEngine(cipher, encrypt, key, iv);
        // The block size is copied once; later changes to the cipher's block size do not reach
        // this transform.
        this.blockSize = cipher.getBlockSize();
    }

    /**
     * Gets the byte size of the internal block.
     * 
     * @return An {@code int} value representing internal block size in bytes.
     */
    public int getBlockSize()
    {
        return this.blockSize;
    }

    /**
     * Determines whether the transformation object is reusable.
     * 
     * @return Returns a {@code boolean} value.
     */
    @Override
    public boolean isReusable()
    {
        // Reusability and padding come straight from the engine and reflect its settings, not
        // anything held here.
        return this.engine.isReusable();
    }

    /**
     * Determines whether the transformation output is padded.
     * 
     * @return Returns a {@code boolean} value.
     */
    @Override
    public boolean isPadded()
    {
        return this.engine.isPadded();
    }

    /**
     * Gets the input block size of the cipher engine.
     * 
     * @return Returns an {@code int} value.
     */
    @Override
    public int getInputBlockSize()
    {
        return this.engine.getInputBlockSize();
    }

    /**
     * Gets the output block size of the cipher engine.
     * 
     * @return Returns an {@code int} value.
     */
    @Override
    public int getOutputBlockSize()
    {
        return this.engine.getOutputBlockSize();
    }

    /**
     * Resets the underlying cipher engine.
     */
    public void reset()
    {
        // This is the same call dispose makes, so reset and dispose have the same effect; the
        // engine is only cleared, never replaced.
        this.engine.clear();
    }

    /**
     * Does nothing.
     */
    public void flush()
    {
    }

    /**
     * Resets the underlying cipher engine.
     */
    @Override
    public void dispose()
    {
        this.engine.clear();
    }

    /**
     * Transforms the specified region of the specified byte array.
     * 
     * @param inputBuffer The input for which to compute the transform.
     * @param inputOffset The offset into the byte array from which to begin using data.
     * @param inputCount The number of bytes in the byte array to use as data.
     * @param outputBuffer The output to which to write the transform.
     * @param outputOffset The offset in the output array where the data shall be written.
     * @return An {@code int} value representing the number of processed bytes.
     */
    @Override
    public int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset)
    {
        // All bounds and size checks are left to the engine; nothing is validated here.
        return this.engine.transformBlock(inputBuffer, inputOffset, inputCount, outputBuffer, outputOffset);
    }

    /**
     * Transforms the specified region of the input byte array and returns the resulting transform.
     * 
     * @param inputBuffer The input for which to compute the transform.
     * @param inputOffset The offset into the byte array from which to begin using data.
     * @param inputCount The number of bytes in the byte array to use as data.
     * @return The computed transform.
     */
    @Override
    public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount)
    {
        // Unlike transformBlock, this returns the engine's result array instead of writing into a
        // caller buffer.
        return this.engine.transformFinalBlock(inputBuffer, inputOffset, inputCount);
    }
}
