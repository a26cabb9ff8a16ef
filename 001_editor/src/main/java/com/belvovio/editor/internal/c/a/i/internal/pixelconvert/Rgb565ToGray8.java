/*
 * Reads 16-bit little-endian pixels, unpacks them into red, green and blue with ColorPacker, and
 * writes one gray byte per pixel from an integer weighted sum.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class Rgb565ToGray8 extends PixelRowConverter {

    private static final int bytesPerPixel = 2;

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {

        ColorPacker.Rgb rgb = new ColorPacker.Rgb();

        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            int offset = 0;

            for (int j = 0; j < width; j++) {

                // Bytes si+offset and si+offset+1 form the word, low byte first; offset starts
                // again at 0 on each row.
                ColorPacker.unpack((int) (((source[si + offset] & 0xff)) | ((source[si + offset + 1] & 0xff) << 8)), rgb);

                // The weights add up to 10000, so the sum is luma scaled by 10000.
                int luma = 2126 * rgb.red + 7152 * rgb.green + 722 * rgb.blue;

                // Rounds half up through the remainder. For example, 10,20,30 gives 185960, which
                // is 18 with a remainder of 5960, so the result is 19.
                byte y = (byte) (luma / 10000 + (luma % 10000 >= 5000 ? 1 : 0));

                dest[di++] = y;

                offset += bytesPerPixel;
            }
        }
    }
}
