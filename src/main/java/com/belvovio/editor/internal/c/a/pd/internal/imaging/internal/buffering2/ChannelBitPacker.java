/*
 * Reads packed samples most significant bit first. decodeBlock unpacks one pixel into a new byte
 * array, writeBits moves the in-byte bit position over skipped pixels, and reset clears the
 * carried state. unpack feeds the remaining bits of each byte into bitBuffer and takes channel
 * values off its top. It scales each value by its factor with rounding, adds readStored, and hands
 * every output to storeByte. bitOffset and any buffered bits carry from call to call, so pixels
 * must be decoded in order after a reset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Unpacks pixels whose channels have any bit widths, most significant bit first. Each channel
 * value is scaled by its factor (rounded) into one byte.
 */
public class ChannelBitPacker implements ByteBlockDecoder
{
    private final int[] channelBits;
    private final double[] factors;
    private int totalBits;
    /**
     * These are bits fetched but not yet given to a channel, and they stay buffered between calls.
     */
    private int bitsBuffered;
    private int bitBuffer;
    /**
     * This is the bit position, 0..7, in the byte at the caller's offset where the next read
     * begins.
     */
    private int bitOffset;

    public ChannelBitPacker(int[] channelBits, double[] factors)
    {
        if (channelBits.length != factors.length)
        {
            throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
        }

        this.channelBits = channelBits;
        this.factors = factors;
        for (int bits : channelBits)
        {
            // Only the low 16 bits of each width count, so for widths {5,6,5} totalBits is 16.
            this.totalBits += bits & 0xFFFF;
        }
    }

    @Override
    public void reset()
    {
        this.bitsBuffered = 0;
        this.bitBuffer = 0;
        this.bitOffset = 0;
    }

    @Override
    public final byte[] decodeBlock(ByteRasterBuffer data, int[] offset)
    {
        byte[] result = new byte[this.channelBits.length];
        unpack(result, data, offset, this.bitOffset, 1);
        return result;
    }

    /**
     * Only the bit position inside the byte matters here: no value depends on earlier pixels.
     */
    @Override
    public void writeBits(ByteRasterBuffer data, int offset, int bitOffset, int pixelCount)
    {
        // With totalBits 12, one pixel from bit 0 leaves bit 4, and three pixels from bit 4 give
        // 40 % 8 = 0; the long product avoids int overflow for large counts.
        this.bitOffset = (int) (((long) pixelCount * this.totalBits + bitOffset) % 8);
    }

    /**
     * The value added to each decoded sample of the channel (0: absolute samples).
     */
    protected int readStored(int channel)
    {
        return 0;
    }

    protected void storeByte(int channel, byte value)
    {
    }

    protected final void unpack(byte[] result, ByteRasterBuffer data, int[] offset, int bitOffset, int pixels)
    {
        // Masks off the bits before bitOffset; with bitOffset 3 the mask is 0x1F.
        int bitMask = (1 << (8 - bitOffset)) - 1;
        long bitsLeft = (long) pixels * this.totalBits;
        while (bitsLeft > 0)
        {
            for (int channel = 0; channel < this.channelBits.length;)
            {
                int bitsInChannel = this.channelBits[channel] & 0xFFFF;
                while (this.bitsBuffered < bitsInChannel)
                {
                    this.bitBuffer <<= 8 - bitOffset;
                    this.bitBuffer |= data.getByteAt(offset[0]) & 0xFF & bitMask;
                    // Takes the rest of the byte but never more bits than the pixels still need,
                    // so one read can cover several channels.
                    int bring = (int) Math.min(8 - bitOffset, bitsLeft);
                    // Fewer bits needed than the byte holds: drop the low ones, the byte is read
                    // again from the new bit offset.
                    if (bitOffset + bring < 8)
                    {
                        this.bitBuffer >>= 8 - bitOffset - bring;
                    }

                    this.bitsBuffered += bring;
                    bitsLeft -= bring;
                    bitOffset += bring;
                    if (bitOffset == 8)
                    {
                        bitOffset = 0;
                        bitMask = 0xFF;
                        offset[0]++;
                    }
                    else
                    {
                        bitMask = (1 << (8 - bitOffset)) - 1;
                    }
                }

                while (this.bitsBuffered >= bitsInChannel)
                {
                    int value = (this.bitBuffer >> (this.bitsBuffered - bitsInChannel)) & ((1 << bitsInChannel) - 1);
                    // For widths {4,4} with factors 17, byte 0xAB gives 10 and 11, scaled to 170
                    // and 187 (17*10+0.5 truncates to 170).
                    byte output = (byte) ((int) (this.factors[channel] * value + 0.5) + readStored(channel));
                    storeByte(channel, output);
                    if (result != null)
                    {
                        result[channel] = output;
                    }

                    channel++;
                    this.bitsBuffered -= bitsInChannel;
                    if (channel == this.channelBits.length)
                    {
                        break;
                    }

                    bitsInChannel = this.channelBits[channel] & 0xFFFF;
                }
            }
        }

        this.bitOffset = bitOffset;
    }
}
