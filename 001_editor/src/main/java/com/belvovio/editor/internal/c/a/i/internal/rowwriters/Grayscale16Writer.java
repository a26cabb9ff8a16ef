/*
 * Encodes each pixel as a 16-bit little-endian luminance sample, two bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.rowwriters;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Grayscale16Writer extends PixelRowWriter {
	public Grayscale16Writer(Stream stream, RasterImage image, DicomOptions options) {
		super(stream, image, options);
    }

    @Override
    protected int bytesPerPixel() {

        return 2;
    }

    @Override
    protected void writePixel(int pixelOffset, byte r, byte g, byte b, byte[] buffer) {
        // The incoming offset is a pixel index, so it is turned into a byte index here.
        pixelOffset *= bytesPerPixel();
        // Luma weights are applied on the 0..255 scale and multiplied by 257, so 255 maps to
        // 65535. For white, 255*257 = 65535 before the 0.5 and the rounding.
        int gray = TypeHelper.round(257 * ((r & 0xFF) * 0.299 + (g & 0xFF) * 0.587 + (b & 0xFF) * 0.114) + 0.5);

        // The low byte comes first, then the high byte.
        buffer[pixelOffset] = (byte)(gray & 0xFFFF & 0xFF);
        buffer[pixelOffset + 1] = (byte)((gray & 0xFFFF) >> 8);
    }
}
