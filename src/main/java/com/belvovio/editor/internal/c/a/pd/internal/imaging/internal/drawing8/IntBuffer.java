package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Buffer of 32-bit integer values.
 */
public final class IntBuffer extends Node2
{
	private int offset;
	/**
	 * Gets Offset.
	 *
	 * @return Offset.
	 */
	public final int getOffset()
	{
		return offset;
	}

	/**
	 * Sets Offset.
	 * @param value Offset.
	 */
	public final void setOffset(int value)
	{
		offset = value;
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

	private int[] values;
	/**
	 * Gets a copy of Values.
	 *
	 * @return Values.
	 */
	public final int[] getValues()
	{
		// Returns a clone so callers cannot alter the stored array. Throws NullPointerException if
		// setValues has never been called.
		return values.clone();
	}

	/**
	 * Sets Values and updates Count.
	 * @param value Values.
	 */
	public final void setValues(int[] value)
	{
		// Keeps the caller's array by reference. Later edits by the caller show up in the next
		// getValues copy.
		this.values = value;
        // Count tracks the array length. Passing null throws here, after values has already been
        // set to null.
        count = value.length;
	}
}
