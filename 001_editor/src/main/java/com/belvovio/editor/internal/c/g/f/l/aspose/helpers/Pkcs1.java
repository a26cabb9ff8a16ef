/*
 * Int-array helpers for RSA signature checking, one byte value per element: strip leading zeros,
 * left-pad to a fixed length, and apply the RSA operation.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;

public class Pkcs1
{

	static int[] OS2IP(int[] value)
	{
		// Skip leading zero elements
		int i = 0;
		// The post-increment leaves i one past the first non-zero element, hence the decrement.
		// For example, {0,0,5,7} stops with i=3, which becomes 2 and yields {5,7}.
		while (value[i++] == 0 && i < Array.boxing(value).size())
		{
		}
		--i;

		if (i > 0)
		{
			final int[] temp = new int[Array.boxing(value).size() - i];
			Buffer.blockCopy(Array.boxing(value), i, Array.boxing(temp), 0, Array.boxing(temp).size());
			value = temp;
		}
		return value;
	}

	static int[] I2OSP(int[] value, final int size)
	{
		final int[] temp = new int[size];
		// Right-aligns value inside size elements, so the leading positions stay zero.
		Array.copy(Array.boxing(value), 0, Array.boxing(temp), temp.length - value.length, value.length);
		for (int i = 0; i < temp.length; ++i)
		{
			temp[i] &= 0xff;
		}

		return temp;
	}

	static int[] RSAVP1(final Rsa rsa, final int[] value)
	{
		final byte[] enc = rsa.encrypt(value);

		final int[] result = new int[enc.length];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = enc[i] & 0xff;
		}

		return result;
	}

}
