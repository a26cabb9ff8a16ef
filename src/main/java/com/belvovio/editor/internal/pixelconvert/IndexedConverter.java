/*
 * Base for converters that write palette indices packed several to a byte. The constructor checks
 * for a palette and derives the packing constants from the inherited bitsPerIndex and
 * bitsPerPixel. convert turns the starting x into a bit shift inside the first output byte and
 * hands the rows to the subclass's packRow.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public abstract class IndexedConverter extends PixelConverter
{
    protected final FilterSource palette;
    protected final int fallbackIndex;
    protected final int maxIndex;
    protected final int rowStride;
    protected final int pixelStride;
    protected final int indicesPerByte;
    protected final int resetShift;
    
    protected IndexedConverter(final int srcX, final int srcY, final int srcStride, final PixelFormat2 srcFormat, final Rectangle2 srcBounds, final PixelFormat2 dstFormat, final int dstOffset, final FilterSource destinationPalette, final int fallbackIndex)
    {
        super(srcX, srcY, srcStride, srcFormat, srcBounds.copy(), dstFormat, dstOffset);
        // A palette is required whenever indices are 8 bits or narrower; a null one then fails
        // construction with ArgumentNullException.
        if (this.bitsPerIndex <= 8 && destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }
        this.palette = destinationPalette;
        // Largest index that fits the field, e.g. 4 bits gives 2^4 - 1 = 15.
        this.maxIndex = (int) MathHelper.pow(2.0, this.bitsPerIndex) - 1;
        this.fallbackIndex = fallbackIndex;
        // For example, 1-bit indices give 8 per byte and 4-bit indices give 2.
        this.indicesPerByte = 8 / this.bitsPerIndex;
        this.rowStride = this.bitsPerPixel / this.bitsPerIndex;
        this.pixelStride = this.bitsPerPixel / 8;
        // Shift of the topmost slot in a byte, e.g. 7 for 1-bit and 4 for 4-bit indices; packers
        // restart here after each flush.
        this.resetShift = 8 - this.bitsPerIndex;
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        // Bit position of the first index inside the packed output byte for this x position.
        final int index = (int) (this.indicesPerByte - srcX / this.bitsPerPixel % this.indicesPerByte - 1);
        // With 1-bit indices, 1 bit per pixel and srcX 3: slot 8 - 3 - 1 = 4, so the first index
        // lands at bit 4.
        final int shift = index * this.bitsPerIndex;
        this.packRow(buffer, bufferOffset, srcX, width, height, outBuffer, outOffset, outStride, shift);
    }
    
    protected abstract void packRow(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride, final int shift);
}
