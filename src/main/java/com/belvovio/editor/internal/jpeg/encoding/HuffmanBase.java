package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Huffman decoding base.
 */
public abstract class HuffmanBase
{
    /**
     * Bit reader state. The unread bits are the low `count` bits of `bits`, most significant
     * first. It is passed around as a one-element array so callees can update it in place.
     */
    public static class BitState extends PropertyBase
    {
        /**
         * The bits buffer.
         */
        public int bits;

        /**
         * The bits count.
         */
        public int count;

        /// <summary>
        /// Copies to.
        /// </summary>
        /// <param name="clone">The clone.</param>
        public void copyTo(BitState clone)
        {
            BitState w1 = clone == null ? new BitState() : clone;
            w1.bits = this.bits;
            w1.count = this.count;
        }

        /// <summary>
        /// Copies this instance.
        /// </summary>
        /// <returns>The <see cref="BitState" /></returns>
        public BitState copy()
        {
            BitState w = new BitState();
            copyTo(w);
            return w;
        }

        /**
         * Clones this instance.
         */
        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * Determines whether the specified object instances are considered equal.
         *
         * @param b The Object instance to compare.
         * @return The true if the specified object instances are considered equal; otherwise, false.
         */
        private boolean matches(BitState b)
        {
            // Two states are equal only when both the buffered bits and the unread count match.
            return b.bits == this.bits && b.count == this.count;
        }

        /**
         * Determines whether the specified object is equal to the current object.
         *
         * @param obj The object to compare with the current object.
         * @return The true if the specified object is equal to the current object; otherwise, false.
         */
        @Override
        public boolean equals(Object obj)
        {
            // Check for null values and compare run-time types.
            if (ObjectHelper.areSame(null, obj))
            {
                return false;
            }

            if (ObjectHelper.areSame(this, obj))
            {
                return true;
            }

            if (!(obj instanceof BitState))
            {
                return false;
            }

            return matches((BitState) obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object target)
        {
            copyTo((BitState) target);
        }
    }

    /**
     * The small powers of two.
     */
    private final static int[] powersOfTwo = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};

