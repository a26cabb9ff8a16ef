package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Count-prefixed list of properties: Count single-precision values, then Count 32-bit integers.
 */
public final class PropertyList
{
	private int count;
	/**
	 * Gets Count.
	 *
	 * @return Count.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Sets Count.
	 * @param value Count.
	 */
	public final void setCount(int value)
	{
		count = value;
	}

	private float[] floatValues;
	/**
	 * Sets FloatValues.
	 * @param value FloatValues.
	 */
	public final void setFloatValues(float[] value)
	{
		floatValues = value;
	}

	private int[] intValues;
	/**
	 * Sets IntValues.
	 * @param value IntValues.
	 */
	public final void setIntValues(int[] value)
	{
		intValues = value;
	}
}
