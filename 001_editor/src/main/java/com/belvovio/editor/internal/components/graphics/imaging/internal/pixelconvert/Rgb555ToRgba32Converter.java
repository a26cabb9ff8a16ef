/*
 * Expands rows of 16-bit 555 pixels into four-byte pixels ordered red, green, blue and then 0xff.
 * ColorPacker splits the 5-bit fields into full bytes.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class Rgb555ToRgba32Converter extends PixelRowConverter {

    @Override
    protected void convertLine(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride) {
        // A single holder is reused for every pixel, so each unpack overwrites the previous
        // pixel's channels.
        ColorPacker.Rgb rgb = new ColorPacker.Rgb();
        for (int y = 0; y < height; y++) {
            int cursor = sourceStartIndex + y * sourceLineSize;
            int bufferCursor = bufferStartIndex + y * bufferStride;

            for (int x = 0, mark = 0; x < width; x++, mark += bytespPerRgb555) {
                // Each pixel is read as a little-endian word: the byte at mark is the low half and
                // the byte after it the high half.
                int clr = (source[cursor + mark] & 0xff) | ((source[cursor + mark + 1] & 0xff) << 8);
                ColorPacker.unpackRgb555(clr, rgb);
                bufferData[bufferCursor++] = (byte) rgb.red;
                bufferData[bufferCursor++] = (byte) rgb.green;
                bufferData[bufferCursor++] = (byte) rgb.blue;
                bufferData[bufferCursor++] = (byte) 0xff;
            }
        }
    }

    /**
     * Byte size of one packed 555 pixel, used to step mark along the row.
     */
    private final static int bytespPerRgb555 = 2;
}
