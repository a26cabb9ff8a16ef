package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Count-prefixed array of single-precision values (such as the EMF+ compound line data).
 */
public final class SectionData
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

	private float[] data;
	/**
	 * Gets Data.
	 * @return Data.
	 */
	public final float[] getData()
	{
		return data;
	}

	/**
	 * Sets Data.
	 * @param value Data.
	 */
	public final void setData(float[] value)
	{
		data = value;
	}
}
