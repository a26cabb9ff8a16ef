package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Class CmykToRgb24PngConverter.
 */
public class CmykToRgb24PngConverter extends ColorConverter
{
    /**
     * Initializes a new instance of the {CmykToRgb24PngConverter} class.
     *
     * @param width                    The width.
     * @param height                   The height.
     * @param lineSize                 Size of the line.
     * @param sourceFormat             The source format.
     * @param desiredRectangle         The desired rectangle.
     * @param destinationFormat        The destination format.
     * @param destinationPaddedLineSize Size of the destination line with padding.
     */
    public CmykToRgb24PngConverter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationPaddedLineSize)
    {
        super(width, height, lineSize, sourceFormat, desiredRectangle.Clone(), destinationFormat, destinationPaddedLineSize);
    }

    /**
     * Converts the specified data.
     *
     * @param data              The data.
     * @param dataOffset        The data offset.
     * @param startBit          The start bit.
     * @param convertingWidth   Width of the converting.
     * @param convertingHeight  Height of the converting.
     * @param outputData        The output data.
     * @param outputDataOffset  The output data offset.
     * @param outputLineByteCount The output line byte count.
     */
    @Override
    protected void convert(byte[] data, int dataOffset, int startBit, int convertingWidth, int convertingHeight, byte[] outputData, int outputDataOffset, int outputLineByteCount)
    {
        int srcChannelsCount = SourceFormat.getChannelsCount();
        for (int y = 0; y < convertingHeight; y++)
        {
            // The row start comes from y rather than an accumulator. Pixels within a row are still
            // read as four consecutive bytes, so the source must carry exactly four channels per
            // pixel.
            int pos = dataOffset + (LineSize * y);
            int dstPos = outputDataOffset + (y * outputLineByteCount);
            for (int x = 0; x < convertingWidth; x++)
            {
                // Channel bytes are inverted: byte 255 gives 0.0 and byte 0 gives 1.0. Each output
                // byte then equals byte*kByte/255. For example, M=200 and K=128 give about 100.
                double c = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double m = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double Y = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double k = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                // Bytes go out cyan-derived first, which is red, green, blue order.
                // CmykToRgb24Converter writes the opposite order. The clamp bounds each value to
                // 0..255 before the narrowing cast.
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - Y) * (1.0 - k)));
            }
        }
    }
}
