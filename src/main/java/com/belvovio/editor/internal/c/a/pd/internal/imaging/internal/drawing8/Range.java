package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Start, end and count are stored independently. Nothing keeps count equal to end - start or
 * requires start <= end.
 */
public class Range extends HeaderRecord
{
	private int start;
	/**
	 * Gets Start.
	 *
	 * @return Start.
	 */
	public final int getStart()
	{
		return start;
	}

	/**
	 * Sets Start.
	 * @param value Start.
	 */
	public final void setStart(int value)
	{
		start = value;
	}

	private int end;
	/**
	 * Gets End.
	 *
	 * @return End.
	 */
	public final int getEnd()
	{
		return end;
	}

	/**
	 * Sets End.
	 * @param value End.
	 */
	public final void setEnd(int value)
	{
		end = value;
	}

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
}
