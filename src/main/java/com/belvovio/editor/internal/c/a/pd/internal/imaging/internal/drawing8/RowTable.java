package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

public class RowTable extends HeaderRecord
{
	/**
	 * Null until setRows is called. Before then every row accessor throws NullPointerException,
	 * and rowN needs at least N+1 rows.
	 */
	private int[][] rows;
	/**
	 * Gets row0
	 */
	public final int[] getRow0()
	{
		return rows[0];
	}

	/**
	 * Sets row0
	 * @param value row0
	 */
	public final void setRow0(int[] value)
	{
		rows[0] = value;
	}

	/**
	 * Gets row1
	 */
	public final int[] getRow1()
	{
		return rows[1];
	}

	/**
	 * Sets row1
	 * @param value row1
	 */
	public final void setRow1(int[] value)
	{
		rows[1] = value;
	}

	/**
	 * Gets row2
	 */
	public final int[] getRow2()
	{
		return rows[2];
	}

	/**
	 * Sets row2
	 * @param value row2
	 */
	public final void setRow2(int[] value)
	{
		rows[2] = value;
	}

	/**
	 * Gets row3
	 */
	public final int[] getRow3()
	{
		return rows[3];
	}

	/**
	 * Sets row3
	 * @param value row3
	 */
	public final void setRow3(int[] value)
	{
		rows[3] = value;
	}

	/**
	 * Gets row4
	 */
	public final int[] getRow4()
	{
		return rows[4];
	}

	/**
	 * Sets row4
	 * @param value row4
	 */
	public final void setRow4(int[] value)
	{
		rows[4] = value;
	}

	public final int[][] getRows()
	{
		return rows;
	}

	public final void setRows(int[][] rows)
	{
		// Stores the caller's array by reference, so later changes by the caller show through the
		// row accessors.
		this.rows = rows;
	}
}
