package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class for converting a 16 bit per pixel RGB, with 5 bits for each color component, to 8 bit grayscale.
 */
class Rgb16ToGrayscaleConverter extends ColorConverterBase {
    private static final int MAX_DIRECT_INDEX = 2;

    /// <summary>
    /// Converts pixel data.
    /// </summary>
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int pixel;
        Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();
        int t;
        int r;

        for (int i = 0; i < height; i++) {
            r = 0;
            t = i * dstStride + dstOffset;
            int k = srcOffset + i * sourceLineSize;
            for (int j = 0; j < width; j++) {
                // Two bytes per pixel, low byte first.
                pixel = (src[k + r] & 0xff) | ((src[k + r + 1] & 0xff) << 8);
                Rgb16Codec.unpack555(pixel, rgb);


                // Weighted luma: 0.2126 R + 0.7152 G + 0.0722 B
                int iTmp = (2126 * rgb.red + 7152 * rgb.green + 722 * rgb.blue); // for round to nearest integer
                // The weights sum to 10000, so the quotient is the gray level and a remainder of
                // 5000 or more rounds up. White gives 2550000 / 10000 = 255.
                int iGray = (iTmp / 10000 + (((iTmp % 10000) >= 5000) ? (1) : (0)));

                dst[t++] = (byte) iGray;

                r += 2;
            }
        }
    }
}
