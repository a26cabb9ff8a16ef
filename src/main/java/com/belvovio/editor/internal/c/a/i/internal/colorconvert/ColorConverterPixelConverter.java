package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.colors.ColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The colour converter pixel converter class.
 * Converts images using the colour converter class.
 */
public class ColorConverterPixelConverter extends PixelConverter {
    private final ColorConverter colorConverter;

    /**
     * Initializes a new ColorConverterPixelConverter instance.
     *
     * @param sourceLineSize The line size.
     * @param firstBitIndex  The first bit index.
     * @param lineCount      The line count.
     * @param sourceFormat   The source format.
     * @param rect           The converted area rectangle (in pixel coordinates).
     * @param destFormat     The destination format.
     * @param destLineSize   The destination line size.
     * @param colorConverter The color converter instance.
     */
    public ColorConverterPixelConverter(int sourceLineSize, int firstBitIndex, int lineCount, PixelFormat2 sourceFormat,
                                        IntRectangle rect, PixelFormat2 destFormat, int destLineSize,
                                        ColorConverter colorConverter) {
        // The null check can only follow the super call, which Java requires to come first.
        super(sourceLineSize, firstBitIndex, lineCount, sourceFormat, rect.copy(), destFormat, destLineSize);
        if (colorConverter == null) {
            throw new ArgumentNullException("colorConverter");
        }
        this.colorConverter = colorConverter;
    }

    @Override
    protected void convertLine(byte[] bytes, int sourceOffset, int firstX, int width, int lineCount,
                               byte[] destBytes, int destOffset, int destStride) {
        // All lineCount lines are handed to the converter in one call, starting at sourceOffset
        // and destOffset. destStride is not forwarded.
        this.colorConverter
            .convert(this.sourceFormat, bytes, sourceOffset, firstX, width, lineCount, this.destFormat, destBytes,
                destOffset);
    }
}
