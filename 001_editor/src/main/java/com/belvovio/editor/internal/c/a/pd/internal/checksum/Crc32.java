/*
 * Computes a CRC-32 over a whole ByteBlock in one static call, using the reflected polynomial
 * 0xedb88320, an all-ones start value and a final bit inversion. Instances carry no state, and the
 * constructor's init step does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;

public class Crc32 extends BaseObject
{
	protected static void init(Crc32 crc)
	{
	}

	/**
	 * Initializes a new instance of the Crc32 class.
	 */
	public Crc32()
	{
		init(this);
	}

	/**
	 * Initializes a new instance of the Crc32 class.
	 */
	public Crc32(Context c)
	{
	}

	/**
	 * Processes every byte from index 0 to bytes.length. An empty block skips the loop and returns
	 * ~0xffffffff, which is 0.
	 */
	public static int computeCrc(ByteBlock bytes)
	{
		final int seed = 0xffffffff;
		final int polynomial = 0xedb88320;
		int checksum = seed;
		int index = 0;
		int crc;
		while (index < bytes.length)
			{
				// reflected CRC-32: eight shift rounds over the low byte of the running value
				int test = (int)(bytes.data[index++] & 0xff);
				test = (int)((checksum ^ (int)test & 0xff) & 0xff);
				// 0 - (test & 1) is all ones when the low bit is set and zero otherwise, so each
				// round XORs in the polynomial only for odd values without branching.
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				crc = (int)(0 - (test & 1) & polynomial);
				test = (int)(test >>> 1 ^ (int)crc);
				// The eight-round result for the byte is folded into the running value shifted
				// right by 8.
				checksum = (int)(checksum >>> 8 ^ (int)test);
			}

		// The final inversion matches the all-ones seed.
		return (int)(~checksum);
	}
}
