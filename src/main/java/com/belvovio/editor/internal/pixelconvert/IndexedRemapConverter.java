/*
 * Rewrites packed palette indexes so that each one refers to the matching entry of a different
 * palette, keeping the same bits per pixel. The constructor precomputes a 256-byte table that maps
 * every possible source byte to a byte with each of its packed indexes replaced. convert then
 * translates rows byte by byte through that table. Mode 2 takes the index map from convertIndexed
 * with the chunk reader; any other mode matches each source palette color against the destination
 * palette.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.CachedLookup;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public final class IndexedRemapConverter extends PixelConverter
{
    /**
     * Indexed by the unsigned source byte; each entry is that byte with all of its packed indexes
     * remapped.
     */
    private final byte[] lookupTable;
    
    public IndexedRemapConverter(final int width, final int height, final int stride, final FilterSource sourcePalette, final PixelFormat2 pixelFormat, final Rectangle2 bounds, final int destinationStride, final FilterSource destinationPalette, final int mode, final ChunkReader chunkReader, final int fallbackIndex) {
        // The one pixel format serves as both source and destination, so bits per pixel and
        // packing stay unchanged.
        super(width, height, stride, pixelFormat, bounds.copy(), pixelFormat, destinationStride);
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        if (destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }
        this.lookupTable = new byte[256];
        // Number of possible indexes, for example 16 for 4-bit pixels. Minus one, it is both the
        // mask and the largest index that fits.
        final int paletteSize = (int)MathHelper.pow(2.0, this.sourceBitsPerPixel);
        final Object unusedTable = null;
        final int indexesPerByte = 8 / this.sourceBitsPerPixel;
        final int indexMask = paletteSize - 1;
        final int maxIndex = indexMask;
        if (mode == 2) {
            // Indexed by a source index; the byte stored there is used as the replacement index.
            final byte[] indexMap = convertIndexed(chunkReader, pixelFormat, pixelFormat, paletteSize, paletteSize);
            for (int value = 0; value < 256; ++value) {
                // Slots run from the high-order bits down. With 4-bit indexes, byte 0xA3 remaps
                // index 0xA at shift 4 and index 3 at shift 0, then ORs the results together.
                int shift = 8 - this.sourceBitsPerPixel;
                byte packed = 0;
                for (int slot = 0; slot < indexesPerByte; ++slot) {
                    packed |= (byte)(((indexMap[value >> shift & indexMask] & 0xFF) << shift & 0xFF) & 0xFF);
                    shift -= this.sourceBitsPerPixel;
                }
                this.lookupTable[value] = packed;
            }
        }
        else {
            final int[] sourceColors = padToPowerOfTwo(sourcePalette, this.sourceBitsPerPixel).getFilterTypes();
            final CachedLookup cachedLookup = new CachedLookup(destinationPalette);
            for (int value = 0; value < 256; ++value) {
                int shift = 8 - this.sourceBitsPerPixel;
                byte packed = 0;
                for (int slot = 0; slot < indexesPerByte; ++slot) {
                    // The value the cached lookup returns for this source color is used as the
                    // destination index.
                    int index = cachedLookup.getFilter(sourceColors[value >> shift & indexMask]);
                    // An index above maxIndex would not fit in sourceBitsPerPixel bits, so
                    // fallbackIndex is written instead. With 1-bit pixels, any result above 1
                    // falls back.
                    if (index > maxIndex) {
                        index = fallbackIndex;
                    }
                    packed |= (byte)(((index & 0xFF) << shift & 0xFF) & 0xFF);
                    shift -= this.sourceBitsPerPixel;
                }
                this.lookupTable[value] = packed;
            }
        }
    }
    
    @Override
    protected void convert(final byte[] source, final int sourceOffset, final int bitOffset, final int pixelCount, final int rowCount, final byte[] destination, final int destinationOffset, final int destinationStride) {
        // Computed once because it depends only on bitOffset and pixelCount: with 1-bit pixels,
        // bitOffset 3 and 10 pixels, it is 2 bytes. Whole bytes are translated, so any
        // neighbouring pixels that share the first or last byte are remapped too.
        final int byteCount = (bitOffset + pixelCount * this.sourceBitsPerPixel - 1) / 8 - bitOffset / 8 + 1;
        for (int row = 0; row < rowCount; ++row) {
            // Source rows step by sourceStride and destination rows by destinationStride; byte k
            // of a source row maps to byte k of the output row.
            for (int rowStart = sourceOffset + this.sourceStride * row, outStart = row * destinationStride + destinationOffset, k = 0; k < byteCount; ++k) {
                destination[outStart + k] = this.lookupTable[source[rowStart + k] & 0xFF];
            }
        }
    }
}
