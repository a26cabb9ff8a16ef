package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Class CmykToRgb24Converter.
 */
public class CmykToRgb24Converter extends ColorConverter
{
    /**
     * Initializes a new instance of the {CmykToRgb24Converter} class.
     *
     * @param width                    The width.
     * @param height                   The height.
     * @param lineSize                 Size of the line.
     * @param sourceFormat             The source format.
     * @param desiredRectangle         The desired rectangle.
     * @param destinationFormat        The destination format.
     * @param destinationPaddedLineSize Size of the destination line with padding.
     */
    public CmykToRgb24Converter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationPaddedLineSize)
    {
        // The rectangle is cloned here, and the base constructor copies it again into its own
        // field. Later changes to the caller's rectangle therefore never reach this converter.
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
        // Each source row starts LineSize bytes after the previous one. Within a row, pixels are
        // read as four consecutive bytes, so the source must hold exactly four 8-bit channels per
        // pixel.
        int srcPos = dataOffset;
        for (int y = 0; y < convertingHeight; y++, srcPos += LineSize)
        {
            int dstPos = outputDataOffset + (y * outputLineByteCount);
            int pos = srcPos;
            for (int x = 0; x < convertingWidth; x++)
            {
                // Channel bytes are inverted: byte 255 gives 0.0 and byte 0 gives 1.0. Each output
                // byte is then byte*kByte/255. For example, C=128 and K=255 give 128.
                double c = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double m = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double Y = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double k = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                // Bytes are written yellow-derived first, then magenta, then cyan, which is blue,
                // green, red order. The clamp keeps the value in 0..255 before the cast, which
                // drops the fraction.
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - Y) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
            }
        }
    }
}
