/*
 * Halves each row by averaging adjacent pairs while keeping the row count; an odd row length drops
 * the last sample.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

class HorizontalHalfSampler implements SampleTransform
{
	@Override
	public short[][] sample(short[][] component_data)
	{
		short[][] output_data = new short[component_data.length][];

		for (int i = 0; i < component_data.length; i++)
		{
			output_data[i] = new short[component_data[i].length / 2];

			int val = 0;
			for (int j = 0; j < output_data[i].length; j++)
			{
				output_data[i][j] = (short)((component_data[i][j * 2] + component_data[i][j * 2 + 1] + val) >> 1);
				// The rounding bias alternates between 0 and 1, so a pair summing to 7 gives 3 at
				// even outputs and 4 at odd ones.
				val ^= 1;
			}
		}

		return output_data;
	}
}
