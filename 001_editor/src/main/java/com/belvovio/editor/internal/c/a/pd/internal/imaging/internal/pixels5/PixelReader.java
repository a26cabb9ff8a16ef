/*
 * Decodes raster pixel data into packed 32-bit ARGB ints: either a colour table for the whole
 * image or the pixels of a rectangular region. The public readPixels overloads and
 * readDefaultPixels all go through decodePixels, which builds a grey ramp for 8-bit indexed or
 * greyscale sources and otherwise decodes the colour map. readRegion goes through decodeRegion,
 * which clips the rectangle and then either decodes direct-colour pixels row by row or looks each
 * index byte up in the table from decodePixels. The nested ColorPacker does the final bit packing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ColorMapSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tga.RasterImage2;

public final class PixelReader {
    public static int[] readPixels(RasterImage2 src, int[] dest) {
        return decodePixels(src, dest);
    }

    public static int[] readPixels(RasterImage2 src) {
        return readPixels2(src, null);
    }

    public static int[] readPixels2(RasterImage2 src, int[] dest) {
        return decodePixels(src, dest);
    }

    public static int[] readRegion(RasterImage2 src, Rectangle2 region) {
        return decodeRegion(src, region);
    }

    /**
     * Used by the indexed branch of decodeRegion to get a freshly allocated colour table.
     */
    protected static int[] readDefaultPixels(RasterImage2 src) {
        return decodePixels(src, null);
    }

    /**
     * When pixels is null a new table is allocated. Otherwise the caller's array is filled in
     * place, and its length limits how many entries are written. The result may be null, for
     * example for an unknown entry size, or when no table applies and null was passed in.
     */
    private static int[] decodePixels(RasterImage2 src, int[] pixels) {
        // 8-bit indexed or greyscale sources get a linear grey ramp, and the stored colour map is
        // not read at all.
        if (src.getRawBitsPerPixel() == 8 && src.isIndexedOrGrayscale()) {
            if (pixels == null) {
                pixels = new int[256];
            }

            for (int i = 0; i < pixels.length; i++) {
                // Each entry is opaque grey with all three channels equal to its index, e.g. i =
                // 128 gives 0xFF808080.
                pixels[i] = (0xff << 24) | (i << 16) | (i << 8) | i;
            }

            return pixels;
        } else {
            byte colorType = src.getColorType();
            // Only flagged sources of colour type 1 or 9 decode a colour map. Every other source
            // falls through and gets the pixels argument back unchanged.
            if ((src.hasFlag()) && (colorType == 9 || colorType == 1)) {
                ColorMapSpec palette = src.getHeader().getColorMapSpec();
                if (pixels == null) {
                    pixels = new int[palette.getLength()];
                }

                switch (palette.getEntrySize()) {
                    case 15:
                    case 16: {
                        // Masking with 0xFFFF reads the map length as unsigned 16-bit. Taking the
                        // minimum with the array length keeps a short caller array from
                        // overflowing.
                        long len = ExtendedMath.min(pixels.length, palette.getLength() & 0xFFFF);
                        for (int i = 0; i < len; i++) {
                            int bitspersample = BitConverter2.toUInt16(src.getPixelData().getColorMapData(), i * 2);
                            // Bit 15 is the alpha bit only when the image has alpha. Otherwise
                            // every entry is treated as opaque, so alpha * 0xFF gives 255.
                            int alpha = src.hasAlpha() ? (((bitspersample & 0xFFFF) & 0x8000) >> 15) : 1;
                            int red = ((bitspersample & 0xFFFF) & 0x7c00) >> 10;
                            int green = ((bitspersample & 0xFFFF) & 0x03e0) >> 5;
                            int blue = (bitspersample & 0xFFFF) & 0x001f;

                            // The factor stretches 5-bit channels (0..31) to roughly 0..255: 31 *
                            // 8.225806 is about 255, and 16 * 8.225806 is about 132.
                            pixels[i] = ColorPacker.packArgb(alpha * 0xFF, TypeHelper.toInt(red * 8.225806f), TypeHelper.toInt(green * 8.225806f), TypeHelper.toInt(blue * 8.225806f));
                        }
                        break;
                    }
                    case 24: {
                        long len = ExtendedMath.min(pixels.length, palette.getLength() & 0xFFFF);
                        byte[] imageData = src.getPixelData().getColorMapData();
                        for (int i = 0; i < len; i++) {
                            int offset = i * 3;

                            // Entries are 3 bytes each. The byte at offset + 2 becomes red and the
                            // byte at offset + 0 becomes blue.
                            int red = imageData[offset + 2] & 0xFF;
                            int green = imageData[offset + 1] & 0xFF;
                            int blue = imageData[offset + 0] & 0xFF;

                            pixels[i] = ColorPacker.packRgb(red, green, blue);
                        }

                        break;
                    }
                    case 32: {
                        long len = ExtendedMath.min(pixels.length, palette.getLength() & 0xFFFF);
                        byte[] rawData = src.getPixelData().getColorMapData();
                        for (int i = 0; i < len; i++) {
                            int offset = i * 4;
                            // A 4-byte entry passes through packValue unchanged, so the alpha
                            // value stored in the map is kept.
                            int value = BitConverter2.toInt32Raw(rawData, offset);

                            pixels[i] = ColorPacker.packValue(value);
                        }
                        break;
                    }
                    default:
                        // An unsupported entry size returns null even when the caller supplied an
                        // array.
                        return null; // unknown
                }

                return pixels;
            } else {
                return pixels;
            }
        }
    }

    /**
     * Only the right and bottom edges are clipped against the image size. The clipped rectangle
     * sizes the output, and the colour type chooses between direct decoding and palette lookup.
     * Any other colour type yields null.
     */
    private static int[] decodeRegion(RasterImage2 src, Rectangle2 region) {
        int width = region.getWidth();
        int height = region.getHeight();

        // Example: image width 100, region x 90 and width 20 gives width 100 - 90 = 10.
        if (region.getX() + region.getWidth() > src.getWidth()) {
            width = src.getWidth() - region.getX();
        }

        if (region.getY() + region.getHeight() > src.getHeight()) {
            height = src.getHeight() - region.getY();
        }

        // A negative origin is clamped to zero here. The width and height computed above are kept
        // as they are.
        Rectangle2 clippedFrom = new Rectangle2(ExtendedMath.max(0, region.getX()), ExtendedMath.max(0, region.getY()
        ), width, height
        );

        switch (src.getColorType()) {
            case 2:
            case 3:
            case 10:
            case 11:
                return decodeRegionRgb(src, clippedFrom);
            case 1:
            case 9:
                int[] regionPixelData;
                regionPixelData = new int[clippedFrom.getWidth() * clippedFrom.getHeight()];
                // The table comes from decodePixels with a fresh array, so for 8-bit sources it is
                // the grey ramp.
                int[] pixels = readDefaultPixels(src);

                byte[] indexedData = readRegionBytes(src, region);
                for (int i = 0; i < indexedData.length; i++) {
                    // Each index byte is read as unsigned (0..255) and replaced by its table
                    // entry.
                    regionPixelData[i] = pixels[indexedData[i] & 0xFF];
                }
                return regionPixelData;
        }

        return null;
    }

    /**
     * Reads the region as one byte per pixel, which here means raw palette indices.
     */
    protected static byte[] readRegionBytes(RasterImage2 src, Rectangle2 region) {
        return readRegionRaw(src, region, 1);
    }

    /**
     * Copies a rectangle out of the flat image data row by row, in row-major order with a stride
     * of the full image width. The output holds exactly width * height * bytesPerPixel bytes.
     */
    private static byte[] readRegionRaw(RasterImage2 src, Rectangle2 region, int bytesPerPixel) {
        if (bytesPerPixel < 1) {
            throw new ArgumentOutOfRangeException("bytesPerEntry");
        }

        int height = region.getHeight();
        int width = region.getWidth();

        int imageWidth = src.getWidth();

        byte[] data = new byte[width * height * bytesPerPixel];
        int dataIdx, x;

        dataIdx = 0;
        x = region.getX();

        byte[] pixelData = src.getPixelData().getImageData();
        for (int row = 0; row < height; ++row) {
            int y = row + region.getY();
            int stride = imageWidth;
            // Pixel index of the row start. Example: image width 10, region x 2, y 3 gives 2 + 10
            // * 3 = 32, so the first row reads indices 32..35 when the width is 4.
            int iRowStartIdx = x + (stride * y);
            int iRowStopIdx = iRowStartIdx + width;
            for (int i = iRowStartIdx; i < iRowStopIdx; ++i) {
                if (bytesPerPixel > 1) {
                    // Pixel i starts at byte i * bytesPerPixel, and its bytes are copied in stored
                    // order.
                    int offset = i * bytesPerPixel;
                    for (int k = 0; k < bytesPerPixel; k++) {
                        data[dataIdx++] = pixelData[offset + k];
                    }
                } else {
                    data[dataIdx++] = pixelData[i];
                }
            }
        }

        return data;
    }

    /**
     * Converts a region of direct-colour pixels to packed ints. The source bits per pixel chooses
     * the layout. For a depth not handled below, the zero-filled array is returned as is.
     */
    private static int[] decodeRegionRgb(RasterImage2 src, Rectangle2 region) {
        final int height = region.getHeight();
        final int width = region.getWidth();

        int imageWidth = src.getWidth();
        int dataIdx, x;

        int[] data = new int[width * height];

        dataIdx = 0;
        x = region.getX();

        byte[] pixelData = src.getPixelData().getImageData();
        switch (src.getHeader().getImageSpec().getBitsPerPixel()) {
            case 24:
                for (int row = 0; row < height; ++row) {
                    int y = row + region.getY();
                    int iRowStartIdx = x + (imageWidth * y);
                    int iRowStopIdx = iRowStartIdx + width;
                    for (int i = iRowStartIdx; i < iRowStopIdx; ++i) {
                        int offset = i * 3;
                        // Of the 3 bytes per pixel, the byte at offset + 2 goes to bits 16..23 of
                        // the result and the byte at offset + 0 goes to bits 0..7.
                        int b = pixelData[offset + 2] & 0xFF;
                        int g = pixelData[offset + 1] & 0xFF;
                        int r = pixelData[offset + 0] & 0xFF;

                        data[dataIdx++] = ColorPacker.packRgb(b, g, r);
                    }
                }
                break;
            case 32:
                for (int row = 0; row < height; ++row) {
                    int y = row + region.getY();
                    int iRowStartIdx = x + (imageWidth * y);
                    int iRowStopIdx = iRowStartIdx + width;
                    for (int i = iRowStartIdx; i < iRowStopIdx; ++i) {
                        int offset = i * 4;
                        int value = BitConverter2.toInt32Raw(pixelData, offset);

                        // packValueFlagged ignores its flag, so the 4 raw bytes read as an int are
                        // stored unchanged whatever the compression type.
                        data[dataIdx++] = ColorPacker.packValueFlagged(value, (src.getCompressionType() == 4));
                    }
                }
                break;
            case 16:

                for (int row = 0; row < height; ++row) {
                    int y = row + region.getY();
                    int iRowStartIdx = x + (imageWidth * y);
                    int iRowStopIdx = iRowStartIdx + width;
                    for (int i = iRowStartIdx; i < iRowStopIdx; ++i) {
                        int bitsPerSample = BitConverter2.toUInt16(pixelData, i * 2);
                        // Same 1-5-5-5 layout as the 16-bit colour map: bit 15 is alpha only when
                        // the image has alpha, and the channels are scaled by about 255/31.
                        int alpha = src.hasAlpha() ? (((bitsPerSample & 0xFFFF) & 0x8000) >> 15) : 1;
                        int a = 255 * alpha;
                        int r = TypeHelper.toInt((((bitsPerSample & 0xFFFF) & 0x7c00) >> 10) * 8.225806f);
                        int g = TypeHelper.toInt((((bitsPerSample & 0xFFFF) & 0x03e0) >> 5) * 8.225806f);
                        int b = TypeHelper.toInt(((bitsPerSample & 0xFFFF) & 0x001f) * 8.225806f);

                        data[dataIdx++] = ColorPacker.packArgbFlagged(a, r, g, b, (src.getCompressionType() == 4));
                    }
                }
                break;
            case 8:
                for (int row = 0; row < height; ++row) {
                    int y = row + region.getY();
                    int iRowStartIdx = x + (imageWidth * y);
                    int iRowStopIdx = iRowStartIdx + width;
                    for (int i = iRowStartIdx; i < iRowStopIdx; ++i) {
                        // Each byte becomes an opaque grey by repeating its unsigned value in all
                        // three channels.
                        int value = pixelData[i];

                        data[dataIdx++] = ColorPacker.packRgb(value & 0xFF, value & 0xFF, value & 0xFF);
                    }
                }
                break;
            default:
                break;
        }

        return data;
    }

    private PixelReader() {
    }

    /**
     * Bit-packing helpers for the decoders. The flagged variants accept a flag but ignore it,
     * giving the same result as their unflagged forms.
     */
    private static final class ColorPacker {
        public static int packArgbFlagged(int alpha, int red, int green, int blue, boolean flag) {
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        }

        public static int packValueFlagged(int value, boolean flag) {
            return value;
        }

        public static int packValue(int value) {
            return packValueFlagged(value, false);
        }

        public static int packRgb(int red, int green, int blue) {
            // Always sets alpha to 0xFF. The channels are expected to be in 0..255, because larger
            // values would spill into neighbouring bits.
            return 0xFF000000 | (red << 16) | (green << 8) | blue;
        }

        public static int packArgb(int alpha, int red, int green, int blue) {
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
    }
}
