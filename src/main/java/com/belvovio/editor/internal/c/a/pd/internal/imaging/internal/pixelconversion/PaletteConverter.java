package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base of the converters from packed palette indices (1, 2, 4 or 8 bits) to whole-byte pixels. A
 * subclass builds a table with one row per possible source byte value, holding the destination
 * bytes of every pixel packed in that byte; a row is then converted one lookup per pixel.
 */
public abstract class PaletteConverter extends Disposable2 {
    /** Destination bytes of one pixel. */
    protected final int destBytesPerPixel;

    /** Source pixels packed in one byte: 8 for 1 bit, 2 for 4 bits. */
    protected final int sourcePixelsPerByte;

    /** The largest palette index a source pixel can hold: 15 for 4 bits. */
    protected final int maxSourceValue;

    /** One row per source byte value, as {@link #createColorTable(int[])} builds it. */
    protected final byte[][] colorTable;

    protected PaletteConverter(int bitsPerComponent, int width, int sourceLineSize, PixelFormat2 sourceFormat,
                               Rectangle2 sourceRectangle, PixelFormat2 destinationFormat, int destinationLineSize,
                               PaletteSource palette) {
        super(bitsPerComponent, width, sourceLineSize, sourceFormat, sourceRectangle, destinationFormat, destinationLineSize);
        this.destBytesPerPixel = this.destinationBitsPerPixel / 8;
        this.sourcePixelsPerByte = 8 / this.sourceBitsPerPixel;
        this.maxSourceValue = (1 << this.sourceBitsPerPixel) - 1;
        this.colorTable = this.createColorTable(palette.getIndices());
    }

    /**
     * Builds the table of destination bytes, one row for each of the 256 source byte values.
     *
     * @param palette The palette colours, as 0xAARRGGBB values.
     */
    protected abstract byte[][] createColorTable(int[] palette);

    @Override
    protected void convertRows(byte[] data, int fromOffset, int bitOffset, int width, int height,
                               byte[] outputData, int outputOffset, int outputLineSize) {
        int firstPixel = bitOffset / this.sourceBitsPerPixel;
        for (int row = 0; row < height; row++) {
            int src = fromOffset + row * this.sourceLineSize;
            int dst = outputOffset + row * outputLineSize;
            for (int x = firstPixel; x < firstPixel + width; x++) {
                // The row of the byte holding pixel x, and the place of x within that byte.
                byte[] entry = this.colorTable[data[src + x / this.sourcePixelsPerByte] & 0xFF];
                System.arraycopy(entry, (x % this.sourcePixelsPerByte) * this.destBytesPerPixel,
                        outputData, dst, this.destBytesPerPixel);
                dst += this.destBytesPerPixel;
            }
        }
    }
}
