/*
 * Reads 16-bit-per-channel RGBA pixels, eight input bytes each in red, green, blue, alpha order,
 * and packs each into a long with no further conversion. The constructor fixes the byte order of
 * each 16-bit value. The class keeps no state between pixels and overrides neither onRowStart nor
 * copyPixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Converts 16bit RGB pixels to output 64bit RGB pixels.
 */
public class Rgba64Reader extends BitmapRowConverter {
    private final int bytesPerPixel;
    private final boolean littleEndian;

    public Rgba64Reader(int bitsPerPixel, int width, int height, Rectangle pixelRange, int byteOrder) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        // Stride between pixels; only the first eight bytes of each pixel are read.
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 is 0x4949, the "II" (little-endian) byte order mark
        this.littleEndian = byteOrder == 18761;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        long[] pixels = TypeHelper.cast(array, long[].class);
        boolean isLittleEndian = this.littleEndian;
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            int red, green, blue, alpha;
            if (isLittleEndian) {
                // Little-endian: the byte at the higher offset is the high half, so 0x34, 0x12
                // reads as 0x1234.
                red = (input.getByte(inputIdx + 1) & 0xFF) << 8
                        | (input.getByte(inputIdx) & 0xFF);
                green = (input.getByte(inputIdx + 3) & 0xFF) << 8
                        | (input.getByte(inputIdx + 2) & 0xFF);
                blue = (input.getByte(inputIdx + 5) & 0xFF) << 8
                        | (input.getByte(inputIdx + 4) & 0xFF);
                alpha = (input.getByte(inputIdx + 7) & 0xFF) << 8
                        | (input.getByte(inputIdx + 6) & 0xFF);
            } else {
                red = (input.getByte(inputIdx) & 0xFF) << 8
                        | (input.getByte(inputIdx + 1) & 0xFF);
                green = (input.getByte(inputIdx + 2) & 0xFF) << 8
                        | (input.getByte(inputIdx + 3) & 0xFF);
                blue = (input.getByte(inputIdx + 4) & 0xFF) << 8
                        | (input.getByte(inputIdx + 5) & 0xFF);
                alpha = (input.getByte(inputIdx + 6) & 0xFF) << 8
                        | (input.getByte(inputIdx + 7) & 0xFF);
            }
            // Same bit layout as the delta reader, with alpha in bits 48 to 63 and blue in 0 to
            // 15; the order of the ORs does not matter because the fields do not overlap.
            pixels[index[0]++] = (long) red << 32 | (long) green << 16 | blue | (long) alpha << 48;
        }
    }
}
