/*
 * Rounds sizes up to 4-byte boundaries and pads streams to match.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public final class AlignmentUtil
{
	private AlignmentUtil()
	{
	}

	public static int alignUp(int i)
	{
		if (i % 4 != 0)
		{
			// For example, 5 becomes 5 + 3 = 8.
			i += 4 - i % 4;
		}
		return i;
	}

	public static long alignUp(long i)
	{
		if (i % 4 != 0)
		{
			i += 4 - i % 4;
		}
		return i;
	}

	public static void writePadding(StreamContainer streamContainer, long offset)
	{
		// Counts from offset rather than the stream start; a remainder of 1 writes 3 zero bytes.
		long padding = (streamContainer.getPosition() - offset) % 4;
		if (padding != 0)
		{
			for (; padding < 4; padding++)
			{
				streamContainer.writeByte((byte)0x00);
			}
		}
	}

	public static short paddingFor(long value)
	{
		short padding = 0;
		if (value % 4 != 0)
		{
			// For example, 6 gives 2.
			padding = (short)(4 - value % 4);
		}
		return padding;
	}
}
