/*
 * Splits each packed 32-bit pixel into four bytes in alpha, red, green, blue order, as a scan
 * stage whose output goes on to the next stage given at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

class ArgbPixelEncoder extends ScanEncoder {

    /**
     * ImageSaver passes its ScanWriter as the next stage and ColorType3.argb() or cmyk() as the
     * color type, both kept in fields of ScanEncoder.
     */
    public ArgbPixelEncoder(ScanlineDecoder scanEncoder, ColorType3 argb) {
        this.nextStage = scanEncoder;
        this.colorType = argb;
    }

    /**
     * rgbData needs four bytes per pixel; for example 0x80FF4010 becomes the bytes 0x80, 0xFF,
     * 0x40, 0x10.
     */
    @Override
    protected void convertToBytes(int[] pixels, byte[] rgbData) {
        int counter = 0;
        for (int i = 0; i < pixels.length; i++) {

            int pixelValue = pixels[i];

            byte alpha = (byte) ((pixelValue >> 24) & 0xFF);
            byte red = (byte) ((pixelValue >> 16) & 0xFF);
            byte green = (byte) ((pixelValue >> 8) & 0xFF);
            byte blue = (byte) (pixelValue & 0xFF);


            rgbData[counter++] = alpha;
            rgbData[counter++] = red;
            rgbData[counter++] = green;
            rgbData[counter++] = blue;

        }
    }
}
