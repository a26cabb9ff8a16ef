package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 Base PixelConverter class that packs palette indices into destination bytes.
 */
public abstract class ColorConverter3 extends Disposable2
{
    protected final int maxIndex;
    protected final PaletteSource palette;
    protected final int valuesPerByte;
    protected final int componentsPerPixel;
    protected final int defaultIndex;
    protected final int bytesPerPixel;
    protected final int bitShift;
    /**
     Initializes a new instance of the <see cref = "ColorConverter3"/> class.
     @param sourceFormat Source pixel format
     @param destinationFormat Destination pixel format
     @param paletteSource Destination palette
     @param defaultIndex Default color index
     */
    protected ColorConverter3(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel, PaletteSource paletteSource, int defaultIndex) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel);
        // A palette is required only for destinations of 8 bits or fewer. Deeper formats may pass
        // null.
        if (this.destinationBitsPerPixel <= 8)
        {
            if (paletteSource == null)
            {
                throw new ArgumentNullException("destinationPalette");
            }
        }

        this.palette = paletteSource;
        // This is the largest index that fits in one destination field, for example 15 for 4 bits.
        // packRow replaces larger indices with defaultIndex.
        this.maxIndex = (int)ExtendedMath.pow(2.0, this.destinationBitsPerPixel) - 1;
        this.defaultIndex = defaultIndex;
        // Integer division gives 8 values per byte for 1 bit and 2 values per byte for 4 bits.
        this.valuesPerByte = 8 / this.destinationBitsPerPixel;
        // A 32-bit source with an 8-bit destination gives 4.
        this.componentsPerPixel = this.sourceBitsPerPixel / this.destinationBitsPerPixel;
        this.bytesPerPixel = this.sourceBitsPerPixel / 8;
        // This is the bit position of the first field in a fresh byte: 7 for 1 bit and 4 for 4
        // bits.
        this.bitShift = 8 - this.destinationBitsPerPixel;
    }

    /**
     * Converts rows of pixels.
     */
    @Override
    protected void convertRows(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride)
    {
        // bit position of the first pixel within its destination byte
        int i = (this.valuesPerByte - ((left / this.sourceBitsPerPixel) % this.valuesPerByte) - 1)
                * this.destinationBitsPerPixel;
        // Example: with a 4-bit destination and an odd pixel offset, i is 0, so packing starts in
        // the low nibble of the first byte.
        packRow(source, sourceIdx, left, width, rectangle, destination, destinationIdx, destinationStride, i);
    }

    /**
     * Packs pixels, starting at bit position {@code i} of the first destination byte.
     */
    protected abstract void packRow(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride, int i);
}
