package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Pair of single-precision values read one after the other.
 */
public final class FloatPair
{
	private float first;
	/**
	 * Sets First.
	 * @param value First.
	 */
	public final void setFirst(float value)
	{
		first = value;
	}

	private float second;
	/**
	 * Sets Second.
	 * @param value Second.
	 */
	public final void setSecond(float value)
	{
		second = value;
	}
}
