/*
 * Halves a grid of shorts in each direction, replacing each 2x2 group with the floor of its mean,
 * so 1, 2, 2, 2 gives 7 >> 2 = 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class ShortAverageResampler implements ShortResampler
{

    @Override
    public short[][] resampleShorts(short[][] input)
    {
        // average each 2x2 group of samples into one result sample
        int accessorA = 0;
        int accessorB = 0;

        // The result is square with side input.length/2. Each input row needs at least that many
        // pairs of entries, and an odd last row and column are ignored.
        short[][] result = new short[input.length / 2][];
        for (int iy = 0; iy < input.length / 2; iy++)
        {
            result[iy] = new short[input.length / 2];
            accessorB = 0;
            for (int ix = 0; ix < input.length / 2; ix++)
            {
                // input[0]->input[0][1]->input[1][0]->input[1][1]
                result[iy][ix] = (short) (
                    (input[accessorA][accessorB] + input[accessorA][accessorB + 1] +
                        input[accessorA + 1][accessorB] + input[accessorA + 1][accessorB + 1]) >> 2);
                accessorB += 2;
            }
            accessorA += 2;
        }
        return result;
    }

}
