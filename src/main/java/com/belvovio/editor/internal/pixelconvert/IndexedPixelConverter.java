/*
 * Base class for converters that expand palette indexes, packed several to a byte, into
 * direct-color pixels. A subclass supplies buildLookup, which maps every possible source byte to
 * the destination bytes for all indexes packed in it. The base builds that table on the first
 * convert call from the padded palette and keeps it. It then copies slices of table entries into
 * each destination row.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public abstract class IndexedPixelConverter extends PixelConverter
{
    /**
     * Destination bytes per pixel, for example 3 for a 24-bit destination. It serves as both the
     * entry stride and the copy unit.
     */
    protected final int bytesPerPixel;
    protected final int pixelsPerRow;
    /**
     * Index slots per source byte, for example 4 for 2-bit indexes; each lookup entry holds this
     * many pixels.
     */
    protected final int indexesPerByte;
    /**
     * The low sourceBitsPerPixel bits set, for example 0x3 for 2-bit indexes. It extracts one
     * index after shifting.
     */
    protected final int indexMask;
    protected final FilterSource sourcePalette;
    private byte[][] lookupTable;
    
    protected IndexedPixelConverter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride, final FilterSource sourcePalette) {
        super(width, height, stride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
        // Checked before the palette is stored, so a null fails at construction rather than during
        // the first convert.
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        this.sourcePalette = sourcePalette;
        this.indexMask = (int)MathHelper.pow(2.0, this.sourceBitsPerPixel) - 1;
        this.indexesPerByte = 8 / this.sourceBitsPerPixel;
        this.pixelsPerRow = this.destinationBitsPerPixel / this.sourceBitsPerPixel;
        this.bytesPerPixel = this.destinationBitsPerPixel / 8;
    }
    
    @Override
    protected void convert(final byte[] source, final int sourceOffset, final int bitOffset, final int pixelCount, final int rowCount, final byte[] destination, int destinationOffset, final int destinationStride) {
        // Built on first use and then kept, so later calls and rows skip the 256-entry build.
        if (this.lookupTable == null) {
            this.lookupTable = this.buildLookup(padToPowerOfTwo(this.sourcePalette, this.sourceBitsPerPixel).getFilterTypes());
        }
        for (int row = 0; row < rowCount; ++row) {
            final int endBit = bitOffset + pixelCount * this.sourceBitsPerPixel;
            // Counts the source bytes touched between bitOffset and the last pixel bit. With 2-bit
            // indexes, bitOffset 2 and 5 pixels, endBit is 12 and two bytes are read.
            final int byteCount = (endBit - 1) / 8 - bitOffset / 8 + 1;
            int bit = bitOffset;
            // Skips the pixels in the first byte that lie before bitOffset. In that example that
            // is one pixel, so the copy starts bytesPerPixel bytes into the first entry.
            int entryOffset = bitOffset % 8 / this.sourceBitsPerPixel * this.bytesPerPixel;
            int written = 0;
            for (int k = 0; k < byteCount; ++k) {
                final byte[] entry = this.lookupTable[source[k + this.sourceStride * row + sourceOffset] & 0xFF];
                // Pixels taken from this byte, capped at endBit. In the example that is 3 from the
                // first byte and 2 from the second, for the 5 requested.
                final int pixels = (MathHelper.min((bit + 8) / 8 * 8, endBit) - bit) / this.sourceBitsPerPixel;
                final int length = pixels * this.bytesPerPixel;
                System.arraycopy(entry, entryOffset, destination, destinationOffset + written, length);
                bit += pixels * this.sourceBitsPerPixel;
                // Only the first byte can start partway into its entry; every later byte is copied
                // from the start of its entry.
                entryOffset = 0;
                written += length;
            }
            // bit, entryOffset and written restart on each row, so every row begins at the same
            // bitOffset.
            destinationOffset += destinationStride;
        }
    }
    
    /**
     * Must return 256 entries, one per source byte value, each holding indexesPerByte pixels of
     * bytesPerPixel bytes with the high-order index first. convert copies from entries at exactly
     * those offsets.
     */
    protected abstract byte[][] buildLookup(final int[] palette);
}
