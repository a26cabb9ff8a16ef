/*
 * Encodes each pixel as one 8-bit luminance byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.rowwriters;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Grayscale8Writer extends PixelRowWriter {
    public Grayscale8Writer(Stream stream, RasterImage image, DicomOptions options) {
		super(stream, image, options);
    }

    @Override
    protected int bytesPerPixel() {
        return 1;
    }

    @Override
    protected void writePixel(int pixelOffset, byte r, byte g, byte b, byte[] buffer) {
        // The pixel offset is used as the byte index because each sample is one byte. The weights
        // sum to 1.0, so white stays at 255.
        buffer[pixelOffset] = TypeHelper.toByte((r & 0xFF) * 0.299 + (g & 0xFF) * 0.587 + (b & 0xFF) * 0.114);
    }
}
