/*
 * Converts inverted 8-bit CMYK pixels into three-byte Y, Cb, Cr pixels. Each pixel is first turned
 * into red, green and blue as in the other CMYK converters, then each output byte is the sum of
 * three coefficientTable entries shifted right by 16. The constructor fills that table once: eight
 * blocks of 256 16.16 products, one block per RGB-to-YCbCr coefficient.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CmykToYcbcrTableConverter extends PixelConverter {
    private static final int FIXED_POINT_SHIFT = 16;
    private static final int OFFSET_1280 = 1280;
    private static final int OFFSET_1792 = 1792;
    private static final int OFFSET_512 = 512;
    /**
     * 128 << 16, the offset that centres Cb and Cr on 128 once the sum is shifted.
     */
    private static final int CHROMA_BIAS = 8388608;
    private static final int OFFSET_1024 = 1024;
    private static final int OFFSET_1536 = 1536;
    private static final int OFFSET_256 = 256;
    private static final int ROUNDING_HALF = 32768;
    private static final int OFFSET_768 = 768;
    private static final int CR_OFFSET = 1280;
    private static final int ZERO_OFFSET = 0;
    private static final int TABLE_SIZE = 2048;
    private final int[] coefficientTable = new int[TABLE_SIZE];

    public CmykToYcbcrTableConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                                     ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                                     ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);

        // Fixed-point RGB to YCbCr coefficients, one 256-entry block per term
        for (int i = 0; i <= 255; i++) {
            coefficientTable[i + ZERO_OFFSET] = toFixed(0.299) * i;
            coefficientTable[i + OFFSET_256] = toFixed(0.587) * i;
            coefficientTable[i + OFFSET_512] = toFixed(0.114) * i + ROUNDING_HALF;
            coefficientTable[i + OFFSET_768] = -toFixed(0.16874) * i;
            coefficientTable[i + OFFSET_1024] = -toFixed(0.33126) * i;
            // The block at 1280 is both the blue term of Cb and the red term of Cr. Its
            // ROUNDING_HALF - 1 keeps the top at 255: for B = 255 with R = G = 0, Cb sums to 32768
            // * 255 + 8388608 + 32767 = 16777215, which shifts to 255, whereas one more would
            // reach 256 and wrap to 0.
            coefficientTable[i + CR_OFFSET] = toFixed(0.5) * i + CHROMA_BIAS + ROUNDING_HALF - 1;
            coefficientTable[i + OFFSET_1536] = -toFixed(0.41869) * i;
            coefficientTable[i + OFFSET_1792] = -toFixed(0.08131) * i;
        }
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {

        for (int j = 0; j < height; j++) {
            int sourcePos = srcOffset + (this.sourceLineSize * j);
            int targetPos = dstOffset + (dstStride * j);
            for (int i = 0; i < width; i++) {
                int pixelOffset = sourcePos + i * this.sourceColorModel.getBytesPerPixel();
                double c = 1 - ((src[pixelOffset++] & 0xff) / 255d);
                double m = 1 - ((src[pixelOffset++] & 0xff) / 255d);
                double y = 1 - ((src[pixelOffset++] & 0xff) / 255d);
                double k = 1 - ((src[pixelOffset++] & 0xff) / 255d);
                byte red = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - c) * (1 - k)));
                byte green = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - m) * (1 - k)));
                byte blue = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - y) * (1 - k)));

                // The luma weights become 19595, 38470 and 7471, which sum to exactly 65536, so
                // white (255, 255, 255) gives 65536 * 255 + 32768, shifting to 255.
                dst[targetPos++] = (byte) ((coefficientTable[(red & 0xff) + ZERO_OFFSET] +
                        coefficientTable[(green & 0xff) + OFFSET_256] +
                        coefficientTable[(blue & 0xff) + OFFSET_512]) >> FIXED_POINT_SHIFT);

                // For a gray pixel with R = G = B the Cb weights -11059, -21709 and 32768 cancel,
                // as do the Cr weights 32768, -27439 and -5329, leaving only the bias, so both
                // chroma bytes come out as 128.
                dst[targetPos++] = (byte) ((coefficientTable[(red & 0xff) + OFFSET_768] +
                        coefficientTable[(green & 0xff) + OFFSET_1024] +
                        coefficientTable[(blue & 0xff) + OFFSET_1280]) >> FIXED_POINT_SHIFT);

                dst[targetPos++] = (byte) ((coefficientTable[(red & 0xff) + OFFSET_1280] +
                        coefficientTable[(green & 0xff) + OFFSET_1536] +
                        coefficientTable[(blue & 0xff) + OFFSET_1792]) >> FIXED_POINT_SHIFT);
            }
        }
    }

    // Converts a coefficient to 16.16 fixed point
    private static int toFixed(double d) {
        return (int) (d * (1 << FIXED_POINT_SHIFT) + 0.5);
    }
}
