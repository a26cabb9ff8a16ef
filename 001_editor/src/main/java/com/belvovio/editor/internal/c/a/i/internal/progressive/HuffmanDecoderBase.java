package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBuffer;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.jpeg3.DecodingBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoderState2;
import com.belvovio.editor.internal.shaded.codec.imaging.internal.constants.ScanConstants;

public abstract class HuffmanDecoderBase
{
    /**
     * Offsets are 1 - 2^n and thresholds 2^(n-1): an n-bit value below the threshold is negative.
     * Example n=3: 2 gives 2-7=-5, while 5 stays 5.
     */
    private static final int[] extendOffsets =
            {
                    0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767
            };

    private static final int[] extendThresholds =
            {
                    0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384
            };

    /**
     * The bit buffer size.
     */
    protected static final int bitBufferSize = 32;

    /**
     * The refill threshold.
     */
    protected static final int refillThreshold = bitBufferSize - 7;

    /**
     * The source.
     */
    protected final DecodingBuffer source;

    /**
     * The DC predictions.
     */
    protected int[] dcPredictions;

    /**
     * The frame.
     */
    protected JpegDecoderState2 frame;

    /**
     * The restart remaining.
     */
    protected int restartRemaining;

    /**
     * The bits.
     */
    protected BitBuffer bits = new BitBuffer();

    /**
     * The reached marker.
     */
    protected boolean reachedMarker = false;

    /**
     * Initializes a new instance of the {@link HuffmanDecoderBase} class.
     *
     * @param frame The frame.
     */
    protected HuffmanDecoderBase(JpegDecoderState2 frame)
    {
        this.frame = frame;
        source = frame.getReader();
        dcPredictions = new int[ScanConstants.maxComponents];
    }

    /**
     * Gets the frame.
     * @return The frame. 
     */
    public JpegDecoderState2 getFrame()
    {
        return frame;
    }

    /**
     * Decodes the next coefficient block.
     *
     * @param buffer Coefficient buffer to decode to.
     *
     * @return <c>true</c> if there is more data; otherwise <c>false</c>.
     */
    public abstract boolean decodeBlock(CoefBuffer buffer);

    /**
     * Initializes the decompressor from an image.
     */
    public abstract void initialize();

    /**
     * Not supported; always throws {@link NotImplementedException}.
     *
     * @param table The Huffman table.
     *
     * @return Never returns.
     */
    protected static int nextSymbol(HuffmanTable table)
    {
        throw new NotImplementedException();
    }

    /**
     * Ensures there are bits.
     *
     * @param needed The needed.
     * @param aBits  The bit buffer.
     *
     * @return Whether there are sufficient bits.
     */
    protected boolean ensureBits(int needed, BitBuffer[] aBits)
    {
        // refillBits always returns true, so this never fails; at a marker, missing bits are
        // zero-padded instead.
        return aBits[0].bitCount >= needed||refillBits(aBits, needed);
    }

