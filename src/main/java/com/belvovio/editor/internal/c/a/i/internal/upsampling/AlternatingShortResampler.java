/*
 * Shrinks a grid of shorts to half size in each direction, with a rounding bias that alternates
 * along each row.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class AlternatingShortResampler implements ShortResampler
{

    @Override
    public short[][] resampleShorts(short[][] input)
    {
        // average each 2x2 group of samples into one result sample, with alternating rounding bias
        int accessorA = 0;
        int accessorB = 0;
        int bias = 1;
        // Both result dimensions come from input.length, so every input row needs at least
        // 2*(input.length/2) entries. An odd last row and column are dropped.
        short[][] result = new short[input.length / 2][];
        for (int iy = 0; iy < input.length / 2; iy++)
        {
            result[iy] = new short[input.length / 2];
            accessorB = 0;
            bias = 1;
            for (int ix = 0; ix < input.length / 2; ix++)
            {
                // input[0]->input[0][1]->input[1][0]->input[1][1]
                result[iy][ix] = (short) (
                    (input[accessorA][accessorB] + input[accessorA][accessorB + 1] +
                        input[accessorA + 1][accessorB] + input[accessorA + 1][accessorB + 1] + bias) >> 2);
                accessorB += 2;
                bias ^= 3;
            }
            accessorA += 2;
        }
        return result;
    }

}
