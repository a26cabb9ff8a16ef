/*
 * Maps index samples through a gray ramp into four-byte pixels, with one index that can be treated
 * as transparent. render passes each raw row to writeRow, which writes the alpha byte followed by
 * the gray level three times directly into the target's byte array. For the transparent index, the
 * result depends on the bit depth reported by the sample model: at 16 bits the gray level is kept
 * with alpha 0, and at any other depth all four bytes are zeroed. convertRow applies the same
 * rules to packed ARGB ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.ImageTypeSpecifiers;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class IndexedDepthConverter extends RowConverter
{
    private byte[] lookup;
    private boolean hasTransparent = false;
    private int transparentIndex = 0;
    private boolean sixteenBit = false;
    private int bitDepth;

    public IndexedDepthConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        // The ramp is built from the header's bit depth. The sixteenBit flag, by contrast, comes
        // from the sample model's bit depth read below.
        lookup = ImageTypeSpecifiers.createLevelRamp(source.header.bitDepth);
        hasTransparent = source.colorModel().transparency() != null;
        if (hasTransparent)
        {
            transparentIndex = source.colorModel().transparency().transparentIndex();
        }
        bitDepth = source.colorModel().sampleModel().bitDepth();
        // Only a depth of exactly 16 selects the keep-gray handling for the transparent index.
        sixteenBit = bitDepth == 16;
    }

	/**
     * @deprecated This method not used, use writeRow() directly instead
     */
    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
            int index = scanLine.samples[i];
            // A ramp level of 0x40 yields 0xFF404040 for an ordinary index.
            int value = lookup[index] & 0xFF;
            if (hasTransparent && index == transparentIndex)
            {
                if (sixteenBit)
                {
                    // keep the gray value but leave alpha at zero
                    row[i] = (value << 16) | (value << 8) | value;
                }
                else
                {
                    row[i] = 0;
                }
            }
            else
            {
                row[i] = 0xFF000000 | value << 16 | value << 8 | value;
            }
        }
    }

	@Override
    public void render()
    {
        int height = source.header.height;
        for (int i = 0; i < height; i++)
        {
            // Reads undecoded raw rows, one per pixel row, from the top down.
            writeRow(source.rawRow(i), target);
        }
    }

	@Override
    protected void writeRow(ScanLine scanLine, BufferedImage buffer)
    {
        byte[] dstBytes = ((DataBufferByte) buffer.getRaster().getDataBuffer()).getData();
        int dstRow = scanLine.index();
        int width = source.header.width;
        // Four bytes per pixel with no padding: a width of 10 puts row 3 at byte 120.
        int rowShift = dstRow * (width * 4);
        for (int x = 0; x < width; x++)
        {
            // Each pixel uses one sample as its index into the ramp.
            int index = scanLine.samples[x];
            int value = lookup[index] & 0xFF;
            if (hasTransparent && index == transparentIndex)
            {
                if (sixteenBit)
                {
                    // At 16 bits the transparent pixel keeps its gray level in the color bytes but
                    // gets alpha 0.
                    dstBytes[rowShift + x * 4] = (byte)0;
                    dstBytes[rowShift + x * 4 + 1] = (byte)value;
                    dstBytes[rowShift + x * 4 + 2] = (byte)value;
                    dstBytes[rowShift + x * 4 + 3] = (byte)value;
                }
                else
                {
                    // At every other depth the transparent pixel is zeroed in all four bytes.
                    dstBytes[rowShift + x * 4 ] = (byte)0;
                    dstBytes[rowShift + x * 4 + 1] = (byte)0;
                    dstBytes[rowShift + x * 4 + 2] = (byte)0;
                    dstBytes[rowShift + x * 4 + 3] = (byte)0;
                }
            }
            else
            {
                // Every ordinary index is written fully opaque, with the gray level in all three
                // color bytes.
                dstBytes[rowShift + x * 4] = (byte)0xFF;
                dstBytes[rowShift + x * 4 + 1] = (byte)value;
                dstBytes[rowShift + x * 4 + 2] = (byte)value;
                dstBytes[rowShift + x * 4 + 3] = (byte)value;
            }
        }
    }
}
