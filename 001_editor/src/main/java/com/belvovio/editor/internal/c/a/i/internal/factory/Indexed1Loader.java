/*
 * Unpacks one-bit pixels, most significant bit first, into an int array covering the whole region
 * and writes it in a single call. The raster path stores raw 0 or 1 samples into band 0. The image
 * path stores opaque black and white ARGB values via setRGB.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;

@Deprecated
public class Indexed1Loader extends RasterLoader {

    /**
     * Computed once from Color2 in the static block; bit 0 maps to blackArgb and bit 1 to
     * whiteArgb.
     */
    private static final int blackArgb;
    private static final int whiteArgb;

    static {
        Color2 blackColor = Color2.fromArgb(255, 0, 0, 0);
        blackArgb = blackColor.toArgb();
        Color2 whiteColor = Color2.fromArgb(255, 255, 255, 255);
        whiteArgb = whiteColor.toArgb();
    }

    Indexed1Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings, imageData);
    }

    @Override
    protected void decodeToBuffer() {
        int[] decodedData = unpackBits(false);
        getRaster().setSamples(this.originX, this.originY, this.bitsPerPixel, this.channels, 0, decodedData);
    }

    @Override
    protected void decodeToImage() {
        int[] decodedData = unpackBits(true);
        getBitmap().setRGB(this.originX, this.originY, this.bitsPerPixel, this.channels, decodedData, 0, this.bitsPerPixel);
    }

    private int[] unpackBits(boolean withPalette) {
        byte[] imageBytes = this.readPixelBytes();
        // Holds one entry per pixel, with rows laid out one after another at bitsPerPixel entries
        // each, which matches the scansize passed to setRGB.
        int[] decodedData = new int[this.bitsPerPixel * this.channels];
        int index = 0;
        int bitIndex = 7;
        for (int i = 0; i < decodedData.length; i++) {

            int value = (imageBytes[index] >> bitIndex) & 0x01;
            decodedData[i] = withPalette ? paletteColor(value) : value;

            bitIndex--;

            // At the end of a row the index moves past the current byte plus rowStride more bytes,
            // so each row starts at bit 7 of a fresh byte; example: with 10 columns, row 0 uses
            // all of byte 0 and bits 7 and 6 of byte 1, and row 1 starts at byte 2 + rowStride.
            if ((i + 1) % this.bitsPerPixel == 0) {
                bitIndex = 7;
                index += this.rowStride + 1;
            } else if (bitIndex == -1) {
                bitIndex = 7;
                index++;
            }
        }
        return decodedData;
    }

    private int paletteColor(int bitValue) {
        return bitValue == 0 ? blackArgb : whiteArgb;
    }
}
