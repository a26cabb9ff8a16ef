/*
 * Maps each 16-bit RGB pixel to its nearest palette entry and packs the resulting indexes, several
 * per byte. onInitialized decides once whether the source is 5-6-5 or 5-5-5, and convertLine
 * dispatches on that flag to one of two parallel loops. Each pixel is scaled to 8-bit channels,
 * built into an ARGB int with alpha 0xFF, and looked up with palette.getNearestColorIndex. The
 * index is then ORed into tmp at a descending bit position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb16ToIndexedConverter extends PackedConverter {
    /**
     * tmp is a field, so a partly filled byte persists between pixels. It is cleared after every
     * byte written.
     */
    private byte tmp;
    /**
     * The flag stays false until onInitialized runs, so any conversion before that takes the 5-5-5
     * path.
     */
    private boolean is565Format = false;

    @Override
    protected void onInitialized() {
        super.onInitialized();
        is565Format = PixelDataFormat.op_Equality(sourceFormat, PixelDataFormat.getRgb16Bpp565());
    }

    /// <summary>
    /// Converts 16 bit pixel data to index based pixel data.
    /// </summary>
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride, int startBit) {
        if (is565Format) {
            convertRgb565ToIndexed(src, srcOffset, srcLength, width, height, dst, dstOffset, dstStride, startBit);
        } else {
            convertRgb555ToIndexed(src, srcOffset, srcLength, width, height, dst, dstOffset, dstStride, startBit);
        }
    }

    private void convertRgb555ToIndexed(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride, int startBit) {
        int index;
        int isbp = firstBit;
        int pixel;
        int r;
        int t;

        for (int i = 0; i < height; i++) {
            t = i * dstStride + dstOffset;
            int k = srcOffset + i * sourceLineSize;
            // Each row starts packing at startBit. Every later byte in the row restarts at
            // firstBit.
            isbp = startBit;
            for (int j = 0; j < width; j++) {
                r = j * sourceBytesPerPixel;
                pixel = (src[k + r] & 0xff) | ((src[k + r + 1] & 0xff) << 8);

                int red = (pixel & 0x7C00) >>> 10;
                // 8.2258... is 255/31, which maps field values 0..31 onto 0..255 before
                // TypeHelper.round.
                red = TypeHelper.round(8.225806451612904 * red + 0.5);

                int green = (pixel & 0x03E0) >>> 5;
                green = TypeHelper.round(8.225806451612904 * green + 0.5);

                int blue = (pixel & 0x001F);
                blue = TypeHelper.round(8.225806451612904 * blue + 0.5);

                // Red occupies bits 16-23, green 8-15 and blue 0-7.
                int argb = 0xFF000000 | (red << 16) | (green << 8) | blue;


                index = this.palette.getNearestColorIndex(argb);

                // Any index beyond maxPaletteIndex is replaced by colorKeyIndex.
                if (index > maxPaletteIndex) {
                    index = this.colorKeyIndex;
                }

                // Example with startBit and firstBit both 4 and destinationBitsPerPixel 4: the
                // first pixel lands in bits 4-7 and isbp drops to 0. The second lands in bits 0-3
                // and isbp drops to -4, so the byte is written.
                tmp = (byte) (tmp | (((byte) index) << isbp));
                isbp -= destinationBitsPerPixel;
                // The last pixel of a row also flushes tmp, so a row never shares its final byte
                // with the next row, even when that byte is not full.
                if (isbp < 0 || j + 1 == width) {
                    isbp = firstBit;
                    dst[t++] = tmp;
                    tmp = 0;
                }
            }
        }
    }

    private void convertRgb565ToIndexed(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride, int startBit) {
        int index;
        int pixel;
        int r;
        int t;

        for (int i = 0; i < height; i++) {
            t = i * dstStride + dstOffset;
            int k = srcOffset + i * sourceLineSize;
            int isbp = startBit;
            for (int j = 0; j < width; j++) {
                r = j * sourceBytesPerPixel;
                pixel = (src[k + r] & 0xff) | ((src[k + r + 1] & 0xff) << 8);

                int red = (pixel & 0xF800) >>> 11;
                red = TypeHelper.round(8.225806451612904 * red + 0.5);

                int green = (pixel & 0x07E0) >>> 5;
                // Green has six bits (0..63) in this layout, so it is scaled by 255/63.
                green = TypeHelper.round((255 / 63.0) * green + .5);

                int blue = (pixel & 0x001F);
                blue = TypeHelper.round(8.225806451612904 * blue + 0.5);

                int argb = 0xFF000000 | (red << 16) | (green << 8) | blue;

                index = this.palette.getNearestColorIndex(argb);

                if (index > maxPaletteIndex) {
                    index = this.colorKeyIndex;
                }

                tmp = (byte) (tmp | (((byte) index) << isbp));
                isbp -= destinationBitsPerPixel;
                if (isbp < 0 || j + 1 == width) {
                    isbp = firstBit;
                    dst[t++] = tmp;
                    tmp = 0;
                }
            }
        }
    }
}
