package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 8 bits per pixel values
 */
public class EightBitWriter extends RowDecoder
{
    /**
     * Initializes new instance of writer
     *
     * @param header bitmap header object
     * @param data source data
     * @param palette color palette
     */
    public EightBitWriter(BitmapHeader header, StreamContainer2 data, ColorPalette3 palette)
    {
        super(header, data, palette);
    }

    /**
     * Fills the padded row with data
     *
     * @param row row bytes to be filled
     * @param argb input pixels
     * @param bounds bounds
     * @param rowInfo current row information
     */
    @Override
    protected void fillRow(byte[] row, int[] argb, Rectangle2 bounds, RowInfo rowInfo)
    {
        int offset = 0; // current offset in input data
        int height = bounds.getHeight();
        int width = bounds.getWidth();
        // compression 1 is 8 bit run length encoding
        if ((int) getHeader().getCompression() == 1)
        {
            writeRleRows(argb, height, width);
        }
        else
        {
            ColorPalette3 colors = getPalette();
            for (int y = 0; y < height; y++)
            {
                int i = y * rowInfo.getStride();
                for (int x = 0; x < width; x++)
                {
                    // One nearest palette index per byte. Each row starts at y * stride and any
                    // padding is left as is.
                    row[i++] = (byte) colors.getNearestColorIndex(argb[offset++]);
                }
            }
        }
    }

    /**
     * Encodes each row as (count, index) pairs followed by a 0,0 end-of-line pair. Rows are
     * prepended, so the last row comes first, and the data ends with 0,1.
     */
    private void writeRleRows(int[] argb, int rows, int width)
    {
        int offset = 0;
        ByteArrayWriter dataStream = new ByteArrayWriter(width);
        ColorPalette3 colors = getPalette();
        for (int y = 0; y < rows; y++)
        {
            // The first pixel seeds the run, so even a row of width 0 consumes one argb value and
            // emits a run of 1.
            byte toCopy = (byte) colors.getNearestColorIndex(argb[offset++]);
            int reps2 = 1;
            ByteArrayWriter currentRow = new ByteArrayWriter(width);
            for (int x = 1; x < width; x++)
            {
                byte index = (byte) colors.getNearestColorIndex(argb[offset++]);
                // Runs are capped at 255 so the count fits one unsigned byte, e.g. 300 equal
                // pixels give (255, i) then (45, i).
                if (index == toCopy && reps2 < 255)
                {
                    reps2++;
                }
                else
                {
                    currentRow.writeByte((byte) reps2);
                    currentRow.writeByte(toCopy);
                    reps2 = 1;
                    toCopy = index;
                }
            }

            // The final run always holds at least one pixel and is written here, after the loop.
            currentRow.writeByte((byte) reps2);
            currentRow.writeByte(toCopy);
            currentRow.writeByte((byte) 0);
            currentRow.writeByte((byte) 0);
            // each encoded row is placed before the rows written so far
            byte[] rowFromWriter = currentRow.toArray();
            dataStream.insert(0, rowFromWriter);
        }

        byte[] endString = new byte[] {0, 1};
        dataStream.write(endString);
        setRowBuffer(dataStream.toArray());
    }
}
