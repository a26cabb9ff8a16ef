/*
 * Halves a block of samples in both directions by averaging each 2x2 group; rows are sized from
 * the outer length, so the input is treated as square: 16x16 becomes 8x8, and an odd size drops
 * the last row and column.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

class BoxDownsampler implements SampleTransform
{
	@Override
	public short[][] sample(short[][] component_data)
	{
		short[][] input_data = component_data;
		short[][] output_data = new short[component_data.length / 2][];

		for (int i = 0, x = 0; i < component_data.length / 2; i++, x += 2)
		{
			output_data[i] = new short[component_data.length / 2];
			for (int j = 0, y = 0; j < component_data.length / 2; j++, y += 2)
			{
				// The sum is shifted right by 2, which rounds the mean down: 10, 11, 12 and 13
				// give 46 >> 2 = 11.
				output_data[i][j] = (short)((input_data[x][y] + input_data[x][y + 1] + input_data[x + 1][y] + input_data[x + 1][y + 1]) >> 2);
			}
		}

		return output_data;
	}
}
