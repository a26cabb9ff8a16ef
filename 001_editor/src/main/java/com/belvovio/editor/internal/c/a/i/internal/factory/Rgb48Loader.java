/*
 * Decodes six-byte pixels that hold three little-endian 16-bit components. decodeToBuffer stores
 * the full 16-bit values as three elements per pixel. decodeToImage narrows each component through
 * SampleMath.sampleToByte and packs an opaque ARGB value for setRGB. Both paths advance the source
 * by six bytes per pixel, plus rowStride per row.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.shaded.media.graphics.internal.math.SampleMath;

@Deprecated
public class Rgb48Loader extends RasterLoader {


    public Rgb48Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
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

                // Low byte first, so the bytes 0x00 then 0x80 give 0x8000.
                int r = (imageBytes[i + 1] & 255) << 8 | imageBytes[i] & 255;
                int g = (imageBytes[i + 3] & 255) << 8 | imageBytes[i + 2] & 255;
                int b = (imageBytes[i + 5] & 255) << 8 | imageBytes[i + 4] & 255;
                // The offsets above are relative to i, so i moves by a whole pixel only after all
                // three components are read.
                i += 6;
                dataBuffer.setElem(x++, r);
                dataBuffer.setElem(x++, g);
                dataBuffer.setElem(x++, b);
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
                // Only the low eight bits of each sampleToByte result are kept; the first
                // component lands in the lowest byte and alpha is fixed at 255.
                int rgb = 255 << 24 | (SampleMath.sampleToByte(b) & 255) << 16 | (SampleMath.sampleToByte(g) & 255) << 8 | SampleMath.sampleToByte(r) & 255;
                image.setRGB(this.originX + col, this.originY + row, rgb);
                // Advancing after setRGB keeps i pointing at the current pixel while its
                // components are read.
                i += 6;
            }
            i += this.rowStride;
        }
    }
}
