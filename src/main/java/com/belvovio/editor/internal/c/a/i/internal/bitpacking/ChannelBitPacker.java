/*
 * Unpacks pixels whose channels are stored as consecutive most-significant-bit-first fields of the
 * widths in channelBits. Each field becomes a byte by multiplying it by that channel's factor in
 * conversionFunctions and rounding. Bits are gathered in bitBuffer, and bitsBuffered and bitOffset
 * carry across calls, so decode calls must follow the data in order; reset clears that state.
 * packBits adds readStored to every field and passes the result to storeByte, which subclasses can
 * use to keep a per-channel value; in this class both add nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.bitpacking;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ChannelBitPacker implements BlockDecoder
{
    //#region fields
    private final int[] channelBits;

    private final double[] conversionFunctions;

    private int totalBits = 0;

    private int bitsBuffered;
    private int bitBuffer;
    private int bitOffset;
    //#endregion

    public ChannelBitPacker(int[] channelBits, double[] conversionFunctions)
    {
        if (channelBits.length != conversionFunctions.length)
        {
            throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
        }

        this.channelBits = channelBits;
        this.conversionFunctions = conversionFunctions;

        for (int bits = 0; bits < channelBits.length; bits++)
        {
            // Only the low 16 bits of each width count; totalBits is their sum, the bits per
            // pixel.
            this.totalBits += channelBits[bits] & 0xffff;
        }
    }

    //#region properties
    @Override
    public final int[] getChannelBits()
    {
        return channelBits;
    }
    //#endregion

    //#region Methods

    @Override
    public void reset()
    {
        this.bitsBuffered = 0;
        this.bitBuffer = 0;
        this.bitOffset = 0;
    }

    @Override
    public final byte[] decode(ByteSource data, int[] offset)
    {
        // One pixel per call; offset is advanced in place past each byte that is fully consumed.
        final byte[] result = new byte[channelBits.length];
        packBits(result, data, offset, this.bitOffset, 1);
        return result;
    }

    @Override
    public void seek(ByteSource data, int offset, int channelNumber, int pixelNumber)
    {
        // Only the bit offset within a byte is set: with 12 bits per pixel, pixel 3 starts at bit
        // 36 % 8 = 4.
        this.bitOffset = (int) (((long)pixelNumber * this.totalBits + channelNumber) % 8);
    }

    //#endregion

    //#region Private protected
    protected int readStored(int channelNumber)
    {
        return 0;
    }

    protected void storeByte(int channelNumber, byte value)
    {
    }

    protected final void packBits(byte[] result, ByteSource data, int[] offset, int bitOffset, int numPixels)
    {
        // The mask keeps the bits of the current byte from bitOffset down to bit 0.
        int bitMask = (1 << (8 - bitOffset)) - 1;
        int bitsLeft = (int)((long)numPixels * this.totalBits);
        while (bitsLeft > 0)
        {
            // the channel index is advanced inside the loop once a channel value has been extracted
            for (int channelNumber = 0; channelNumber < channelBits.length;)
            {
                int bitsInChannel = channelBits[channelNumber] & 0xffff;
                while (bitsBuffered < bitsInChannel)
                {
                    // The current byte's unread bits are shifted in below the bits already
                    // buffered.
                    this.bitBuffer <<= 8 - bitOffset;
                    this.bitBuffer |= data.getByte(offset[0]) & 0xff & bitMask;
                    // When the pixel run ends inside the byte, fewer bits are taken and the extra
                    // low bits are shifted out; from bit 0 with 4 bits left, only the top nibble
                    // is kept.
                    int bring = MathUtils.min(8 - bitOffset, bitsLeft);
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
                        bitMask = 0xff;
                        offset[0]++;
                    }
                    else
                    {
                        bitMask = (1 << (8 - bitOffset)) - 1;
                    }
                }

                // Takes as many channels as the buffer holds, highest buffered bits first,
                // advancing the channel index inside this loop.
                while (bitsBuffered >= bitsInChannel)
                {
                    int bitshift = bitsBuffered - bitsInChannel;
                    int value = bitBuffer >> bitshift;
                    value &= (1 << bitsInChannel) - 1;
                    // The field times its factor plus 0.5, plus the stored value, cut to a byte; a
                    // 4-bit field of 15 with factor 17 gives 255.5 before conversion.
                    byte outputData =
                                        (byte) (TypeHelper.toInt(this.conversionFunctions[channelNumber] * value + 0.5)
                                        + readStored(channelNumber));
                    storeByte(channelNumber, outputData);

                    if (result != null)
                    {
                        result[channelNumber] = outputData;
                    }

                    channelNumber++;
                    bitsBuffered -= bitsInChannel;

                    if (channelNumber == this.channelBits.length)
                    {
                        break;
                    }

                    bitsInChannel = channelBits[channelNumber] & 0xffff;
                }
            }
        }

        // The local bit offset is saved so the next call resumes inside the same byte.
        this.bitOffset = bitOffset;
    }

    //#endregion
}
