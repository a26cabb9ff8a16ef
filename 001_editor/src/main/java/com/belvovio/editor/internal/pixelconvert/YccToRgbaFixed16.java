/*
 * Converts packed three-byte YCbCr pixels to four-byte R, G, B, A pixels with alpha set to 255. It
 * uses 16-bit fixed-point tables built in the constructor and the scan decoder's shared byte
 * table. convert walks the whole input array from index 0 and writes from output index 0, so the
 * output needs four bytes for every three input bytes. Three static helpers compute single
 * channels in floating point without the tables.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.jpeg.RawSegment;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class YccToRgbaFixed16 extends PixelConverter {
    private final RawSegment table = ScanDecoder.getSharedTable();
    private int[] redFromCr;
    private int[] blueFromCb;
    private int[] greenFromCr;
    private int[] greenFromCb;

    public YccToRgbaFixed16(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
        initTables();
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int i = 0;
        int j = 0;
        int offset = table.getLength();
        byte[] data = table.getData();

        while (i < input.length) {
            int iY = ((short) input[i++]) & 0xFF;
            int iCb = ((short) input[i++]) & 0xFF;
            int iCr = ((short) input[i++]) & 0xFF;
            // Each channel is data[offset + Y + delta], where delta is a rounded chroma
            // contribution taken from the tables.
            output[j++] = data[offset + iY + redFromCr[iCr]];
            output[j++] = data[offset + iY + BitMath.shiftRight(greenFromCb[iCb] + greenFromCr[iCr], 16)];
            output[j++] = data[offset + iY + blueFromCb[iCb]];
            output[j++] = (byte) 255;
        }
    }

    public static byte yccToRed(byte y, byte cb, byte cr) {
        float r;
        // Bytes are read unsigned and Cr is re-centred on 128; for y = 200 and cr = 255 the sum is
        // 200 + 1.402 * 127 = 378.05.
        r = ((float)(y & 0xFF)) + (float)(1.402F * ((cr & 0xFF) - 128));
        // The result is clamped to 0..255 and rounded by adding 0.5 before truncation, so 378.05
        // becomes 255 and 100.4 becomes 100.
        return (byte) (0xFF & (r < 0 ? 0 : (r > 255 ? 255 : (int)(r + 0.5F))));
    }

    public static byte yccToGreen(byte y, byte cb, byte cr) {
        float g;
        // Both chroma bytes are re-centred on 128, so cb = cr = 128 makes green equal to y.
        g = ((float)(y & 0XFF)) - (float)(0.34414F * ((cb & 0XFF) - 128)) - (float)(0.71414F * ((cr & 0XFF) -128));
        return (byte) (0xFF & (g < 0 ? 0 : (g > 255 ? 255 : (int)(g + 0.5F))));
    }

    public static byte yccToBlue(byte y, byte cb, byte cr) {
        float b;
        b = ((float)(y & 0xFF)) + (float)(1.772F * ((cb & 0xFF) - 128));
        // Same clamp and rounding as the red helper; y = 0 with cb = 0 gives 0 - 226.8, which
        // clamps to 0.
        return (byte) (0xFF & (b < 0 ? 0 :(b > 255 ? 255 : (int)(b + 0.5F))));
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
        // The tables use the same chroma mapping as the helpers: index i means i - 128, and only
        // greenFromCb carries the 1 << 15 rounding bias.
        for(int i = 0, cr = -128; i <= 255; i++, cr++) {
            redFromCr[i] = BitMath.shiftRight((toFixed(1.402) * cr) + (1 << 15), 16);
            blueFromCb[i] = BitMath.shiftRight((toFixed(1.772) * cr) + (1 << 15), 16);
            greenFromCr[i] = (-toFixed(0.71414)) * cr;
            greenFromCb[i] = (-toFixed(0.34414)) * cr + (1 << 15);
        }
    }
}
