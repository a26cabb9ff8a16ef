/*
 * Rebuilds 8-bit-per-channel ARGB pixels from a byte stream in which each channel byte is a
 * difference from the same channel of the previous pixel in the row. Running channel sums persist
 * in fields across calls. onRowStart clears them, emitPixels advances them and packs each pixel
 * into an int of the output array, and copyPixels advances them without writing anything. Moving
 * the sums through copied pixels is what lets later pixels in the same row decode to the right
 * values.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Decodes 32bit ARGB pixels with delta byte encoding to output 32bit ARGB pixels.
 */
public class ByteDeltaRgbaReader extends Argb32RowDecoder {
    /**
     * Running sums of the previous pixel's channels, stored as signed bytes and read back with &
     * 0xFF to get 0..255.
     */
    private byte redSum;
    private byte greenSum;
    private byte blueSum;
    private byte alphaSum;

    public ByteDeltaRgbaReader(int bitsPerPixel, int width, int height, Rectangle pixelRange) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        int[] data = TypeHelper.cast(array, int[].class);
        int red = this.redSum & 0xFF;
        int green = this.greenSum & 0xFF;
        int blue = this.blueSum & 0xFF;
        int alpha = this.alphaSum & 0xFF;
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            // Adding the delta and casting to byte wraps modulo 256, so a sum of 250 plus a delta
            // of 10 gives 260, which becomes 4.
            red = (byte) ((input.getByte(inputIdx) & 0xFF) + red) & 0xFF;
            green = (byte) ((input.getByte(inputIdx + 1) & 0xFF) + green) & 0xFF;
            blue = (byte) ((input.getByte(inputIdx + 2) & 0xFF) + blue) & 0xFF;
            alpha = (byte) ((input.getByte(inputIdx + 3) & 0xFF) + alpha) & 0xFF;
            data[index[0]++] = alpha << 24 | red << 16 | green << 8 | blue;
        }
        this.redSum = (byte) red;
        this.greenSum = (byte) green;
        this.blueSum = (byte) blue;
        this.alphaSum = (byte) alpha;
    }

    @Override
    protected void onRowStart() {
        this.redSum = this.greenSum = this.blueSum = this.alphaSum = 0;
    }

    @Override
    protected void copyPixels(ByteSource input, int startIdx, int yIdx, int toCopy) {
        int red = this.redSum & 0xFF;
        int green = this.greenSum & 0xFF;
        int blue = this.blueSum & 0xFF;
        int alpha = this.alphaSum & 0xFF;
        for (int x = 0; x < toCopy; x++, startIdx += this.bytesPerPixel) {
            red = (byte) ((input.getByte(startIdx) & 0xFF) + red) & 0xFF;
            green = (byte) ((input.getByte(startIdx + 1) & 0xFF) + green) & 0xFF;
            blue = (byte) ((input.getByte(startIdx + 2) & 0xFF) + blue) & 0xFF;
            alpha = (byte) ((input.getByte(startIdx + 3) & 0xFF) + alpha) & 0xFF;
        }
        this.redSum = (byte) red;
        this.greenSum = (byte) green;
        this.blueSum = (byte) blue;
        this.alphaSum = (byte) alpha;
    }
}
