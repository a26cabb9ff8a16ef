/*
 * Halves every row into new arrays by averaging adjacent pairs with a rounding bias alternating 0
 * and 1; 10, 11, 20, 23 becomes 10, 22, and an odd row drops its last value.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class ShortDownsampler implements ShortResampler {
    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ShortResampler
    public short[][] resampleShorts(short[][] src) {
        short[][] result = new short[src.length][];
        for (int l = 0; l < src.length; l++) {
            result[l] = new short[(src[l].length / 2)];
            int cur = 0;
            int i = 0;
            int j = 0;
            while (i < result[l].length) {
                result[l][i] = (short) (((src[l][j] + src[l][j + 1]) + cur) >> 1);
                cur ^= 1;
                i++;
                j += 2;
            }
        }
        return result;
    }
}
