package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * For horizontally differenced data: each channel's output is added to the previous pixel's,
 * modulo 256.
 */
public class ByteChannelBitPacker extends ChannelBitPacker
{
    private final byte[] storage;

    public ByteChannelBitPacker(int[] channelBits, double[] factors)
    {
        super(channelBits, factors);
        this.storage = new byte[channelBits.length];
    }

    @Override
    public void reset()
    {
        java.util.Arrays.fill(this.storage, (byte) 0);
        super.reset();
    }

    @Override
    protected int readStored(int channel)
    {
        return this.storage[channel] & 0xFF;
    }

    @Override
    protected void storeByte(int channel, byte value)
    {
        this.storage[channel] = value;
    }

    /**
     * The skipped pixels are decoded and dropped, so the running sums stay right.
     */
    @Override
    public void writeBits(ByteRasterBuffer data, int offset, int bitOffset, int pixelCount)
    {
        unpack(null, data, new int[] { offset }, bitOffset, pixelCount);
    }
}
