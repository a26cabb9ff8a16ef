/*
 * Packs one-byte-per-pixel rows into PNG sub-byte samples and passes the packed rows on to another
 * scanline decoder. Each input byte is rescaled from 0..maxIndex to 0..2^depth-1, written most
 * significant bit first through a 24-bit buffer, and every row is padded to a whole byte.
 * decodeRow resets the row buffer and bit state on every call, so a call must hold whole rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

class BitPackingRowWriter
    implements ScanlineDecoder
{
    private final ScanlineDecoder rowEncoder;
    /**
     * The largest sample value at the header's bit depth, for example 15 for depth 4.
     */
    private final double scale;
    private final PngSettings header;
    /**
     * Input range being mapped: the last palette index for indexed images, otherwise 255.
     */
    private final int maxIndex;
    private int bitCount;
    private int bitBuffer;
    private MemoryStream2 rowBuffer;

    /**
     * Ctor
     */
    public BitPackingRowWriter(PngSettings _header,
                               ScanlineDecoder _rowEncoder)
    {
        this.header = _header;
        this.rowEncoder = _rowEncoder;
        this.bitCount = 0;
        this.bitBuffer = 0;
        scale = (1 << (this.header.getBitDepth() & 0xFF)) - 1;
        if (this.header.getColorType() == 3)
        {
            maxIndex = this.header.getPalette().getEntries().length - 1;
        }
        else
        {
            maxIndex = 255;
        }
    }

    public void writeByte(byte b)
    {
        // rowBuffer is created only in decodeRow, so calling this before the first decodeRow
        // throws a NullPointerException.
        rowBuffer.writeByte(b);
    }

    @Override
    public void decodeRow(Rectangle2 bounds,
                             byte[] buffer,
                             Point2 start,
                             Point2 end)
    {
        rowBuffer = new MemoryStream2();
        bitCount = 0;
        bitBuffer = 0;

        byte[] writeBuffer = packRows(bounds.copy(), buffer);
        // The forwarded box keeps the pixel height but its width becomes the packed row length in
        // bytes.
        Rectangle2 newBounds = new Rectangle2(bounds.getLeft(), bounds.getTop(),
                header.getBytesPerRow(bounds.getWidth()), bounds.getHeight());

        rowEncoder.decodeRow(newBounds, writeBuffer, start.copy(), end.copy());
    }

    @Override
    public void decodeRow(Rectangle2 bounds,
                                  byte[] buffer,
                                  Point2 start,
                                  Point2 end,
                                  ColorSettings provider)
    {
        throw new NotSupportedException3();
    }

    private int scaleSample(int inputSample)
    {
        // Maps an input to the output range; for example at depth 2 with maxIndex 255, sample 200
        // gives 200*3/255 + 0.5 = 2.853, which rounds to 3.
        double intermediate = MathUtil.round((inputSample * scale / (double)maxIndex) + 0.5);
        int rv = (int)intermediate;
        return rv;
    }

    // Appends the low bitSize bits of value to the bit buffer, emitting whole bytes
    private void writeBits(int value, int bitSize)
    {
        if (bitSize == 0)
        {
            throw new SystemException2("Attempt to write 0 bits");
        }

        int workingValue = value;
        // Masks the value to its low bitSize bits; any higher bits are dropped.
        int bitLength = 1 << bitSize;
        workingValue = workingValue & (bitLength - 1);
        int totalUsedBits = bitCount + bitSize;
        // Pending bits sit left-aligned below bit 24; for example with 6 pending bits, adding 4
        // bits makes 10, one byte from bits 16 to 23 is emitted, and 2 bits stay pending.
        int localBitLength = workingValue << (24 - totalUsedBits);
        int bitUsage = bitBuffer | localBitLength;
        for (; totalUsedBits >= 8; totalUsedBits -= 8)
        {
            int b = (bitUsage >> 16) & 255;
            writeByte((byte)b);
            bitUsage = bitUsage << 8;
        }

        bitBuffer = bitUsage;
        bitCount = totalUsedBits;
    }

    // Pads the current row to a byte boundary
    private void flushBits()
    {
        // Seven zero bits push out any partial byte of 1 to 7 bits; with nothing pending they emit
        // no byte, and the reset below drops them.
        writeBits(0, 7);
        bitBuffer = 0;
        bitCount = 0;
    }

    private byte[] packRows(Rectangle2 bounds,
                                    byte[] buffer)
    {
        for (int yRowIndex = 0; yRowIndex < bounds.getHeight(); yRowIndex++)
        {
            // The input holds one byte per pixel with no row padding, so row y starts at y times
            // the box width.
            int sourceLineLocation = yRowIndex * bounds.getWidth();
            for (int xColIndex = 0; xColIndex < bounds.getWidth(); xColIndex++)
            {
                int sample = buffer[sourceLineLocation + xColIndex] & 255;
                sample = scaleSample(sample);
                writeBits(sample, header.getBitDepth() & 0xFF);
            }

            flushBits();
        }

        return rowBuffer.toArray();
    }
}
