/*
 * Produces 24-bit RGB bytes for a JPEG pixel loader: interleaved RGB input is copied unchanged,
 * and packed ints are split into R, G and B bytes.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegPixelLoader;

public class Rgb24Converter extends JpegPixelLoader {
    public Rgb24Converter(IPartialRawDataLoader baseLoader) {
        this.baseLoader = baseLoader;
        this.pixelFormat = PixelDataFormat.getRgb24BppPng();
    }

    @Override
    protected void convert(byte[] input, byte[] output) {
        // Copies input.length bytes, so output must be at least as long as input.
        System.arraycopy(input, 0, output, 0, input.length);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] result = new byte[(pixels.length * 3)];
        int writeIndex = 0;
        for (int index = 0; index < pixels.length; index++) {
            int pixel = pixels[index];
            // Red comes from bits 16..23 and bits 24..31 are dropped, so 0xFF102030 gives 0x10,
            // 0x20, 0x30.
            result[writeIndex++] = (byte) ((pixel >> 16) & 255);
            result[writeIndex++] = (byte) ((pixel >> 8) & 255);
            result[writeIndex++] = (byte) (pixel & 255);
        }
        return result;
    }
}
