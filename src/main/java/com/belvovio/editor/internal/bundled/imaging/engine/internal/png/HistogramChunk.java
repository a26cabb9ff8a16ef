/*
 * Serializes an array of frequencies as the hIST chunk body: the type code, then each entry as a
 * 2-byte big-endian value in array order.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;

public class HistogramChunk extends Chunk
{

	private int[] frequencies;

	public int[] getFrequencies()
	{
		return this.frequencies;
	}

	public void setFrequencies(int[] value)
	{
		this.frequencies = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// The size is taken from the array, so setFrequencies must be called first or this throws
		// NullPointerException. Three entries give 10 bytes and a framed length of 6.
		final byte[] data = new byte[4 + this.frequencies.length * 2];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Histogram, data, position);
		position += 4;

		// Frequencies, two bytes each
		for (int i = 0; i < this.frequencies.length; i++)
		{
			BigEndianWriter.writeUInt16(this.frequencies[i], data, position);
			position += 2;
		}

		return data;
	}
}
