/*
 * Decodes two-byte little-endian samples. The buffer path stores each 16-bit value as one element
 * of the target DataBuffer. The image path turns each value into an ARGB color through the
 * subclass hook mapSample and then calls setRGB. Row and column loops and rowStride skipping work
 * as in the other RasterLoader subclasses.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;

@Deprecated
abstract class Gray16Loader extends RasterLoader {

    protected Gray16Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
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

                // Low byte first: the bytes 0x34 then 0x12 give 0x1234.
                int value = imageBytes[i++] & 255
                    | (imageBytes[i++] & 255) << 8;
                // The buffer path keeps the full 16-bit value and applies no mapping.
                dataBuffer.setElem(x++, value);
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
                int value = imageBytes[i++] & 255
                    | (imageBytes[i++] & 255) << 8;
                image.setRGB(this.originX + col, this.originY + row, mapSample(value));
            }
            i += this.rowStride;
        }
    }

    /**
     * Receives a 16-bit sample in 0..65535 and returns the packed ARGB value passed to setRGB;
     * each subclass defines its own gray mapping.
     */
    protected abstract int mapSample(int sampleValue);
}
