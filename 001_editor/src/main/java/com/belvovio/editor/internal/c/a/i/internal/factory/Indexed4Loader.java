/*
 * Unpacks four-bit pixels, high nibble first, into one int per pixel and writes them as a block.
 * The raster path stores raw indices 0..15 into band 0. The image path looks each index up in
 * ColorPalette2.DEFAULT_16_COLORS and writes the colors via setRGB.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2;

@Deprecated
public class Indexed4Loader extends RasterLoader {

    public Indexed4Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings, imageData);
    }


    @Override
    protected void decodeToBuffer() {
        int[] decodedData = unpackNibbles(false);
        getRaster().setSamples(this.originX, this.originY, this.bitsPerPixel, this.channels, 0, decodedData);
    }

    @Override
    protected void decodeToImage() {
        int[] decodedData = unpackNibbles(true);
        getBitmap().setRGB(this.originX, this.originY, this.bitsPerPixel, this.channels, decodedData, 0, this.bitsPerPixel);
    }

    private int[] unpackNibbles(boolean isIndexedImage) {
        byte[] imageBytes = this.readPixelBytes();
        int[] decodedData = new int[this.bitsPerPixel * this.channels];
        int index = 0;
        // 4 selects the high nibble of the current byte and 0 selects the low nibble.
        int nibbleIndex = 4;
        for (int i = 0; i < decodedData.length; i++) {

            int value = (imageBytes[index] >> nibbleIndex) & 0x0F;
            decodedData[i] = isIndexedImage ? paletteEntry(value) : value;

            // A row end always resets to the high nibble of a fresh byte after skipping rowStride
            // bytes; example: with 3 columns, row 0 reads the byte 0 high nibble, the byte 0 low
            // nibble and the byte 1 high nibble, and row 1 begins at byte 2 + rowStride.
            if ((i + 1) % this.bitsPerPixel == 0) {
                nibbleIndex = 4;
                index += this.rowStride + 1;
            } else if (nibbleIndex == 0) {
                nibbleIndex = 4;
                index++;
            } else if (nibbleIndex == 4) {
                nibbleIndex = 0;
            }
        }
        return decodedData;
    }

    private int paletteEntry(int bitValue) {
        // The 0x0F mask in unpackNibbles limits bitValue to 0..15.
        return ColorPalette2.DEFAULT_16_COLORS[bitValue];
    }
}
