package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Converts 8-bit grayscale with alpha data to 32-bit RGBA for the PNG file format.
/// </summary>
/// <summary>
/// Class GrayScaleAlphaToRgba32PngConverter.
/// </summary>
public class GrayScaleAlphaToRgba32PngConverter extends ColorConverter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="GrayScaleAlphaToRgba32PngConverter" /> class.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="lineSize">Size of the line.</param>
    /// <param name="sourceFormat">The source format.</param>
    /// <param name="desiredRectangle">The desired rectangle.</param>
    /// <param name="destinationFormat">The destination format.</param>
    /// <param name="destinationLineSize">Size of the destination line.</param>
    public GrayScaleAlphaToRgba32PngConverter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationLineSize) {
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
            int pos = offset;
            // Each source pixel is taken as two bytes, gray then alpha, and only the gray byte is
            // read.
            for (x = 0; x < convertingWidth; x++, pos += 2) {
                // Widening to int sign-extends values above 127, but the byte casts below restore
                // the original bits.
                int gray = data[pos];
                outputData[dstPos++] =(byte) gray;
                outputData[dstPos++] =(byte) gray;
                outputData[dstPos++] =(byte) gray;
                // The source alpha is not copied. The output alpha is always opaque 0xff.
                outputData[dstPos++] =(byte) 0xff;
            }
        }
    }

}
