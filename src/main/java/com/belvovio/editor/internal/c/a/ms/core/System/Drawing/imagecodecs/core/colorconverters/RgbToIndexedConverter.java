package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

/**
 * Converts a color from RGB format to Indexed with an index length.
 */
public abstract class RgbToIndexedConverter extends ColorConverter {

    /**
     * Samples per byte
     */
    protected final int SamplesPerByte;
    /**
     * Pixel Ratio
     */
    protected final int Ratio;
    /**
     * SampleSize
     */
    protected final int SampleSize;
    /**
     * pow( 2, indexLength ) - 1
     */
    protected final int DestMask;
    /**
     * Initial bit shift for the destination index
     */
    protected final int InitialBitShift;
    /**
     * Fallback index for not indexed colors.
     */
    protected final int FallbackIndex;
    /**
     * The destination palette.
     */
    protected final IColorPalette DestinationPalette;

    /**
     * Initializes a new instance of RgbToIndexedConverter Type.
     *
     * @param destinationPalette The destination palette.
     * @param fallbackIndex Index of the fallback.
     * @param sourceOffset The source offset
     * @param destinationOffset The destination offset
     * @param destinationLineSize Size of the destination line.
     * @param sourceDataFormat Pixel Data for Source
     * @param sourceRectangle Source bitmap rectangle
     * @param destinationDataFormat Pixel Data for Destination
     * @param sourceLineSize SourceLineSize
     */
    protected RgbToIndexedConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize, IColorPalette destinationPalette, int fallbackIndex) {
        // The subclass sees the derived fields only after this constructor finishes; all of them
        // depend on DestinationPixelSize from the base class.
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
        // A palette is required for destinations of 8 bits per pixel or fewer; larger pixel sizes
        // may pass null.
        if (DestinationPixelSize <= 8 && destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }
        DestinationPalette = destinationPalette;
        // With 4-bit output this is 15, the largest index that fits in one pixel.
        DestMask = (int) msMath.pow(2.0, DestinationPixelSize) - 1;
        FallbackIndex = fallbackIndex;
        // 8 bits per byte
        SamplesPerByte = 8 / DestinationPixelSize;
        Ratio = SourcePixelSize / DestinationPixelSize;
        SampleSize = SourcePixelSize / 8;
        // Shift for the first pixel of a full byte, e.g. 4 for 4-bit output and 0 for 8-bit
        // output.
        InitialBitShift = 8 - DestinationPixelSize;
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        // The first pixel's shift comes from sourceLineSize / SourcePixelSize modulo
        // SamplesPerByte. With 32-bit source and 4-bit output, 12 gives (2 - 0 - 1) * 4 = 4 and 32
        // gives (2 - 1 - 1) * 4 = 0. SamplesPerByte must be non-zero here, so destinations wider
        // than 8 bits cannot reach this line.
        convertToIndexed(source, sourceOffset, sourceLineSize, sourceStride, sourceRectangleHeight, destination, destinationOffset, destinationLineSize,
                (SamplesPerByte - sourceLineSize / SourcePixelSize % SamplesPerByte - 1) * DestinationPixelSize);
    }

    /**
     * Converts from list color format to indexed.
     */
    protected abstract void convertToIndexed(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize, int initialBitShift);
}
