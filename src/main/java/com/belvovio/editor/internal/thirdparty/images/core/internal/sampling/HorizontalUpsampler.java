/*
 * Doubles one channel of data[0] horizontally in place. Blocks are id*16 bytes, the first id*8
 * bytes of each input block are each written twice to fill the matching output block, and input
 * past the last whole block is dropped.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

import com.belvovio.editor.internal.jpeg.ComponentInfo;

public class HorizontalUpsampler implements FilterTransform
{
	private final ComponentInfo component;
	private final int channel;

	public HorizontalUpsampler(ComponentInfo component, int channel)
	{
		this.component = component;
		this.channel = channel;
	}

	@Override
	public void process(byte[][][] data)
	{
		int scanLine = component.id * 8 * 2;
		int count = data[0][channel].length / scanLine;
		byte[] output = new byte[scanLine * count];
		for (int b = 0, i = 0; b < count; b++, i++)
		{
			for (int by = 0, j = 0; by < component.id * 8; by++)
			{
				byte val = data[0][channel][(scanLine * i) + by];
				// With id 1, input bytes 0 to 7 of a block become output bytes 0 to 15 as A, A, B,
				// B and so on; input bytes 8 to 15 are never read.
				output[(scanLine * b) + j] = val;
				output[(scanLine * b) + j + 1] = val;
				j += 2;
			}
		}

		data[0][channel] = output;
	}
}
