/*
 * Rebuilds 16-bit-per-channel RGBA pixels from a stream in which each 16-bit channel value is a
 * difference from the same channel of the previous pixel in the row, and packs each result into a
 * long. Each pixel takes eight input bytes in red, green, blue, alpha order, and the constructor
 * fixes the byte order of every 16-bit value once. Running sums in the fields carry between calls.
 * onRowStart zeroes them, emitPixels advances them while writing output, and copyPixels advances
 * them without writing, so skipped pixels still feed later deltas.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Decodes 16bit RGB pixels with delta byte encoding to output 64bit RGB pixels.
 */
public class Rgba64DeltaReader extends BitmapRowConverter {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    /**
     * Running channel sums of the previous pixel, each kept in 0..0xFFFF.
     */
    private int redSum;
    private int greenSum;
    private int blueSum;

    private int alphaSum;

    public Rgba64DeltaReader(int bitsPerPixel, int width, int height, Rectangle pixelRange, int byteOrder) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        // The loops step by this stride but read only the first eight bytes of each pixel; a
        // 64-bit pixel gives a stride of 8.
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 is 0x4949, the "II" (little-endian) byte order mark
        this.littleEndian = byteOrder == 18761;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        long[] pixels = TypeHelper.cast(array, long[].class);
        int red = this.redSum;
        int green = this.greenSum;
        int blue = this.blueSum;
        int alpha = this.alphaSum;
        boolean isLittleEndian = this.littleEndian;
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            int redInc, greenInc, blueInc, alphaInc;
            if (isLittleEndian) {
                // Low byte first, so bytes 0x34 then 0x12 give 0x1234.
                redInc = (input.getByte(inputIdx + 1) & 0xFF) << 8
                        | (input.getByte(inputIdx) & 0xFF);
                greenInc = (input.getByte(inputIdx + 3) & 0xFF) << 8
                        | (input.getByte(inputIdx + 2) & 0xFF);
                blueInc = (input.getByte(inputIdx + 5) & 0xFF) << 8
                        | (input.getByte(inputIdx + 4) & 0xFF);
                alphaInc = (input.getByte(inputIdx + 7) & 0xFF) << 8
                        | (input.getByte(inputIdx + 6) & 0xFF);
            } else {
                // High byte first, so bytes 0x12 then 0x34 give 0x1234.
                redInc = (input.getByte(inputIdx) & 0xFF) << 8
                        | (input.getByte(inputIdx + 1) & 0xFF);
                greenInc = (input.getByte(inputIdx + 2) & 0xFF) << 8
                        | (input.getByte(inputIdx + 3) & 0xFF);
                blueInc = (input.getByte(inputIdx + 4) & 0xFF) << 8
                        | (input.getByte(inputIdx + 5) & 0xFF);
                alphaInc = (input.getByte(inputIdx + 6) & 0xFF) << 8
                        | (input.getByte(inputIdx + 7) & 0xFF);
            }
            // Masking with 0xFFFF wraps the sum modulo 65536, so 0xFFF0 plus a delta of 0x0020
            // gives 0x10010, which becomes 0x0010.
            red = 0xFFFF & (redInc + red);
            green = 0xFFFF & (greenInc + green);
            blue = 0xFFFF & (blueInc + blue);
            alpha = 0xFFFF & (alphaInc + alpha);
            // Alpha fills bits 48 to 63, red 32 to 47, green 16 to 31 and blue 0 to 15. The other
            // channels are cast to long before shifting so their bits are not lost past bit 31,
            // while blue needs no cast because it is never above 0xFFFF and widens with no sign
            // bits.
            pixels[index[0]++] = (long) alpha << 48 | (long) red << 32 | (long) green << 16 | blue;
        }
        this.redSum = red;
        this.greenSum = green;
        this.blueSum = blue;
        this.alphaSum = alpha;
    }

    @Override
    protected void onRowStart() {
        this.redSum = this.greenSum = this.blueSum = this.alphaSum = 0;
    }

    @Override
    protected void copyPixels(ByteSource input, int startIdx, int yIdx, int toCopy) {
        int red = this.redSum;
        int green = this.greenSum;
        int blue = this.blueSum;
        int alpha = this.alphaSum;
        boolean isLittleEndian = this.littleEndian;
        for (int x = 0; x < toCopy; x++, startIdx += this.bytesPerPixel) {
            int redInc, greenInc, blueInc, alphaInc;
            if (isLittleEndian) {
                redInc = (input.getByte(startIdx + 1) & 0xFF) << 8
                        | (input.getByte(startIdx) & 0xFF);
                greenInc = (input.getByte(startIdx + 3) & 0xFF) << 8
                        | (input.getByte(startIdx + 2) & 0xFF);
                blueInc = (input.getByte(startIdx + 5) & 0xFF) << 8
                        | (input.getByte(startIdx + 4) & 0xFF);
                alphaInc = (input.getByte(startIdx + 7) & 0xFF) << 8
                        | (input.getByte(startIdx + 6) & 0xFF);
            } else {
                redInc = (input.getByte(startIdx) & 0xFF) << 8
                        | (input.getByte(startIdx + 1) & 0xFF);
                greenInc = (input.getByte(startIdx + 2) & 0xFF) << 8
                        | (input.getByte(startIdx + 3) & 0xFF);
                blueInc = (input.getByte(startIdx + 4) & 0xFF) << 8
                        | (input.getByte(startIdx + 5) & 0xFF);
                alphaInc = (input.getByte(startIdx + 6) & 0xFF) << 8
                        | (input.getByte(startIdx + 7) & 0xFF);
            }
            // Same wrapping addition as in emitPixels, but the results are kept only in the
            // running sums.
            red = 0xFFFF & (redInc + red);
            green = 0xFFFF & (greenInc + green);
            blue = 0xFFFF & (blueInc + blue);
            alpha = 0xFFFF & (alphaInc + alpha);
        }
        this.redSum = red;
        this.greenSum = green;
        this.blueSum = blue;
        this.alphaSum = alpha;
    }
}
