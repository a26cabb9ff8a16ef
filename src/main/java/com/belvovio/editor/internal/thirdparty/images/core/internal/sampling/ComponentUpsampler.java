/*
 * Widens one channel of data[0] in place by repeating each byte tableHigh times across, replacing
 * data[0][channel] with a new array of whole blocks; the block width comes from the component's
 * id, the target width and its horizontal factor.
 */
package com.belvovio.editor.internal.thirdparty.images.core.internal.sampling;

import com.belvovio.editor.internal.jpeg.ByteArrays;
import com.belvovio.editor.internal.jpeg.ComponentInfo;

public class ComponentUpsampler implements FilterTransform
{
	private final ComponentInfo component;
	private final int channel;
	private final int width;
	private final int height;

	public ComponentUpsampler(ComponentInfo component, int channel, int width, int height)
	{
		this.component = component;
		this.channel = channel;
		this.width = width;
		this.height = height;
	}

	@Override
	public void process(byte[][][] data)
	{
		int widthFactor = width / (component.getTableHigh() & 0xFF);
		int heightFactor = height / (component.getTableLow() & 0xFF);
		// With id 1, width 4 and tableHigh 2, widthFactor is 2 and each block is 16 bytes: the
		// first 8 input bytes of a block are each written twice, so A, B becomes A, A, B, B, and
		// input past the last whole block is dropped.
		int scanLine = component.id * widthFactor * 8;
		int stride = component.id * widthFactor * 8;
		int count = data[0][channel].length / stride;
		byte[] output = new byte[stride * count];
		for (int b = 0, i = 0; b < count; b++, i++)
		{
			for (int by = 0, j = 0; by < component.id * 8; by++)
			{
				byte val = data[0][channel][(scanLine * i) + by];
				for (int wf = component.getTableHigh() & 0xFF; wf > 0; wf--)
				{
					output[(stride * b) + j] = val;
					j++;
				}
			}

			// When heightFactor exceeds 1, the block just built is copied forward into the
			// following blocks, and b advances past each copy while i still moves one input block
			// per pass.
			if (heightFactor > 1)
			{
				for (int hf = 1; hf < height; hf++)
				{
					ByteArrays.copyBytes(
							output,
							stride * b,
							output,
							stride * (b + 1),
							(component.id * 8) * (component.getTableHigh() & 0xFF));
					b++;
				}
			}
		}

		data[0][channel] = output;
	}
}
