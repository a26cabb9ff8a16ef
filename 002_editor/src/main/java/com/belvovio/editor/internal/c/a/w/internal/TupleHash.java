package com.belvovio.editor.internal.c.a.w.internal;

final class TupleHash implements ExtendableOutputDigest
{
    private static final byte[] FUNCTION_NAME = StringBytes.toByteArray("TupleHash");

    private final CustomShakeDigest digest;
    private final int bitLength;
    private final int byteLength;

    private boolean needsLength;

    /**
     * Base constructor.
     *
     * @param bitLength        bit length of the underlying digest.
     * @param customizationString the customization string.
     */
    public TupleHash(int bitLength, byte[] customizationString)
    {
        // The default output size is twice the bit length. For example, 128 gives 256 bits, which
        // is 32 bytes.
        this(bitLength, customizationString, (bitLength * 2));
    }

    /**
     * Base constructor.
     *
     * @param bitLength        bit length of the underlying digest.
     * @param customizationString the customization string.
     * @param outputSize   the size of output of the TupleHash - in bits
     */
    public TupleHash(int bitLength, byte[] customizationString, int outputSize)
    {
        digest = new CustomShakeDigest(bitLength, FUNCTION_NAME, customizationString);
        this.bitLength = bitLength;
        // Rounds bits up to whole bytes. For example, 257 bits becomes 33 bytes.
        byteLength = (outputSize + 7) / Byte.SIZE;
        this.reset();
    }

    /**
     * Copy constructor.
     *
     * @param original the instance to copy.
     */
    public TupleHash(TupleHash original)
    {
        digest = new CustomShakeDigest(original.digest);
        bitLength = digest.bitLength;
        byteLength = (bitLength * 2) / Byte.SIZE;
        needsLength = original.needsLength;
    }

    @Override
    public String getAlgorithmName()
    {
        return "TupleHash" + digest.getAlgorithmName().substring(6);
    }

    @Override
    public int getByteLength()
    {
        return digest.getByteLength();
    }

    @Override
    public int getDigestSize()
    {
        return byteLength;
    }

    @Override
    public void update(byte in)
            throws IllegalStateException
    {
        // Each update call is encoded as its own element before hashing, not appended raw to
        // earlier input.
        byte[] encoded = XofEncoding.encodeByte(in);
        digest.update(encoded, 0, encoded.length);
    }

    @Override
    public void update(byte[] in, int inOff, int len)
            throws DataSizeException, IllegalStateException
    {
        byte[] encoded = XofEncoding.encodeBytes(in, inOff, len);
        digest.update(encoded, 0, encoded.length);
    }

    private void encodeLength(int length)
    {
        // The length is given in bytes and encoded in bits. For example, 32 becomes 256.
        byte[] encoded = XofEncoding.rightEncode(length << 3);
        digest.update(encoded, 0, encoded.length);
        needsLength = false;
    }

    @Override
    public int doFinal(byte[] out, int outOff)
            throws DataSizeException, IllegalStateException
    {
        if (needsLength) // append the encoded output length once
        {
            encodeLength(byteLength);
        }

        // Resetting after finishing rearms the length step, so the instance can hash a new tuple.
        int rv = digest.doFinal(out, outOff, byteLength);
        reset();
        return rv;
    }

    @Override
    public int doFinal(byte[] out, int outOff, int outLen)
    {
        if (needsLength) // append the encoded output length once
        {
            encodeLength(byteLength);
        }

        int rv = digest.doFinal(out, outOff, outLen);
        reset();
        return rv;
    }

    @Override
    public int doOutput(byte[] out, int outOff, int outLen)
    {
        if (needsLength) // append a zero output length once
        {
            encodeLength(0);
        }

        // This call does not reset, so repeated calls continue the same output stream. The zero
        // length is absorbed only before the first call.
        return digest.doOutput(out, outOff, outLen);
    }

    @Override
    public void reset()
    {
        digest.reset();
        // Every reset requires the next finish or output call to append a length again.
        needsLength = true;
    }
}
