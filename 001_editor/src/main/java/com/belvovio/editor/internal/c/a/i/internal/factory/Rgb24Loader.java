/*
 * Copies three-byte pixels from the locked data. The buffer path writes the bytes unchanged, in
 * source order, as three elements per pixel. The image path packs them into opaque ARGB values for
 * setRGB. Rows advance by rowStride extra source bytes and by getRowSkip() extra destination
 * elements.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;

@Deprecated
public class Rgb24Loader extends RasterLoader {


    public Rgb24Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings, imageData);
    }


    @Override
    protected void decodeToBuffer() {
        DataBuffer dataBuffer = this.getDataBuffer();
        byte[] imageBytes = this.readPixelBytes();

        int j = 0;
        int x = getPixelOffset();
        int y = getRowSkip();
        for (int row = 0; row < this.channels; row++) {
            for (int col = 0; col < this.bitsPerPixel; col++) {

                // No reordering happens here, so the destination buffer receives the components in
                // the same order as the source.
                dataBuffer.setElem(x++, imageBytes[j++] & 255);

                dataBuffer.setElem(x++, imageBytes[j++] & 255);

                dataBuffer.setElem(x++, imageBytes[j++] & 255);
            }

            j += this.rowStride;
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
                int r = imageBytes[i++] & 255;
                int g = imageBytes[i++] & 255;
                int b = imageBytes[i++] & 255;
                // Alpha is forced to 255 and the first source byte becomes the low eight bits;
                // example: the bytes 0x10, 0x20 and 0x30 give 0xFF302010.
                int rgb = 255 << 24 | (b & 255) << 16 | (g & 255) << 8 | (r & 255);
                image.setRGB(this.originX + col, this.originY + row, rgb);
            }

            i += this.rowStride;
        }
    }
}
