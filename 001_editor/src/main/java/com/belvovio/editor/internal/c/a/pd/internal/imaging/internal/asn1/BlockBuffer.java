/*
 * Gathers input into a one-block buffer and passes each complete block to the transform's
 * transformBlock. The partial block left at the end goes to doFinal. Callers call update any
 * number of times and end with finish; reset zeroes the buffer for reuse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.BlockTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteArrayUtils;

/**
 * This class buffers data processed by a block transform.
 */
public class BlockBuffer
{
	private BlockTransform transform;
	private byte[] buffer;
	private int blockSize;
	private int bufferedCount;

	public BlockBuffer(BlockTransform transform)
	{
		this(transform, transform.getBlockSize());
	}

	public BlockBuffer(BlockTransform transform, int blockSize)
	{
		this.transform = transform;
		this.blockSize = blockSize;
		buffer = new byte[blockSize];
	}

	public void reset()
	{
		ByteArrayUtils.clear(buffer, 0, blockSize);
		bufferedCount = 0;
	}

	public void update(byte[] input)
	{
		update(input, 0, input.length);
	}

	public void update(byte[] input, int inputOffset, int length)
	{
		// Read number of input bytes to fill buffer.
		int bufferFill = Math.min(blockSize - bufferedCount, length);
		System.arraycopy(input, inputOffset, buffer, bufferedCount, bufferFill);

		bufferedCount += bufferFill;

		// Transform only once the buffer holds a full block.
		if (bufferedCount == blockSize)
		{
			transform.transformBlock(buffer, 0, blockSize, buffer, 0);

			// With blockSize 16, bufferedCount 10 and length 40, 6 bytes fill the buffer and two
			// whole blocks are taken straight from input at offsets 6 and 22. The last 2 bytes are
			// then kept, so bufferedCount always ends below blockSize.
			int offset = bufferFill;

			int blocks = ((length - bufferFill) / blockSize);
			for (int i = 0; i < blocks; i++)
			{
				transform.transformBlock(input, inputOffset + offset, blockSize, buffer, 0);
				offset += blockSize;
			}

			// Leftover bytes
			bufferedCount = length - offset;
			if (bufferedCount > 0)
			{
				System.arraycopy(input, inputOffset + offset, buffer, 0, bufferedCount);
			}
		}
	}

	public byte[] finish()
	{
		return transform.doFinal(buffer, 0, bufferedCount);
	}
}
