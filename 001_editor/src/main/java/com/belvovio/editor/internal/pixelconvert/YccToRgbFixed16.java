/*
 * Converts packed three-byte YCbCr pixels to three-byte R, G, B pixels through 16-bit fixed-point
 * tables built in the constructor and the scan decoder's shared byte table. convert walks the
 * entire input array from index 0 in steps of three and writes from output index 0. The output
 * array must therefore hold at least as many bytes as the input.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.jpeg.RawSegment;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class YccToRgbFixed16 extends PixelConverter {
    private final RawSegment table = ScanDecoder.getSharedTable();
    private int[] redFromCr;
    private int[] blueFromCb;
    private int[] greenFromCr;
    private int[] greenFromCb;

    public YccToRgbFixed16(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
        initTables();
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int i = 0;
        int j = 0;
        int offset = table.getLength();
        byte[] data = table.getData();

        // Each pass reads three bytes, so the input length should be a multiple of three.
        while (i < input.length) {
            int iY = ((short) input[i++]) & 0xFF;
            int iCb = ((short) input[i++]) & 0xFF;
            int iCr = ((short) input[i++]) & 0xFF;
            output[j++] = data[offset + iY + redFromCr[iCr]];
            // The green offset is -0.34414 (Cb - 128) - 0.71414 (Cr - 128) held at 2^16 scale,
            // summed with the bias from greenFromCb and shifted once.
            output[j++] = data[offset + iY + BitMath.shiftRight(greenFromCb[iCb] + greenFromCr[iCr], 16)];
            output[j++] = data[offset + iY + blueFromCb[iCb]];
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
        for(int i = 0, cr = -128; i <= 255; i++, cr++) {
            // For i = 255 (chroma 127) the red entry is (91881 * 127 + 32768) >> 16 = 178, close
            // to 1.402 * 127 = 178.05.
            redFromCr[i] = BitMath.shiftRight((toFixed(1.402) * cr) + (1 << 15), 16);
            blueFromCb[i] = BitMath.shiftRight((toFixed(1.772) * cr) + (1 << 15), 16);
            greenFromCr[i] = (-toFixed(0.71414)) * cr;
            greenFromCb[i] = (-toFixed(0.34414)) * cr + (1 << 15);
        }
    }
}
