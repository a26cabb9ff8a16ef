package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IIndexedColorConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * The class provides a functionality to convert pixels data of a portion of an image to a specific format.
 */
public abstract class ColorConverter
{
    /**
     * The last source byte touched by the desired rectangle's right edge. It lets
     * getDestinationLineBytesCount tell a mid-line region from one that reaches that edge.
     */
    private final int rightmostSourceByte;
    /**
     * Gets the destination format.
     *
     *
     */
    public final PixelDataFormat DestinationFormat;
    /**
     * Gets the desired rectangle.
     *
     *
     */
    public final Rectangle DesiredRectangle = new Rectangle();

    /**
     * The destination pixel size in bits.
     */
    public final int DestinationPixelSize;

    /**
     * The destination start byte in the corresponding line.
     */
    public final int DestinationStartByte;

    /**
     * The destination end byte in the corresponding line.
     */
    public final int DestinationEndByte;

    /**
     * The destination start bit in the corresponding line.
     */
    public final int DestinationStartBit;

    /**
     * The destination end bit in a line.
     */
    public final int DestinationEndBit;

    /**
     * The rightmost destination byte in a line.
     */
    public final int RightmostDestinationByte;

    /**
     * The source pixel size in bits.
     */
    public final int SourcePixelSize;

    /**
     * The source format of input data.
     */
    public final PixelDataFormat SourceFormat;

    /**
     * Specifies the width of the image the converter is initialized with.
     */
    public final int Width;

    /**
     * Specifies the height of the image the converter is initialized with.
     */
    public final int Height;

    /**
     * Specifies the source line size in bytes the converter is initialized with.
     */
    public final int LineSize;

    /**
     * Specifies the destination line size in bytes the converter is initialized with.
     */
    public final int DestinationLineSize;

