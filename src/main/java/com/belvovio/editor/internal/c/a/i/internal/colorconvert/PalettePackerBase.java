/*
 * Shared setup for converters that turn pixels into palette indices of destBitsPerPixel bits each,
 * packed several to a byte. The constructor derives masks and counts from the two bit depths.
 * convertLine works out the bit position where the first pixel of the span falls, then hands the
 * rows to the subclass's packRow.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * <p/>
 * Base class for converters that pack source pixels into palette indices.
 */
public abstract class PalettePackerBase extends PixelConverter {

    protected final int bitMask;
    protected final ColorMap2 palette;
    protected final int fallbackIndex;
    protected final int initialShift;
    protected final int pixelsPerRow;
    protected final int bytesPerRow;
    protected final int pixelsPerByte;

    protected PalettePackerBase(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat, IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel, ColorMap2 destinationPalette, int fallbackIndex) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);

        // Depths of 8 bits or fewer need a palette, so a null palette then throws
        // ArgumentNullException.
        if (this.destBitsPerPixel <= 8 && destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }

        this.palette = destinationPalette;
        // At 4 bpp from a 32-bit source the fields become: bitMask 15, pixelsPerByte 2,
        // pixelsPerRow 8, bytesPerRow 4 and initialShift 4. A destBitsPerPixel of 0 makes the
        // division for pixelsPerByte throw ArithmeticException.
        this.bitMask = (int) MathUtils.pow(2d, this.destBitsPerPixel) - 1;
        this.fallbackIndex = fallbackIndex;
        this.pixelsPerByte = 8 / this.destBitsPerPixel;
        this.pixelsPerRow = this.srcBitsPerPixel / this.destBitsPerPixel;
        this.bytesPerRow = this.srcBitsPerPixel / 8;
        this.initialShift = 8 - this.destBitsPerPixel;
    }

    @Override
    protected void convertLine(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset) {
        // sourceRowOffset / srcBitsPerPixel gives a pixel position, and its remainder modulo
        // pixelsPerByte picks the slot in the first output byte. At 4 bpp from 32 bpp, an offset
        // of 0 gives shift 4 (the high nibble) and an offset of 32 gives shift 0 (the low nibble).
        // Later bytes restart at the field initialShift.
        int initialShift = (pixelsPerByte - (sourceRowOffset / srcBitsPerPixel % pixelsPerByte) - 1) * destBitsPerPixel;
        packRow(source, sourceBufferOffset, sourceRowOffset, pixelsPerRow, rows, destination, destBufferOffset, destRowOffset, initialShift);
    }

    protected abstract void packRow(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset, int initialShift);
}
