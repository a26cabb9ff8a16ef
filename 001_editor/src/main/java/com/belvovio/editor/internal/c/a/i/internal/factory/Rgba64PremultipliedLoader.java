/*
 * Decodes eight-byte pixels of four 16-bit components stored with premultiplied alpha.
 * decodeToBuffer copies the raw 16-bit values in the order b, g, r, a without changing them.
 * decodeToImage reverses the premultiplication one channel at a time. It first asks
 * SampleMath.unpremultiply, and when that throws IllegalStateException it narrows the sample and
 * divides by the eight-bit alpha from readAlpha instead. The alpha written to the image comes from
 * the red step's packed result, unless any channel falls back, in which case readAlpha's value is
 * used.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.shaded.media.graphics.internal.math.SampleMath;

public class Rgba64PremultipliedLoader extends RasterLoader {

    public Rgba64PremultipliedLoader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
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
                // Computed once per pixel, so every fallback branch divides by the same alpha.
                int a = readAlpha(imageBytes, i);
                int alpha;

                int r;
                try {
                    // The long combines the two alpha bytes at i+7 and i+6 with the channel bytes
                    // at i+5 and i+4, which this path treats as red.
                    int packedRgba = SampleMath.unpremultiply((long) (imageBytes[i + 7] << 24 | imageBytes[i + 6] << 16 | imageBytes[i + 5] << 8 | imageBytes[i + 4] & 255));
                    alpha = (packedRgba >> 8) & 255;
                    // On success, bits 8..15 of the result give the alpha and bits 0..7 give the
                    // red value.
                    r = packedRgba & 255;
                } catch (IllegalStateException e) {
                    // fall back to the scaled sample divided by the alpha
                    alpha = a;
                    r = (imageBytes[i + 5] & 255) << 8 | imageBytes[i + 4] & 255;
                    int unpremultiplied = SampleMath.sampleToByte(r);
                    r = unpremultiplied & 255;
                    // A zero alpha leaves the narrowed value undivided; example: with a = 128 and
                    // a narrowed sample of 64, red becomes 255 * 64 / 128 = 127 after integer
                    // division.
                    if (a != 0) {
                        r = (255 * r) / a;
                    }
                }

                int g;
                try {
                    // Green uses the bytes at i+3 and i+2 with the same alpha bytes, and only the
                    // low eight bits of the result are kept.
                    int packedRgba = SampleMath.unpremultiply((long) (imageBytes[i + 7] << 24 | imageBytes[i + 6] << 16 | imageBytes[i + 3] << 8 | imageBytes[i + 2] & 255));
                    g = packedRgba & 255;
                } catch (IllegalStateException e) {
                    // Any fallback replaces the alpha taken from the red step with readAlpha's
                    // value.
                    alpha = a;
                    g = (imageBytes[i + 3] & 255) << 8 | imageBytes[i + 2] & 255;
                    int unpremultiplied = SampleMath.sampleToByte(g);
                    g = unpremultiplied & 255;
                    if (a != 0) {
                        g = (255 * g) / a;
                    }
                }

                int b;
                try {
                    // Blue uses the first two bytes of the pixel.
                    int packedRgba = SampleMath.unpremultiply((long) (imageBytes[i + 7] << 24 | imageBytes[i + 6] << 16 | imageBytes[i + 1] << 8 | imageBytes[i + 0] & 255));
                    b = packedRgba & 255;
                } catch (IllegalStateException e) {
                    alpha = a;
                    b = ((imageBytes[i + 1] & 255) << 8) | (imageBytes[i + 0] & 255);
                    int unpremultiplied = SampleMath.sampleToByte(b);
                    b = (unpremultiplied) & 255;
                    if (a != 0) {
                        b = b * 255 / a;
                    }
                }

                // Red goes to bits 16..23 and blue to the low byte, the reverse of the source
                // layout, where blue's bytes come first.
                image.setRGB(this.originX + col, this.originY + row, alpha << 24 | r << 16 | g << 8 | b);
                i += 8;
            }
            i += this.rowStride;
        }
    }

    private int readAlpha(byte[] imageBytes, int i) {
        // Applies the same alpha rule as Rgba64Loader: the low byte plus 255 times the high byte,
        // then either shifted down five bits or narrowed by sampleToByte when the shifted value
        // exceeds 255.
        int alpha = (imageBytes[i + 6] & 255) + (imageBytes[i + 7] & 255) * 255;
        int alphaValue = alpha >> 5 > 255 ? SampleMath.sampleToByte(alpha) & 255 : alpha >> 5 & 255;
        return alphaValue;
    }
}
