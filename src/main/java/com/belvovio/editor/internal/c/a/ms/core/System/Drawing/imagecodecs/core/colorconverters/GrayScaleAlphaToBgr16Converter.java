package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converts grayscale with alpha data to 16-bit BGR.
/// </summary>
/// <summary>
/// Class GrayScaleAlphaToBgr16Converter.
/// </summary>
public class GrayScaleAlphaToBgr16Converter extends ColorConverter
{
    /**
     * Each channel keeps 5 bits. Red goes in bits 10..14, green in 5..9 and blue in 0..4, and bit
     * 15 stays zero.
     */
    private static final int ByteMask = 31;
    private static final int SampleSize = 2;

    /// <summary>
    /// Initializes a new instance of the <see cref="GrayScaleAlphaToBgr16Converter" /> class.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="lineSize">Size of the line.</param>
    /// <param name="sourceFormat">The source format.</param>
    /// <param name="desiredRectangle">The desired rectangle.</param>
    /// <param name="destinationFormat">The destination format.</param>
    /// <param name="destinationLineSize">Size of the destination line.</param>
    public GrayScaleAlphaToBgr16Converter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationLineSize) {
        super(width, height, lineSize, sourceFormat, desiredRectangle.Clone(), destinationFormat, destinationLineSize);
    }

    /// <summary>
    /// Converts the specified data.
    /// </summary>
    /// <param name="data">The data.</param>
    /// <param name="dataOffset">The data offset.</param>
    /// <param name="startBit">The start bit.</param>
    /// <param name="convertingWidth">Width of the converting.</param>
    /// <param name="convertingHeight">Height of the converting.</param>
    /// <param name="outputData">The output data.</param>
    /// <param name="outputDataOffset">The output data offset.</param>
    /// <param name="outputLineByteCount">The output line byte count.</param>
    @Override
    protected void convert(byte[] data, int dataOffset, int startBit, int convertingWidth, int convertingHeight, byte[] outputData, int outputDataOffset, int outputLineByteCount)
    {
        int x;
        int y;
        for (y = 0; y < convertingHeight; y++) {
            int offset = dataOffset + (y * LineSize);
            int dstPos = outputDataOffset + (y * outputLineByteCount);
            for (x = 0; x < convertingWidth; x++) {
                int pixel;
                int r;
                int g;
                int b;
                // Gray 0..255 is scaled to 0..31 with rounding. For example, 128 gives
                // 128/8.226+0.5, which is about 16.06, so 16. Only the first byte of each 2-byte
                // pixel is read, so alpha is dropped.
                r = g = b = ((int) ((data[offset + (x * SampleSize)] & 0xff) / (((double) 0xff) / ByteMask) + (double) 0.5)) & ByteMask;
                b = b & ByteMask;
                g = (g & ByteMask) << 5;
                r = (r & ByteMask) << 10;
                pixel = r | g | b;
                // The 16-bit value is stored low byte first. For gray 128 the pixel 0x4210 is
                // written as 0x10, 0x42.
                outputData[dstPos++] =(byte) (pixel & 0xff);
                outputData[dstPos++] =(byte) ((pixel & 0xff00) >> 8);
            }
        }
    }

}
