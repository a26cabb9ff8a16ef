package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 PixelConverter class for pixel formats with 1-, 2-, 4- bits per pixel.
*/
public class IndexedPaletteBuilder extends Image2
{
    /**
     Initializes a new instance of the <see cref = "IndexedPaletteBuilder"/> class.
     @param destinationFormat Destination pixel format
     @param destinationPalette Destination palette
    */
    public IndexedPaletteBuilder(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel, PaletteSource destinationPalette) {
        // The rectangle is copied before it is handed to the base class.
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel, destinationPalette);
    }

    /**
     * Builds, for every possible source byte, the BGRA bytes of the pixels packed in it.
     */
    @Override
    protected byte[][] createColorTable(int[] palette)
    {
        // One entry for each of the 256 possible source byte values.
        byte[][] rPalette = new byte[256][];
        // Four bytes are written per packed pixel, so every entry must hold at least four bytes
        // per source pixel.
        int bytesPerPixel = this.destBytesPerPixel * this.sourcePixelsPerByte;
        for (int mask = 0; mask < 256; mask++)
        {
            rPalette[mask] = new byte[bytesPerPixel];
            int dstIdx = 0;
            for (int i = 0; i < sourcePixelsPerByte; i++)
            {
                // The first pixel is in the high bits. With 2 bits per pixel, byte 0xB4 yields
                // indices 2, 3, 1 and 0. The palette needs at least maxSourceValue + 1 entries.
                final int index = (mask >> (8 - this.sourceBitsPerPixel * (i + 1))) & this.maxSourceValue;
                int color = palette[index];
                // The byte cast drops the higher bits, so alpha needs no mask.
                byte a = (byte)(color >> 24);
                byte r = (byte)(color >> 16 & 0xFF);
                byte g = (byte)(color >> 8 & 0xFF);
                byte b = (byte)(color & 0xFF);
                // The entry stores the colour in B, G, R, A byte order.
                rPalette[mask][dstIdx++] = b;
                rPalette[mask][dstIdx++] = g;
                rPalette[mask][dstIdx++] = r;
                rPalette[mask][dstIdx++] = a;
            }
        }
        return rPalette;
    }
}
