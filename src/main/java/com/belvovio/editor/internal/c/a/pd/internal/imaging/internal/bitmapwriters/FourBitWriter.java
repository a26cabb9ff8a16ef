/*
 * Packs pixels as 4-bit palette indices, two per byte. fillRow writes them into row at each row's
 * stride, or, when the header compression is 2, hands off to writeRleRows. writeRleRows packs each
 * row's bytes the same way, then run-length encodes equal packed bytes and stores the stream
 * through setRowBuffer. Each encoded row is inserted at the front, so the last input row comes
 * first, and the stream ends with 0,1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 4 bits per pixel values
 */
public class FourBitWriter extends RowDecoder
{
    /**
     * Initializes new instance of four bit writer
     *
     * @param header     bitmap header object
     * @param data       source data
     * @param colorTable color table
     */
    public FourBitWriter(BitmapHeader header, StreamContainer2 data, ColorPalette3 colorTable)
    {
        super(header, data, colorTable);
    }

    /**
     * Fills the row with padded data
     *
     * @param row     row bytes to be filled
     * @param argb    input pixels
     * @param bounds  bounds
     * @param rowInfo current row information
     */
    @Override
    protected void fillRow(byte[] row, int[] argb, Rectangle2 bounds, RowInfo rowInfo)
    {
        int offset; // current offset in input data
        int width = bounds.getWidth();
        int rows = bounds.getHeight();
        ColorPalette3 colorsTable = this.getPalette();
        // compression 2 is 4 bit run length encoding
        if (getHeader().getCompression() == 2L)
        {
            writeRleRows(row, argb, rowInfo, rows, width);
        }
        else
        {
            byte nextByte; // next byte to be updated
            for (int y = 0; y < rows; y++)
            {
                // Input is read width pixels per row, while output rows start stride bytes apart,
                // so padding bytes are left as they are.
                offset = y * width;
                int i = y * rowInfo.getStride();
                // bitOffset is where the row's first pixel starts inside its first byte; after
                // that byte every byte starts at bit 0.
                int bitOffset = rowInfo.getBitOffset();
                for (int x = width; x > 0; )
                {
                    // (8 - bitOffset) / 4 is how many nibbles still fit in the byte: 2 at offset
                    // 0, 1 at offset 4. With width 3 from offset 0 this gives 2 and then 1.
                    int pixels = ExtendedMath.min(x, (8 - bitOffset) / 4);

                    // Starting from the existing byte keeps bits already set in it, since indices
                    // are ORed in.
                    nextByte = row[i];
                    for (int p = 0; p < pixels; p++)
                    {
                        // At offset 0 the index shifts left by 4 into the high nibble; at offset 4
                        // it stays in the low nibble. The left pixel therefore occupies the high
                        // half.
                        nextByte |= (byte) ((colorsTable.getNearestColorIndex(argb[offset++]) & 0xF) << (4 - bitOffset));
                        bitOffset += 4;
                    }

                    x -= pixels;
                    row[i++] = nextByte;
                    bitOffset = 0;
                }
            }
        }
    }

    private void writeRleRows(byte[] row, int[] argb, RowInfo rowInfo, int rows, int width)
    {
        byte toCopy = 0;
        int rleLength = 0;
        ByteArrayWriter dataStream = new ByteArrayWriter();
        ByteArrayWriter currentRow;
        ColorPalette3 colorsTable = this.getPalette();
        for (int y = 0; y < rows; y++)
        {
            int offset1 = y * width;
            int i = y * rowInfo.getStride();
            int bitOffset = rowInfo.getBitOffset();
            toCopy = 0;
            int rep = 0;
            int x = width;
            currentRow = new ByteArrayWriter();
            int count = 0;
            while (x > 0)
            {
                byte index;
                int pixels = ExtendedMath.min(x, (8 - bitOffset) / 4);
                byte res = row[i];
                for (int p = 0; p < pixels; p++)
                {
                    index = (byte) (colorsTable.getNearestColorIndex(argb[offset1++]) & 0xf);
                    res |= (byte) (((int) index << (4 - bitOffset)) & 0xff);
                    bitOffset += 4;
                }

                // The row's first packed byte seeds the run, so it matches itself and the run
                // starts at 2 pixels.
                if (x == width)
                {
                    toCopy = res;
                }

                x -= pixels;
                index = res;
                // Each matching byte adds two pixels. A different byte, or a run already at 128,
                // flushes a count,value pair and restarts at 2. For example, bytes 0x12,0x12,0x34
                // flush 4,0x12 and leave a pending run of 2 of 0x34.
                if (index == toCopy && rep < 127)
                {
                    rep += 2;
                }
                else
                {
                    byte[] repString = new byte[] {(byte) rep, toCopy};
                    currentRow.write(repString);
                    count += rep;
                    rleLength += 2;
                    rep = 2;
                    toCopy = index;
                }

                bitOffset = 0;
            }

            rleLength += 4;
            // If the flushed pairs already cover the width, only the 0,0 end-of-line marker is
            // written. Otherwise the pending run goes out before 0,0.
            if (count != width)
            {
                byte[] endRowString = new byte[] {(byte) rep, toCopy, 0, 0};
                currentRow.write(endRowString);
            }
            else
            {
                byte[] endRowString = new byte[] {0, 0};
                currentRow.write(endRowString);
            }

            // each encoded row is placed before the rows written so far
            byte[] rowFromWriter = currentRow.toArray();
            dataStream.insert(0, rowFromWriter);
        }

        // 0,1 closes the whole stream after all rows have been inserted.
        byte[] endString = new byte[] {0, 1};
        dataStream.write(endString);
        setRowBuffer(dataStream.toArray());
    }
}