    /**
     * Decodes the next value from input sequence of bits.
     *
     * @param table The Huffman table.
     * @param value Receives the decoded value.
     * @param aBits The bit buffer.
     *
     * @return <c>true</c> if decoded successfully; otherwise false.
     */
    public boolean decodeValue(HuffmanTable table, int[] value, BitBuffer[] aBits)
    {
        boolean slowpath = false;
        int count = 0;
        // The table lookahead needs lookaheadBits bits in hand; refill first when fewer are held.
        if (aBits[0].bitCount < ScanConstants.lookaheadBits)
        {
            if (!refillBits(aBits, 0))
            {
                value[0] = -1;
                return false;
            }

            // A refill with needed=0 does no padding, so short data falls back to bit-by-bit
            // decoding from 1-bit codes.
            if (aBits[0].bitCount < ScanConstants.lookaheadBits)
            {
                count = 1;
                slowpath = true;
            }
        }

        if (!slowpath)
        {
            // Peeking on a copy leaves the buffer unconsumed. A lookahead length of 0 means the
            // code is longer than lookaheadBits.
            int idx = peekBits(ScanConstants.lookaheadBits, aBits[0].copy());
            if ((count = table.getLookaheadLength()[idx])!=0)
            {
                int[] m_value = {aBits[0].bitCount};
                consumeBits(count, m_value);
                aBits[0].bitCount = m_value[0];

                value[0] = table.getLookaheadValue()[idx];
                return true;
            }

            count = ScanConstants.lookaheadBits + 1;
        }

        value[0] = decodeHuffman(aBits, table, count);

        if (value[0] < 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Decodes the next value from input sequence of bits.
     *
     * @param aBits The bit buffer.
     * @param table Huffman table.
     * @param k     Bit count to start with.
     *
     * @return The huffman value; -1 if there are not enough bits.
     */
    protected int decodeHuffman(BitBuffer[] aBits, HuffmanTable table, int k)
    {
        if (!ensureBits(k, aBits))
        {
            return -1;
        }

        // Canonical codes: a k-bit code is complete once it is no greater than maxCodes[k];
        // otherwise append one more bit.
        int code = readBits(k, aBits);

        for (; code > table.getMaxCodes()[k]; k++)
        {
            code <<= 1;

            if (!ensureBits(1, aBits))
            {
                return -1;
            }

            code |= readBits(1, aBits);
        }

        // No code of at most 16 bits matched
        if (k > 16)
        {
            return 0;
        }

        // The mask makes the stored byte an unsigned symbol from 0 to 255.
        return table.getSymbolValues()[code + table.getValueOffsets()[k]] & 0xFF;
    }

    /**
     * Reads several bits of data.
     *
     * @param aBits  The bit buffer.
     * @param needed The number of bits needed.
     *
     * @return Always <c>true</c>.
     */
    protected boolean refillBits(BitBuffer[] aBits, int needed)
    {
        boolean eof = false;

        if (source.getPendingMarker()==0)
        {
            // Stops once at least refillThreshold (25) bits are held, so bitCount never passes 32:
            // 24 + 8. Older high bits shift out of the int.
            while (aBits[0].bitCount<refillThreshold)
            {
                int i;
                int[] val = {0};
                source.readByte(val);
                i = val[0];

                // 0xFF 0x00 is a stuffed data byte 0xFF and repeated 0xFF bytes are fill. Any
                // other byte after them starts a marker, so it is pushed back and reading stops.
                if (i==0xFF)
                {
                    do
                    {
                        val[0] = i;
                        source.readByte(val);
                        i = val[0];
                    }
                    while (i==0xFF);

                    if (i==0x00)
                    {
                        i = 0xFF;
                    }
                    else
                    {
                        source.unread(i); // Unreads
                        eof = true;
                        break;
                    }
                }

                aBits[0].value = aBits[0].value<<8|i;
                aBits[0].bitCount = aBits[0].bitCount + 8;
            }
        }
        else
        {
            eof = true; // reached end restart marker
        }

        // At a marker with too few bits, zero bits are shifted in up to 25 so decoding can finish.
        // Example: 5 bits held means a shift of 20. reachedMarker then stops further block
        // decoding.
        if (eof&&needed>aBits[0].bitCount)
        {
            if (!reachedMarker)
            {
                reachedMarker = true;
            }

            aBits[0].value = aBits[0].value<<refillThreshold-aBits[0].bitCount;
            aBits[0].bitCount = refillThreshold;
        }

        return true;
    }

    /**
     * Extends the number to signed value.
     *
     * @param v Unsigned value.
     * @param n The length.
     *
     * @return Signed value.
     */
    protected static int extendValue(int v, int n)
    {
        return v<extendThresholds[n] ? v+extendOffsets[n] : v;
    }

    /**
     * Reads the specified number of bits.
     *
     * @param k Bit count.
     * @param aBits The bit buffer.
     *
     * @return The value of read bits.
     */
    protected static int readBits(int k, BitBuffer[] aBits)
    {
        aBits[0].bitCount -= k;
        // Shift binds tighter than &. Example: value 0b1011, bitCount 4, k=2 leaves bitCount 2 and
        // returns 0b10.
        return aBits[0].value>>aBits[0].bitCount&(1<<k)-1;
    }

    /**
     * Extract the first <c>k</c> bits from buffer.
     *
     * @param k      The specified number of bits to extract.
     * @param buffer The buffer with bits.
     *
     * @return Value of first bits.
     */
    protected static int peekBits(int k, BitBuffer buffer)
    {
        // Same extraction without consuming; bitCount must be at least k.
        return buffer.value>>buffer.bitCount-k&(1<<k)-1;
    }

    /**
     * Ignore the first bits in output stream (shift).
     *
     * @param k        The specified number of bits to ignore.
     * @param bitCount The bit count to adjust.
     */
    protected static void consumeBits(int k, int[] bitCount)
    {
        bitCount[0] -= k;
    }

    /**
     * Aligns to the nearest byte in underlying stream.
     */
    protected void alignToByte()
    {
        // Whole unused bytes go back to the source and partial bits are dropped. Example: 20 bits
        // held rewinds 2 bytes and discards 4 bits.
        source.rewind(bits.bitCount/8);
        bits.bitCount = 0;
    }

    /**
     * Handles the restart marker and prepares for a new sequence.
     */
    protected void handleRestart()
    {
        alignToByte();

        // Anything other than a restart marker here is fatal.
        if (!source.readRestartMarker())
        {
            throw new Exception("Invalid jpeg marker");
        }

        // After a restart every DC prediction starts again from zero, matching the encoder.
        for (int ii = 0; ii<dcPredictions.length; ii++)
        {
            dcPredictions[ii] = 0;
        }

        restartRemaining = getFrame().getHeight();

        // reachedMarker is cleared only when no further marker is pending, so decoding resumes
        // after a restart.
        if (source.getPendingMarker()==0)
        {
            reachedMarker = false;
        }
    }
}
