package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The FastColorConverter class provides a high-performance functionality to optimized pixels data conversion to a specific format.
 */
public final class FastColorConverter extends ColorConverter
{
    private final boolean isLineEquals;

    /**
     * Initializes a new instance of the {FastColorConverter} class with the specified source format.
     *
     * @param width            The width.
     * @param height           The height.
     * @param lineSize         Size of the line.
     * @param desiredRectangle The desired rectangle.
     * @param destLineSize     Size of the destination line.
     * @param sourceFormat     The source format.
     */
    public FastColorConverter(int width, int height, int lineSize, Rectangle desiredRectangle, int destLineSize, PixelDataFormat sourceFormat)
    {
        // The source format is passed as the destination format too, so conversion is a plain byte
        // copy with no per-pixel work.
        super(width, height, lineSize, sourceFormat, desiredRectangle.Clone(), sourceFormat, destLineSize);
        // When both line sizes are equal, a full-width block of rows is one contiguous range in
        // both buffers.
        isLineEquals = DestinationLineSize == LineSize;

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
        int convertingEndBit = (startBit + (convertingWidth * SourcePixelSize)) - 1;
        int convertingEndByte = convertingEndBit / 8;
        int convertingStartByte = startBit / 8;
        // The bulk path applies only to more than one row spanning byte 0 through the rightmost
        // line byte. In that case outputLineByteCount equals DestinationLineSize, which equals
        // LineSize.
        if (isLineEquals && convertingHeight > 1 && convertingStartByte == 0 && convertingEndByte == RightmostDestinationByte)
        {
            System.arraycopy(data, dataOffset, outputData, outputDataOffset, outputLineByteCount * convertingHeight);
        }
        else
        {
            // Partial bytes at either edge are copied whole. For formats below 8 bpp, this
            // includes the bits of neighbouring pixels that share those bytes.
            int outputLineLength = (convertingEndByte - convertingStartByte) + 1;
            int offset = dataOffset;
            for (int y = 0; y < convertingHeight; y++, offset += LineSize)
            {
                System.arraycopy(data, offset, outputData, (y * outputLineByteCount) + outputDataOffset, outputLineLength);
            }
        }
    }

}