    /**
     * Initializes a new instance of the {ColorConverter} class with the specified source format.
     *
     * @param width             The input image width.
     * @param height            The input image height.
     * @param lineSize          Size of the input image line.
     * @param sourceFormat      The source format of the input data.
     * @param desiredRectangle  A rectangle specifying the size of the region of input data to convert.
     * @param destinationFormat The destination format to convert to.
     * @param destinationLineSize The destination line size.
     * @throws ArgumentOutOfRangeException    Expected at least {destinationLineSize} bytes for the line size,
     * otherwise the destination data does not fit.
     * @throws ArgumentOutOfRangeException    Expected at least {lineSize} bytes for the line size,
     * otherwise the source data does not fit.
     */
    protected ColorConverter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationLineSize)
    {
        Width = width;
        Height = height;
        LineSize = lineSize;
        this.SourceFormat = sourceFormat;
        // The rectangle is copied into this instance's own field, so the caller's object is not
        // kept.
        desiredRectangle.CloneTo(DesiredRectangle);
        DestinationLineSize = destinationLineSize;
        this.DestinationFormat = destinationFormat;

        DestinationPixelSize = destinationFormat.getBitsPerPixel();
        // Bit and byte bounds of the desired rectangle within a destination line. For 24 bpp, left
        // 3 and right 10: bits 72..239, bytes 9..29.
        DestinationStartBit = DesiredRectangle.getLeft() * DestinationPixelSize;
        DestinationEndBit = ((DesiredRectangle.getRight() * DestinationPixelSize) - 1);
        DestinationStartByte = (DestinationStartBit / 8);
        DestinationEndByte = (DestinationEndBit / 8);
        // Inclusive byte span of one destination row. For 1 bpp, left 3 and right 10 it is bytes
        // 0..1, so 2 bytes.
        int destinationLineBytesCount = DestinationEndByte - DestinationStartByte + 1;
        if (destinationLineSize < destinationLineBytesCount)
        {
            throw new ArgumentOutOfRangeException("destinationLineSize", "Expected at least " + Int32Extensions.toString(destinationLineBytesCount) + " bytes for the line size, otherwise the destination data does not fit.");
        }

        SourcePixelSize = sourceFormat.getBitsPerPixel();
        // Source bits per row are rounded up to whole bytes. For example, 1 bpp and width 10 need
        // 2 bytes.
        int minLineBytesCount = ((SourcePixelSize * Width) + 7) / 8;
        if (lineSize < minLineBytesCount)
        {
            throw new ArgumentOutOfRangeException("lineSize", "Expected at least " + Int32Extensions.toString(minLineBytesCount) + " bytes for the line size, otherwise the source data does not fit.");
        }

        // This uses the full image width, not the rectangle, so it marks the last byte of a
        // complete destination line.
        RightmostDestinationByte = ((width * DestinationPixelSize) - 1) / 8;
        rightmostSourceByte = ((DesiredRectangle.getRight() * SourcePixelSize) - 1) / 8;
    }

    /**
     * Converts a specified data region.
     *
     * @param region          A rectangle specifying the data region to convert relational to the input data.
     * @param data            The source bytes.
     * @param dataOffset      The offset of the source bytes.
     * @param outputData      The output bytes.
     * @param outputDataOffset The output data offset.
     * @return The number of the bytes written to an output array.
     * @throws ArgumentOutOfRangeException        Not enough data to convert to, expected {0} bytes but got only {1} free bytes
     */
    public int convert(Rectangle region, byte[] data, int dataOffset, byte[] outputData, int outputDataOffset)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }

        // Rejects dataOffset >= data.length (nothing left to read) and negative offsets (the
        // difference would exceed the length).
        if (data.length - dataOffset <= 0 || data.length - dataOffset > data.length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (outputData == null)
        {
            throw new ArgumentNullException("outputData");
        }

        // Here, unlike the source check, an offset equal to the length passes. That leaves zero
        // free bytes, which is only enough when nothing is converted.
        if (outputData.length - outputDataOffset < 0 || outputData.length - outputDataOffset > outputData.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        int targetBytesCount = 0;
        // Only the part of the region inside the desired rectangle is converted. An empty overlap
        // writes nothing and returns 0.
        Rectangle crossedRect = Rectangle.intersect(DesiredRectangle.Clone(), region.Clone()).Clone();
        int convertingWidth = crossedRect.getWidth();
        int convertingHeight = crossedRect.getHeight();

        int convertingLeft = crossedRect.getLeft();
        int regionLeft = region.getLeft();

        if (convertingWidth > 0 && convertingHeight > 0)
        {
            int startBit = convertingLeft * SourcePixelSize;
            int y0 = crossedRect.getTop() - region.getTop();
            // The source data is taken to begin at the region's top-left. The offset adds the row
            // index times LineSize and the byte distance from the region's left to the overlap's
            // left. For example, at 4 bpp, region left 2 and overlap left 5 differ by 1 byte.
            int offset = ((y0 * LineSize) + ((startBit / 8) - ((regionLeft * SourcePixelSize) / 8))) + dataOffset;
            // This is the per-row stride for output, and it may include padding.
            int outputLineByteCount = getDestinationLineBytesCount(startBit, convertingWidth, convertingHeight);
            targetBytesCount = convertingHeight * outputLineByteCount;

            int outputLength = outputData.length - outputDataOffset;
            // Space is checked before any output byte is written.
            if (outputLength < targetBytesCount)
            {
                throw new ArgumentOutOfRangeException("outputData",
                    StringExtensions.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                        Operators.boxing(Integer.valueOf(targetBytesCount)), Operators.boxing(Integer.valueOf(outputLength))));
            }

            this.convert(data, offset, startBit, convertingWidth, convertingHeight, outputData, outputDataOffset, outputLineByteCount);
        }

        return targetBytesCount;
    }

    /**
     * Returns the size of a line on the bytes of the convert result in bytes.
     *
     * @param startBitNumber    The converting start bit number.
     * @param convertingWidth   Width of the converting.
     * @param convertingHeight  Height of the converting.
     * @return The number of bytes necessary to output converted data of a single line.
     */
    protected int getDestinationLineBytesCount(int startBitNumber, int convertingWidth, int convertingHeight)
    {
        // Maps the source start pixel into destination bit units. For example, source start bit 48
        // at 24 bpp, with 8 bpp output, gives destination bit 16.
        int currentStartBit = (startBitNumber / SourcePixelSize) * DestinationPixelSize;
        int currentStartByte = currentStartBit / 8;
        int outputBytesCount = (((currentStartBit + (convertingWidth * DestinationPixelSize)) - 1) / 8) - currentStartByte + 1;
        // A multi-row conversion of a whole line, from byte 0 to the rightmost byte, uses the full
        // padded DestinationLineSize as the row stride.
        if (currentStartByte == 0
            && ((currentStartByte + outputBytesCount) - 1) == RightmostDestinationByte
            && convertingHeight > 1)
        {
            outputBytesCount = DestinationLineSize;
        }
        else
        {
            // Integer ratio of source to destination pixel size. It is above 1 only when a source
            // pixel has at least twice as many bits.
            int srcTimes = SourcePixelSize / DestinationPixelSize;
            if (srcTimes > 1)
            {
                int rightmostAffectedSourceByte = (((startBitNumber + (convertingWidth * SourcePixelSize)) - 1) / 8);
                // The count drops by one when the last source byte read is not the final byte of a
                // srcTimes group and is not the last byte the desired rectangle reaches.
                if ((rightmostAffectedSourceByte % srcTimes) < (srcTimes - 1) && rightmostAffectedSourceByte != rightmostSourceByte)
                {
                    outputBytesCount--;
                }
            }
        }

        return outputBytesCount;
    }

    /**
     * Returns the source unchanged when it already has enough entries. Otherwise it returns a new
     * palette of the destination size, whose extra entries are left as zero.
     */
    protected static IColorPalette correctPaletteEntries(IColorPalette source, int destinationBitDepth)
    {
        IColorPalette ret = source;

        int sourceEntriesCount = source.getEntriesCount();
        int destinationEntriesCount = (int)msMath.pow(2, destinationBitDepth);
        if (sourceEntriesCount < destinationEntriesCount)
        {
            int[] correctedPaletteEntries = new int[destinationEntriesCount];
            int[] sourceEntriesArray = source.getArgb32Entries();
            System.arraycopy(sourceEntriesArray, 0, correctedPaletteEntries, 0, sourceEntriesArray.length);
            ret = new ColorPalette(correctedPaletteEntries);
        }

        return ret;
    }

    /**
     * Builds a source-index to target-index map with the given converter and checks every target
     * index against targetEntiresCount.
     */
    protected static byte[] getConversionMap(IIndexedColorConverter indexedConverter, PixelDataFormat sourceFormat, PixelDataFormat targetFormat, int sourceEntriesCount, int targetEntiresCount)
    {
        if (indexedConverter == null)
        {
            throw new ArgumentNullException("indexedConverter");
        }

        byte[] conversionMap = new byte[sourceEntriesCount];
        indexedConverter.fillIndexedtoIndexedMap(conversionMap, sourceFormat, targetFormat);

        for (int pos = 0; pos < sourceEntriesCount; pos++)
        {
            // Map bytes are read unsigned, so indices up to 255 are compared correctly. The first
            // out-of-range entry throws.
            int value = conversionMap[pos] & 0xff;
            if (value >= targetEntiresCount)
            {
                throw new ArgumentOutOfRangeException("indexedConverter", "The converted value at map index " + Int32Extensions.toString(pos) + " is not valid since it goes out of destination entries range.");
            }
        }

        return conversionMap;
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
     * @param lineStride        The line byte count.
     */
    protected abstract void convert(byte[] data, int dataOffset, int startBit, int convertingWidth, int convertingHeight, byte[] outputData, int outputDataOffset, int lineStride);
}
