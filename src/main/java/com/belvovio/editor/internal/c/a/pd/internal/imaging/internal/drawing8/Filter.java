package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Trailing data of an EMF+ string format: its single-precision values (tab stops), then its pairs of
 * 32-bit integers (character ranges); a part whose count is zero stays null.
 */
public final class Filter
{
	private float[] values;
	/**
	 * Sets Values.
	 * @param value Values.
	 */
	public final void setValues(float[] value)
	{
		values = value;
	}

	private KeyValue[] pairs;
	/**
	 * Sets Pairs.
	 * @param value Pairs.
	 */
	public final void setPairs(KeyValue[] value)
	{
		pairs = value;
	}
}