    /**
     * The negative small powers of 2 masks.
     */
    private final static int[] negMasks = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};

    /**
     * The entropy buffered stream reader
     */
    protected final BufferedStreamReader source;

    protected TokenizerBase context;

    protected int[] scratch;

    /**
     * Initializes a new instance of the {@link HuffmanBase} class.
     *
     * @param context  The codec context
     */
    protected HuffmanBase(TokenizerBase context)
    {
        this.context = context;
        this.source = context.getReader();
        this.scratch = new int[10];
    }

    /**
     * Gets the Codec context.
     */
    public final TokenizerBase getContext()
    {
        return this.context;
    }

    /**
     * Encodes a block of coefficients and return the encoded size is raw data.
     *
     * @param input  The coefficients array
     * @return The encoded size of data.
     */
    public abstract int encode(short[][] input);

    /**
     * Prepares minimum encoding conditions.
     */
    public abstract void prepare();

    /**
     * Fills the buffer given at least required bits count is not reached.
     *
     * @param needed The required bits count
     * @returns The value state.
     */
    protected final boolean ensureBits(int needed, BitState[] bitState)
    {
        // The buffer is refilled only when fewer than `needed` bits are unread.
        return bitState[0].count >= needed || fillBuffer(bitState, needed);
    }

    /**
     * Extends the given sign with required size after reading bits from stream.
     *
     * @param value  The bits read from stream
     * @param size   The decoded symbol size
     * @return The value with sign applied.
     */
    protected static int extendSign(int value, int size)
    {
        // Sign extension from JPEG magnitude categories. powersOfTwo[size] is 2^(size-1), and
        // negMasks[size] is -(2^size - 1). For size 3, value 2 is below 4, so it becomes 2 - 7 =
        // -5, while 5 stays 5. Size must be 0..15, and size 0 yields 0.
        return value < powersOfTwo[size] ? value + negMasks[size] : value;
    }

    /**
     * Reads the bits array form buffer.
     *
     * @param size  The size of bits to read
     * @return The bit sequence.
     */
    protected static int readBits(int size, BitState[] bitState)
    {
        // The caller must already hold at least `size` unread bits. This returns the next `size`
        // bits just below the old count. For bits 1011_0110, count 8, size 3: count becomes 5 and
        // the result is 101 = 5.
        bitState[0].count -= size;
        return (bitState[0].bits >> bitState[0].count) & ((1 << size) - 1);
    }

    /**
     * Decodes the value state from huffman data.
     *
     * @param huffmanTable The Huffman table
     * @param result The decoded value
     * @param bitsState The bits state
     * @return <code>true</code> if operation was successful, otherwise <code>false</code>.
     */
    public final boolean decodeValue(HuffmanTable huffmanTable, int[] result, BitState[] bitsState)
    {
        int state = 0;
        boolean shortBuffer = false;
        // The 8-bit lookahead below needs at least 8 unread bits.
        if (bitsState[0].count < 8)
        {
            if (!fillBuffer(bitsState, 0))
            {
                result[0] = -1;
                return false;
            }

            // If the buffer is still short after a refill, the entropy data ended at a marker, so
            // decoding falls back to bit-by-bit from code length 1.
            if (bitsState[0].count < 8)
            {
                state = 1;
                shortBuffer = true;
            }
        }

        if (!shortBuffer)
        {
            // check if we can decode straight away from the buffer
            int index = (bitsState[0].bits >> (bitsState[0].count - 8)) & 0xFF;
            int size = 0;
            // A nonzero size means the code is at most 8 bits long and fully identified by the
            // lookahead, so only `size` bits are consumed.
            if ((size = huffmanTable.getSizes()[index]) != 0)
            {
                bitsState[0].count -= size;
                result[0] = huffmanTable.getLookupValues()[index];
                return true;
            }

            // No code of 8 bits or fewer matched, so the code is at least 9 bits. The 8 peeked
            // bits were not consumed and are read again as part of the 9.
            state = 9;
        }

        // try decode from table
        result[0] = this.decodeSymbol(bitsState, huffmanTable, state);
        // A negative symbol means the bits ran out.
        if (result[0] < 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Decodes the navigating huffman table given the previous state.
     *
     * @param bitState The bits state.
     * @param huffmanTable The Huffman table
     * @param state The previous huffman table to use
     * @return The decoded value.
     */
    private int decodeSymbol(BitState[] bitState, HuffmanTable huffmanTable, int state)
    {
        // Canonical Huffman walk. `index` holds the first `state` bits of the code and grows one
        // bit at a time while it exceeds the largest code of that length.
        if (!ensureBits(state, bitState))
        {
            return -1;
        }

        int index = readBits(state, bitState);
        while (index > huffmanTable.getMaxCodes()[state])
        {
            // Builds a bit string
            index <<= 1;
            state++;

            // Adds a new bit
            if (!ensureBits(1, bitState))
            {
                return -1;
            }

            // Updates the index
            index |= readBits(1, bitState);
        }

        // Value overflow.
        if (state > 16)
        {
            return 0;
        }

        // valPtrs[state] offsets the code within the value list for its length. The 0xFF mask
        // yields an unsigned symbol 0..255.
        return huffmanTable.getValues()[index + huffmanTable.getValPtrs()[state]] & 0xFF;
    }

    /**
     * Refills the buffer with bytes from the stream.
     * Jpeg file format specifies this process with a byte stuffing technique.
     *
     * @param bitState The Bit count state.
     * @param needed The required bits count.
     * @return The filled buffer state.
     */
    protected final boolean fillBuffer(BitState[] bitState, int needed)
    {
        boolean marker = false;
        // A nonzero pushed byte means a marker has already been met, so no more entropy bytes are
        // read until it is consumed.
        if (this.source.getPushedByte() == 0)
        {
            // Filling stops at 25 or more bits. With at most 24 bits plus one byte, count never
            // exceeds 32, so it fits in an int.
            while (bitState[0].count < 25)
            {
                int[] value = new int[]{0};
                this.source.readUInt8(value);
                int b = value[0];

                // 0xFF is either a stuffed data byte (0xFF 0x00) or the start of a marker.
                // Repeated 0xFF bytes are fill before a marker.
                if (b == 255)
                {
                    // Check to see if it is a stuffing marker or the next marker
                    // in the stream
                    do
                    {
                        // We ignore the possibility of the stream being truncated
                        // so we immediately act on the marker we have just found
                        value[0] = b;
                        this.source.readUInt8(value);
                        b = value[0];
                    }
                    while (b == 255);

                    // If not the stuffed byte 0x00
                    // then it is a marker, so it is pushed back and reading stops
                    if (b != 0)
                    {
                        // The marker code is kept for the caller, and the buffer gets no further
                        // bytes.
                        this.source.setPushedByte(b);
                        marker = true;
                        break;
                    }

                    // A stuffed 0xFF 0x00 pair stands for one data byte 0xFF.
                    b = 255;
                }

                // Append the byte to the bits buffer
                bitState[0].bits <<= 8;
                bitState[0].bits |= b;
                bitState[0].count += 8;
            }
        }

        // If there was a marker and it has been absorbed into the
        // buffer, flush out the remnants of the bits in the buffer
        // to simulate an end of stream condition if the number of
        // bits we have in the bit buffer is not enough to supply
        // the caller.
        if (marker && needed > bitState[0].count)
        {
            // Zero bits are padded up to 25 so decoding can finish as if at end of stream. For
            // example, count 10 shifts left by 15.
            bitState[0].bits <<= 25 - bitState[0].count;
            bitState[0].count = 25;
        }

        // Always reports success; shortage is handled by the zero padding above.
        return true;
    }
}
