/*
 * Decodes eight-byte pixels made of four little-endian 16-bit components. The buffer path writes
 * the raw 16-bit values in the order b, g, r, a. The image path narrows the color components
 * through SampleMath.sampleToByte and derives an eight-bit alpha by its own rule before calling
 * setRGB.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.shaded.media.graphics.internal.math.SampleMath;

@Deprecated
public class Rgba64Loader extends RasterLoader {

    public Rgba64Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings, imageData);
    }


    @Override
    protected void decodeToBuffer() {
        DataBuffer dataBuffer = this.getDataBuffer();
        byte[] imageBytes = this.readPixelBytes();
        int i = 0;
        int x = getPixelOffset();
        int y = getRowSkip();
        for (int row = 0; row < this.channels; row++) {
            for (int col = 0; col < this.bitsPerPixel; col++) {
                int r = (imageBytes[i + 1] & 255) << 8 | imageBytes[i] & 255;
                int g = (imageBytes[i + 3] & 255) << 8 | imageBytes[i + 2] & 255;
                int b = (imageBytes[i + 5] & 255) << 8 | imageBytes[i + 4] & 255;
                int a = (imageBytes[i + 7] & 255) << 8 | imageBytes[i + 6] & 255;
                i += 8;
                // Components go out in the reverse of their source order, with alpha last.
                dataBuffer.setElem(x++, b);
                dataBuffer.setElem(x++, g);
                dataBuffer.setElem(x++, r);
                dataBuffer.setElem(x++, a);
            }

            i += this.rowStride;
            x += y;
        }
    }

    @Override
    protected void decodeToImage() {
        BufferedImage image = getBitmap();
        byte[] imageBytes = this.readPixelBytes();
        int i = 0;
        for (int row = 0; row < this.channels; row++) {
            for (int col = 0; col < this.bitsPerPixel; col++) {
                int r = (imageBytes[i + 1] & 255) << 8 | imageBytes[i] & 255;
                int g = (imageBytes[i + 3] & 255) << 8 | imageBytes[i + 2] & 255;
                int b = (imageBytes[i + 5] & 255) << 8 | imageBytes[i + 4] & 255;
                // The high alpha byte is weighted by 255 and added to the low byte; example: the
                // bytes 0xFF, 0x00 give 255, and the bytes 0x00, 0x20 give 8160.
                int a = (imageBytes[i + 6] & 255) + (imageBytes[i + 7] & 255) * 255;

                // The color bits are built first with alpha zero, and alpha is then ORed into the
                // top byte.
                int rgb = 0 | (SampleMath.sampleToByte(b) & 255) << 16 | (SampleMath.sampleToByte(g) & 255) << 8 | SampleMath.sampleToByte(r) & 255;
                // Values whose five-bit right shift is at most 255 use that shifted value
                // directly, and larger ones go through sampleToByte; example: 8160 >> 5 is 255 and
                // is used as is, while 65280 >> 5 is 2040, so sampleToByte(65280) is used instead.
                int alpha = a >> 5 > 255 ? SampleMath.sampleToByte(a) & 255 : a >> 5 & 255;
                rgb |= alpha << 24;

                image.setRGB(this.originX + col, this.originY + row, rgb);
                i += 8;
            }

            i += this.rowStride;
        }
    }
}
