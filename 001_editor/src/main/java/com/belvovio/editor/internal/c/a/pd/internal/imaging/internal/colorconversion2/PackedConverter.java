package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;

/**
 * Base of the converters from direct colors to palette indices of 1 to 8 bits: each source pixel
 * is matched to the nearest entry of the destination palette and the indices are packed into the
 * destination bytes, most significant bits first.
 */
abstract class PackedConverter extends ColorConverterBase {
    /**
     * Finds the nearest destination palette entry of a color.
     */
    protected CachedPalette palette;

    /**
     * The largest index that fits the destination bits; larger matches take the color-key index.
     */
    protected int maxPaletteIndex;

    /**
     * The shift of the first pixel of a destination byte (8 - destination bits per pixel).
     */
    protected int firstBit;

    /**
     * The number of source bytes of one pixel.
     */
    protected int sourceBytesPerPixel;

    @Override
    protected void onInitialized() {
        super.onInitialized();
        if (destinationPalette == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        palette = new CachedPalette(destinationPalette);
        maxPaletteIndex = (1 << destinationBitsPerPixel) - 1;
        firstBit = 8 - destinationBitsPerPixel;
        sourceBytesPerPixel = sourceBitsPerPixel / 8;
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride) {
        // The shift of the first pixel follows its place within its destination byte.
        int initialShift = (destinationPixelsPerByte - ((sourcePosition / sourceBitsPerPixel) % destinationPixelsPerByte) - 1) * destinationBitsPerPixel;
        convertLine(source, sourceOffset, sourcePosition, width, height, destination, destinationOffset, destinationStride, initialShift);
    }

    /**
     * Converts the rows, the first pixel of each row packed at the initial shift.
     */
    protected abstract void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                                        byte[] destination, int destinationOffset, int destinationStride, int initialShift);
}
