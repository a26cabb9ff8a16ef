/*
 * Converts rows of three-byte YCbCr pixels into four-byte B, G, R, A pixels with alpha fixed at
 * 255, using 16-bit fixed-point lookup tables filled in the constructor. Each channel byte is read
 * from the scan decoder's shared table at its length plus Y plus a table-derived chroma delta.
 * convert follows the given start indices, width and height, stepping input rows by the inherited
 * stride and output rows by outputStride.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.jpeg.RawSegment;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class YccToBgraFixed16 extends PixelConverter {
    private final RawSegment table = ScanDecoder.getSharedTable();
    private int[] redFromCr;
    private int[] blueFromCb;
    private int[] greenFromCr;
    private int[] greenFromCb;

    public YccToBgraFixed16(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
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
            // The two row steps are independent, so either buffer may carry padding past width
            // pixels.
            rowInputIndex = inputIndex + stride * y;
            rowOutputIndex = y * outputStride + outputIndex;
            position = rowInputIndex;

            for (x = 0; x < width; x++) {
                byte iY = input[position++];
                byte iCb = input[position++];
                byte iCr = input[position++];
                // Masking with 0xFF turns the signed bytes into 0..255 table indices; without it,
                // bytes above 127 would produce negative indices.
                output[rowOutputIndex++] = data[offset + (iY & 0xFF) + blueFromCb[iCb & 0xFF]];
                // With Cb = Cr = 128 the green sum is 0 + 32768, which shifts to 0, so a neutral
                // pixel gets data[offset + Y] in all three colour channels.
                output[rowOutputIndex++] = data[offset + (iY & 0xFF) + BitMath.shiftRight(greenFromCb[iCb & 0xFF]  + greenFromCr[iCr & 0xFF], 16)];
                output[rowOutputIndex++] = data[offset + (iY & 0xFF) + redFromCr[iCr & 0xFF]];
                output[rowOutputIndex++] = (byte) 255;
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
        for(int i = 0, cr = -128; i <= 255; i++, cr++) {
            redFromCr[i] = BitMath.shiftRight((toFixed(1.402) * cr) + (1 << 15), 16);
            blueFromCb[i] = BitMath.shiftRight((toFixed(1.772) * cr) + (1 << 15), 16);
            greenFromCr[i] = (-toFixed(0.71414)) * cr;
            // The 1 << 15 half-unit bias is added only here, so the green sum in convert is
            // rounded once rather than twice.
            greenFromCb[i] = (-toFixed(0.34414)) * cr + (1 << 15);
        }
    }
}
