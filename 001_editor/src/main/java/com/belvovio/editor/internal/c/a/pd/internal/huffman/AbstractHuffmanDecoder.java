/*
 * Decodes JPEG Huffman-coded data from the InputBuffer taken from the DecoderContext. Unread bits
 * sit in a Cursor, which holds a value and a count of bits not yet consumed. The Cursor is passed
 * as a one-element array so the helpers can update it in place. decodeHuffman first tries a table
 * lookup on LOOKAHEAD_BITS peeked bits, then falls back to decodeSlow, which grows the code one
 * bit at a time. Both paths get their bytes through fillBits, which removes stuffed 0xFF 0x00
 * pairs and stops at a marker; subclasses supply reset and decodeBlock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.InputBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcore.JpegConstants2;

public abstract class AbstractHuffmanDecoder
{
    private static final int[] extendOffsets = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};
    private static final int[] extendThresholds = new int[]{0x0, 0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000, 0x4000};
    protected final static int maxCodeBits = 32;
    /**
     * Maximum number of bits buffered in bit buffer
     */
    protected final static int fillThreshold = maxCodeBits - 7;
    protected final InputBuffer bitReader;
    protected final int[] blockBuffer;
    protected DecoderContext scanData;

    protected AbstractHuffmanDecoder(DecoderContext scanData)
    {
        this.scanData = scanData;
        this.bitReader = scanData.getBitReader();
        this.blockBuffer = new int[JpegConstants2.MAX_COMPONENTS];
    }

    public DecoderContext getScanData()
    {
        return scanData;
    }

    public abstract void reset();

    public abstract boolean decodeBlock(BlockTable destination);

    public boolean decodeHuffman(HuffmanTable table, int[] result, Cursor[] cursor)
    {
        int i = 0;
        int code;
        int insufficientBits = 0;

        // Refills only when fewer bits than the lookup width are buffered. If a marker still
        // leaves the buffer short, the lookup is skipped and decodeSlow starts from a one-bit
        // code.
        if (cursor[0].count < JpegConstants2.LOOKAHEAD_BITS)
        {
            if (!fillBits(cursor, 0))
            {
                result[0] = -1;
                return false;
            }
            if (cursor[0].count < JpegConstants2.LOOKAHEAD_BITS)
            {
                insufficientBits = 1;
                i = 1;
            }
        }

        if (insufficientBits == 0)
        {
            // fast path: look up short codes directly
            code = peekBits(JpegConstants2.LOOKAHEAD_BITS, cursor[0].copy());
            int length;
            // A zero length entry means the code is longer than LOOKAHEAD_BITS, so the slow path
            // resumes at LOOKAHEAD_BITS + 1 bits.
            if ((length = table.getLookupLength()[code]) != 0)
            {
                int[] tmp = {cursor[0].count};
                consumeBits(length, tmp);
                cursor[0].count = tmp[0];
                result[0] = (table.getLookupValue()[code]);
                return true;
            }
            i = JpegConstants2.LOOKAHEAD_BITS + 1;
        }

        result[0] = (decodeSlow(cursor, table, i));
        if (result[0] < 0)
        {
            return false;
        }
        return true;
    }

    protected static int throwUnsupported(HuffmanTable table)
    {
        throw new NotSupportedException3();
    }

    /**
     * Canonical decode: reads start bits, then appends one bit at a time while the code exceeds
     * maxCode for its length. The first length where the code fits indexes huffValues through
     * valOffsets. Returns -1 when bits can't be had, 0 when no code fits in 16 bits, and otherwise
     * the symbol masked to 0..255.
     */
    protected int decodeSlow(Cursor[] cursor, HuffmanTable table, int start)
    {
        int length = start;
        int code;

        if (!hasBits(length, cursor))
        {
            return -1;
        }
        code = readBits(length, cursor);
        while (code > table.getMaxCode()[length])
        {
            code <<= 1;
            length++;
            if (!hasBits(1, cursor))
            {
                return -1;
            }
            code |= readBits(1, cursor);
        }
        if (length > 16)
        {
            return 0;
        }
        return (table.getHuffValues()[code + table.getValOffsets()[length]]) & 0xFF;
    }

    protected boolean fillBits(Cursor[] cursor, int needed)
    {
        boolean atEndOfData = false;
        // Bytes are read only while no marker is held as pushback, so once a marker is found,
        // later calls add no data.
        if (bitReader.getPushback() == 0)
        {
            // Loads whole bytes until at least 25 bits are buffered, the value fillThreshold also
            // evaluates to.
            while (cursor[0].count < 25)
            {
                int spare = 0;
                int[] byteHolder = new int[]{0};
                bitReader.readUInt8(byteHolder);
                spare = byteHolder[0];
                // 0xFF 0x00 is a stuffed 0xFF byte; any other value after 0xFF is a marker
                if (spare == 255)
                {
                    // Repeated 0xFF bytes are skipped, and the first non-0xFF byte decides between
                    // stuffing and a marker.
                    do
                    {
                        byteHolder[0] = spare;

                        bitReader.readUInt8(byteHolder);
                        spare = byteHolder[0];
                    }
                    while (spare == 255);
                    if (spare != 0)
                    {
                        bitReader.setPushback(spare);
                        atEndOfData = true;
                        break;
                    }
                    spare = 255;
                }
                cursor[0].value = cursor[0].value << 8 | spare;
                cursor[0].count += 8;
            }
        }
        // At a marker, missing bits are supplied as zeros. With count 10 and needed 16, value
        // shifts left by 15 and count becomes 25.
        if (atEndOfData && needed > cursor[0].count)
        {
            cursor[0].value <<= 25 - cursor[0].count;
            cursor[0].count = 25;
        }
        return true;
    }

    /**
     * Turns a size-bit magnitude into a signed value: anything below 2^(bits-1) is negative. With
     * bits 3, value 2 is below 4, so it becomes 2 - 7 = -5, while value 6 stays 6. bits must be
     * 0..15.
     */
    protected static int extend(int value, int bits)
    {
        return value < extendThresholds[bits] ? value + extendOffsets[bits] : value;
    }

    protected boolean hasBits(int needed, Cursor[] cursor)
    {
        return (cursor[0].count >= needed || fillBits(cursor, needed));
    }

    /**
     * Takes bits from the top of the unread bits. With count 12 and bits 3, count drops to 9 and
     * the result is (value >> 9) & 7.
     */
    protected static int readBits(int bits, Cursor[] cursor)
    {
        cursor[0].count -= bits;
        return (cursor[0].value >> cursor[0].count) & ((1 << bits) - 1);
    }

    protected static int peekBits(int bits, Cursor cursor)
    {
        return (cursor.value >> (cursor.count - bits) & ((1 << bits)) - 1);
    }

    protected static void consumeBits(int bits, int[] remaining)
    {
        remaining[0] -= bits;
    }
}
