/*
 * Encoder stage that splits int pixels back into four bytes each, the reverse of Argb32Converter's
 * packing; ImageSaver uses it for CMYK and YCCK output.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegEncoderBase;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

class ArgbByteWriter extends JpegEncoderBase {
    /**
     * Sets the inherited output sink and colour space fields instead of passing them to the base
     * constructor.
     */
    public ArgbByteWriter(ColorData output, PixelFormat2 pixelFormat) {
        super();
        this.output = output;
        colorSpace = pixelFormat;
    }

    // Splits each packed pixel into four bytes, most significant first.
    @Override
    protected void convertPixels(int[] pixels, byte[] samples) {
        // samples must hold at least four bytes per pixel; 0x80102030 becomes 0x80, 0x10, 0x20,
        // 0x30.
        int index = 0;
        for (int counter = 0; counter < pixels.length; counter++) {
            int fixedPixel = pixels[counter];
            byte alpha = (byte) ((fixedPixel >> 24) & 255);
            byte red = (byte) ((fixedPixel >> 16) & 255);
            byte green = (byte) ((fixedPixel >> 8) & 255);
            byte blue = (byte) (fixedPixel & 255);
            samples[index++] = alpha;
            samples[index++] = red;
            samples[index++] = green;
            samples[index++] = blue;
        }
    }
}
