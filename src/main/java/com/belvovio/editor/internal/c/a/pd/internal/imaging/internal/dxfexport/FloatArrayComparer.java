/*
 * Compares float arrays by length, then element by element, and hashes them from each element's
 * raw bits; the untyped overrides cast and delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.EqualityComparerBase;

public class FloatArrayComparer extends EqualityComparerBase<float[]>
{
	public final boolean areEqual(float[] left, float[] right)
	{
		// Different lengths differ at once; a null array throws here.
		if (left.length != right.length)
		{
			return false;
		}
		for (int i = 0; i < left.length; i++)
		{
			if (left[i] != right[i])
			{
				return false;
			}
		}
		return true;
	}

	public final int computeHash(float[] value)
	{
		// Multiplies by 23 per element with int overflow wrapping; an empty array hashes to 17.
		int code = 17;
		for (float v : value)
		{
			code = code * 23 + BitConverter2.toInt32Raw(BitConverter2.getBytes(v), 0);

		}
		return code;
	}

	@Override
	public boolean equalsT(Object obj1, Object obj2)
	{
		return areEqual((float[])obj1, (float[])obj2);
	}

	@Override
	public int hashCodeT(Object obj)
	{
		return computeHash((float[])obj);
	}
}
