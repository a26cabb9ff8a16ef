package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * EMF+ blend factors: Count positions (first values), then Count factors (second values).
 */
public final class BrushShape extends EmfPlusShapeData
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

	private float[] firstValues;
	/**
	 * Gets FirstValues.
	 *
	 * @return FirstValues.
	 */
	public final float[] getFirstValues()
	{
		return firstValues;
	}

	/**
	 * Sets FirstValues.
	 * @param value FirstValues.
	 */
	public final void setFirstValues(float[] value)
	{
		firstValues = value;
	}

	private float[] secondValues;
	/**
	 * Gets SecondValues.
	 *
	 * @return SecondValues.
	 */
	public final float[] getSecondValues()
	{
		return secondValues;
	}

	/**
	 * Sets SecondValues.
	 * @param value SecondValues.
	 */
	public final void setSecondValues(float[] value)
	{
		secondValues = value;
	}
}
