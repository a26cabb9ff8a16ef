/*
 * Static helpers that convert between a 64-entry 8x8 block and the eight values at the start of
 * its rows, trim trailing zeros, and copy with a length check. Null input throws, while the unpack
 * methods return false for shapes they don't recognise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

public final class BlockUnpacker
{
	private BlockUnpacker()
	{
	}

	public static boolean unpackBlock(short[] data, short[][] block)
	{
		// Cleared first so that a wrong length leaves null; a nonzero value off the first column
		// leaves the partly filled array in place.
		block[0] = null;
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		if (data.length != 64)
		{
			//can't recognize this format
			return false;
		}

		block[0] = new short[8];
		for (int i = 0; i < 64; i++)
		{
			// read the first value of each row
			if ((i & 7) == 0)
			{
				// Example: data[8] = 5 gives block[0][1] = 5.
				block[0][i >> 3] = data[i];
			}
			else
			{
				if (data[i] != 0)
				{
					//can't recognize this format
					return false;
				}
			}
		}

		return true;
	}

	public static boolean unpackRow(short[] packedData, short[] row)
	{
		if (packedData == null)
		{
			throw new ArgumentNullException("packedData");
		}

		if (packedData.length != 8)
		{
			return false;
		}

		for (int i = 0; i < packedData.length; i++)
		{
			// Writes only indices 0, 8, ..., 56 of row and leaves the rest untouched.
			row[i << 3] = packedData[i];
		}

		return true;
	}

	public static short[] trimTrailingZeros(short[] data)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		short[] res = ByteArrayUtil.EMPTY_SHORT_ARRAY;
		if (data.length < 2)
		{
			if (data.length == 1)
			{
				res = new short[1];
				res[0] = data[0];
			}

			return res;
		}

		int zeroCount = 0;
		// The loop stops before index 0, so the first value stays even when it is zero: {3, 0, 0}
		// gives {3} and {0, 0} gives {0}.
		for (int i = data.length - 1; i != 0; i--)
		{
			if (data[i] != 0)
			{
				break;
			}

			zeroCount++;
		}

		res = new short[data.length - zeroCount];
		System.arraycopy(data, 0, res, 0, res.length);
		return res;
	}

	public static void copyUnpacked(short[] data, int unpackedLength, short[] unpacked)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		if (data.length > unpackedLength)
		{
			throw new ArgumentFormatException("Data length is greater than unpacked length");
		}

		// Only the first data.length entries of unpacked are replaced.
		System.arraycopy(data, 0, unpacked, 0, data.length);
	}
}
