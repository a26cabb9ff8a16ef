package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Class CmykToRgb32Converter.
 */
public class CmykToRgb32Converter extends ColorConverter
{
    /**
     * Initializes a new instance of the {CmykToRgb32Converter} class.
     *
     * @param width                    The width.
     * @param height                   The height.
     * @param lineSize                 Size of the line.
     * @param sourceFormat             The source format.
     * @param desiredRectangle         The desired rectangle.
     * @param destinationFormat        The destination format.
     * @param destinationPaddedLineSize Size of the destination line with padding.
     */
    public CmykToRgb32Converter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationPaddedLineSize)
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
     * @param outputLineByteCount The output line size.
     */
    @Override
    protected void convert(byte[] data, int dataOffset, int startBit, int convertingWidth, int convertingHeight, byte[] outputData, int outputDataOffset, int outputLineByteCount)
    {
        int srcChannelsCount = SourceFormat.getChannelsCount();
        for (int y = 0; y < convertingHeight; y++)
        {
            // Each source row starts LineSize bytes after the previous one. Each destination row
            // starts outputLineByteCount bytes after the previous one, so any padding is skipped,
            // not written.
            int pos = dataOffset + (LineSize * y);
            int dstPos = outputDataOffset + (y * outputLineByteCount);
            for (int x = 0; x < convertingWidth; x++)
            {
                // Inverted channel bytes: byte 255 gives 0.0 and byte 0 gives 1.0. The output is
                // byte*kByte/255. For example, Y=255 and K=255 give 255.
                double c = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double m = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double Y = (double)(1.0 - (data[pos++] & 0xff) / (double) 255.0);
                double k = (double)(1.0 - (data[pos++] & 0xff)/ (double) 255.0);
                // Bytes are written in blue, green, red order, from the yellow, magenta and cyan
                // inputs in turn.
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - Y) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                outputData[dstPos++] =(byte) msMath.max(0.0, msMath.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
                // The fourth byte is always fully opaque, because CMYK input carries no alpha.
                outputData[dstPos++] =(byte) 0xff;
            }
        }
    }
}
