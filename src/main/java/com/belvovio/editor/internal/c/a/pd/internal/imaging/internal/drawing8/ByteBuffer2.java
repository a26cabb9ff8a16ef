package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public final class ByteBuffer2
{
	private final byte[] buffer;
	/**
	 * Gets buffer array
	 *
	 * @return buffer array
	 */
	public final byte[] getBuffer()
	{
		// Returns the internal array, not a copy. Writes through it bypass the position tracking
		// in append.
		return buffer;
	}

	private int position;

	/**
	 * With size 0 the buffer starts full, so the first append throws.
	 */
	public ByteBuffer2(int size)
	{
		buffer = new byte[size];
		position = 0;
	}

	/**
	 * Appends the specified data.
	 *
	 * @param input data to append
	 * @return buffer filled status
	 */
	public final boolean append(byte[] input)
	{
		// Once full, any further append throws, even with empty input.
		if (position >= buffer.length)
		{
			throw new ArgumentException2("Buffer is filled yet.");
		}

		// Checked before copying, so a rejected append leaves the buffer and position unchanged.
		if (position + input.length > buffer.length)
		{
			throw new ArgumentException2("Too much data.");
		}

		System.arraycopy(input, 0, buffer, position, input.length);

		position += input.length;

		// True exactly when this append filled the buffer, e.g. size 8: appending 5 bytes returns
		// false, then 3 more returns true.
		return position == buffer.length;
	}
}
