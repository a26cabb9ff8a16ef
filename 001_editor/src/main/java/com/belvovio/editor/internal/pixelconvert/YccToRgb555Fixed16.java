/*
 * Converts rows of three-byte YCbCr pixels into two-byte 15-bit RGB pixels. Each pixel first
 * yields 8-bit red, green and blue through 16-bit fixed-point tables and the scan decoder's shared
 * byte table. Each channel is then rounded to 5 bits and packed with blue in the low bits. The
 * tables are filled once in the constructor and read on every convert call.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.jpeg.RawSegment;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class YccToRgb555Fixed16 extends PixelConverter {
    private final RawSegment table = ScanDecoder.getSharedTable();
    private int[] redFromCr;
    private int[] blueFromCb;
    private int[] greenFromCr;
    private int[] greenFromCb;

    public YccToRgb555Fixed16(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
        initTables();
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int offset = table.getLength();
        byte[] data = table.getData();
        int rowInputIndex;
        int rowOutputIndex;
        int x;
        int position;

        for (int y = 0; y < height; y++) {
            rowInputIndex = inputIndex + stride * y;
            // Input rows advance by the inherited stride field and output rows by the outputStride
            // argument; each pixel consumes three input bytes and writes two.
            rowOutputIndex = y * outputStride + outputIndex;
            position = rowInputIndex;

            for (x = 0; x < width; x++) {
                int iY = ((short) input[position++]) & 0xFF;
                int iCb = ((short) input[position++]) & 0xFF;
                int iCr = ((short) input[position++]) & 0xFF;
                byte red = data[offset + iY + redFromCr[iCr]];
                // Both chroma bytes feed green: the two 2^16-scaled terms are summed, with the
                // rounding bias already in greenFromCb, and then shifted once.
                byte green = data[offset + iY + BitMath.shiftRight(greenFromCb[iCb] + greenFromCr[iCr], 16)];
                byte blue = data[offset + iY + blueFromCb[iCb]];

                // Scale each 8-bit channel down to 5 bits and pack as X1R5G5B5, little-endian.
                int blue2 = (byte) ((double) (blue & 0xFF) / (255d / 31d) + 0.5) & 0b0000011111;
                // Dividing by 255/31 and adding 0.5 rounds to nearest: 255 maps to 31, and 128
                // gives 15.56 + 0.5, so 16; the mask keeps the five low bits.
                int green2 = ((byte) ((double) (green & 0xFF) / (255d / 31d) + 0.5) & 0b0000011111) << 5;
                int red2 = ((byte) ((double) (red & 0xFF) / (255d / 31d) + 0.5) & 0b0000011111) << 10;

                // Blue occupies bits 0-4, green 5-9 and red 10-14; bit 15 is always zero, so white
                // packs to 0x7FFF.
                int pixel = blue2 | green2 | red2;
                // Low byte first, so 0x7FFF is stored as 0xFF then 0x7F.
                output[rowOutputIndex++] = (byte) (pixel & 0x000000FF);
                output[rowOutputIndex++] = (byte) (( pixel & 0x0000FF00 ) >> 8);
            }
        }
    }

    // Fixed-point value with 16 fractional bits.
    private static int toFixed(double x) {
        return (int) (x * (1 << 16) + 0.5);
    }

    private void initTables() {
        redFromCr = new int[256];
        blueFromCb = new int[256];
        greenFromCr = new int[256];
        greenFromCb = new int[256];
        // Index i maps to signed chroma i - 128; index 128 gives 0 in redFromCr, blueFromCb and
        // greenFromCr and only the bias in greenFromCb, so neutral chroma adds nothing to Y.
        for(int i = 0, cr = -128; i <= 255; i++, cr++) {
            redFromCr[i] = BitMath.shiftRight((toFixed(1.402) * cr) + (1 << 15), 16);
            blueFromCb[i] = BitMath.shiftRight((toFixed(1.772) * cr) + (1 << 15), 16);
            greenFromCr[i] = (-toFixed(0.71414)) * cr;
            greenFromCb[i] = (-toFixed(0.34414)) * cr + (1 << 15);
        }
    }
}
