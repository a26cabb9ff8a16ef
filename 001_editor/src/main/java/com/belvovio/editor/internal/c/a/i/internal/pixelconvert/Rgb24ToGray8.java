/*
 * Turns 4-byte pixels into three bytes of luma and two chroma values using the LumaTableBase
 * segments. Each output byte is the sum of three table lookups shifted right by SHIFT and masked
 * to 8 bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class Rgb24ToGray8 extends LumaTableBase {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {

        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            for (int j = 0; j < width; j++) {
                int blue = (int) source[si++] & 0xff;
                int green = (int) source[si++] & 0xff;
                int red = (int) source[si++] & 0xff;
                // The fourth source byte is not used.
                si++; // skip

                // The first byte takes weight 0.299, the second 0.587 and the third 0.114. For
                // 255,255,255 the sum is 65536 * 255 + 32768, and shifting by 16 gives 255.
                byte y = (byte) ((
                        (lookupTable[blue + OFFSET_0] + lookupTable[green + OFFSET_256] + lookupTable[red + OFFSET_512])
                                >> SHIFT) & 0xff);
                // For an all-zero pixel only the bias in the 0.5 segment is left, so cb and cr
                // both come out as 128.
                byte cb = (byte) ((
                        (lookupTable[blue + OFFSET_768] + lookupTable[green + OFFSET_1024] + lookupTable[red + OFFSET_1280])
                                >> SHIFT) & 0xff);
                byte cr = (byte) ((
                        (lookupTable[blue + OFFSET_1280_SECOND] + lookupTable[green + OFFSET_1536] + lookupTable[red + OFFSET_1792])
                                >> SHIFT) & 0xff);

                dest[di++] = y;
                dest[di++] = cb;
                dest[di++] = cr;
            }
        }
    }
}
