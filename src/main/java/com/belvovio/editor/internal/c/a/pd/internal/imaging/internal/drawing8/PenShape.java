package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * EMF+ blend colors: Count positions, then Count colors (packed ARGB values).
 */
public final class PenShape extends EmfPlusShapeData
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

	private float[] positions;
	/**
	 * Gets Positions.
	 *
	 * @return Positions.
	 */
	public final float[] getPositions()
	{
		return positions;
	}

	/**
	 * Sets Positions.
	 * @param value Positions.
	 */
	public final void setPositions(float[] value)
	{
		positions = value;
	}

	private int[] colors;
	/**
	 * Gets Colors.
	 *
	 * @return Colors.
	 */
	public final int[] getColors()
	{
		return colors;
	}

	/**
	 * Sets Colors.
	 * @param value Colors.
	 */
	public final void setColors(int[] value)
	{
		colors = value;
	}
}
