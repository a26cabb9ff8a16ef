/*
 * Bit unpacker that keeps the last output byte of each channel and adds it to the next decoded
 * value, so each channel becomes a running sum of its samples.
 */
package com.belvovio.editor.internal.c.a.i.internal.bitpacking;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public class ByteChannelBitPacker extends ChannelBitPacker
{
    private final byte[] storage;

    public ByteChannelBitPacker(int[] channelBits, double[] conversionFunctions)
    {
        super(channelBits, conversionFunctions);
        this.storage = new byte[channelBits.length];
    }

    @Override
    public void reset()
    {
        for (int i = 0; i < storage.length; i++)
        {
            storage[i] = 0;
        }

        super.reset();
    }

    @Override
    protected int readStored(int channelNumber)
    {
        return this.storage[channelNumber] & 0xff;
    }

    @Override
    protected void storeByte(int channelNumber, byte value)
    {
        this.storage[channelNumber] = value;
    }

    @Override
    public void seek(ByteSource data, int offset, int channelNumber, int pixelNumber)
    {
        // Replays pixelNumber pixels from offset without output, passing channelNumber as the
        // start bit, so the stored sums reach that pixel; the caller's offset is untouched.
        packBits(null, data, new int[]{offset}, channelNumber, pixelNumber);
    }
}
