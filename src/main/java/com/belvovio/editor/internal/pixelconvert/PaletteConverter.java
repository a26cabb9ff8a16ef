/*
 * Wraps an external codec2 PixelConverter so it can serve as this package's PixelConverter, which
 * the factory builds in conversion mode 2. The constructor rejects a null colorConverter, and
 * convert hands each call to it.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PaletteConverter extends PixelConverter {
    private final com.belvovio.editor.internal.c.a.e.internal.codec2.PixelConverter colorConverter;

    public PaletteConverter(int width, int height, int stride, PixelFormat2 sourcePixelFormat,
                            Rectangle2 sourceRect, PixelFormat2 destinationPixelFormat, int dest,
                            com.belvovio.editor.internal.c.a.e.internal.codec2.PixelConverter colorConverter) {
        super(width, height, stride, sourcePixelFormat, sourceRect.copy(), destinationPixelFormat, dest);
        if (colorConverter == null) {
            throw new ArgumentNullException("colorConverter");
        }

        this.colorConverter = colorConverter;
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int width, int height, int stride, byte[] destination, int destinationOffset, int bytesPerPixel) {
        // All work is delegated; the source and destination formats come from the fields the
        // superclass constructor set.
        this.colorConverter.convert(super.sourceFormat, source, sourceOffset, width, height, stride, super.destinationFormat, destination, destinationOffset);
    }
}
