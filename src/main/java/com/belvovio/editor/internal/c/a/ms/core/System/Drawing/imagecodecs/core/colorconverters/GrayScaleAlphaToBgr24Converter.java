package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Class GrayScaleAlphaToBgr24Converter.
 */
public class GrayScaleAlphaToBgr24Converter extends ColorConverter
{
    /**
     * Initializes a new instance of the {GrayScaleAlphaToBgr24Converter} class.
     *
     * @param width                    The width.
     * @param height                   The height.
     * @param lineSize                 Size of the line.
     * @param sourceFormat             The source format.
     * @param desiredRectangle         The desired rectangle.
     * @param destinationFormat        The destination format.
     * @param destinationPaddedLineSize Size of the destination line with padding.
     */
    public GrayScaleAlphaToBgr24Converter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationPaddedLineSize)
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
        int y;
        int x;
        for (y = 0; y < convertingHeight; y++)
        {
            int offset = dataOffset + (y * LineSize);
            int dstPos = outputDataOffset + (y * outputLineByteCount);
            int pos = offset;
            // Each source pixel is taken as two bytes, gray then alpha, whatever SourceFormat
            // reports. Alpha is dropped.
            for (x = 0; x < convertingWidth; x++, pos += 2)
            {
                byte gray = data[pos];
                // One gray byte fills all three colour bytes, so channel order does not matter
                // here.
                outputData[dstPos++] = gray;
                outputData[dstPos++] = gray;
                outputData[dstPos++] = gray;
            }
        }
    }
}
