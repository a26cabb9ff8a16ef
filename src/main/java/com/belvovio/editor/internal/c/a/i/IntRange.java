package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.IndexOutOFRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/** Generate range of integer numbers.
 */
public class IntRange
{
	/** All generated range elements.    */
	private int[] range;

	// <summary>
	// Initializes a new instance of the IntRange class.
	// </summary>
	// <param name="start">The start element.</param>
	// <param name="count">The count of elements.</param>
	public IntRange(int start, int count) {
		// Defaults step to 1, so IntRange(3, 4) holds {3, 4, 5, 6}.
		this(start, count, 1);
	}

	// <summary>
	// Initializes a new instance of the IntRange class.
	// </summary>
	// <param name="start">The start element.</param>
	// <param name="count">The count of elements.</param>
	// <param name="step">The step of elements.</param>
	public IntRange(int start, int count, int step)
	{
		this.range = getRange(start, count, step);
	}

	// <summary>
	// Initializes a new instance of the IntRange class.
	// </summary>
	// <param name="range">The range of elements.</param>
	public IntRange(int[] range)
	{
		// Keeps the caller's array itself, not a copy, so later changes to it show through
		// getRange.
		this.range = range;
	}

	// <summary>
	// Gets range of elements.
	// </summary>
	public int[] getRange()
	{
		return this.range;
	}
	// <summary>
	// Sets range of elements.
	// </summary>
	public void setRange(int[] value)
	{
		this.range = value;
	}

	// <summary>
	// Gets one element of range.
	// </summary>
	// <param name="index">The index.</param>
	// <returns>The array from one element.</returns>
	public int[] getArrayOneItemFromIndex(int index)
	{
		// Only the upper bound is checked. A negative index passes and the array access throws
		// ArrayIndexOutOfBoundsException instead.
		if (index >= this.range.length) {
			throw new IndexOutOFRangeException("Index is out of range");
		}
		
		return new int[] { this.range[index] };
	}

	// <summary>
	// Get range of integer numbers from start.
	// </summary>
	// <param name="start">The start.</param>
	// <param name="count">The count.</param>
	// <param name="step">The step of elements.</param>
	// <returns>Range of integer numbers.</returns>
	public static int[] getRange(int start, int count, int step)
	{
		// The array is allocated before count is checked, so a negative count throws
		// NegativeArraySizeException here. A count of 0 reaches the check below.
		int[] result = new int[count];
		if (count < 1) {
			throw new ArgumentException("Count can not be lover than 1");
		}
		if (start < 0) {
			throw new ArgumentException("Start page can not be lover than 0");
		}
		
		// Step is not checked: zero repeats start, a negative step gives descending values, and
		// large products wrap on int overflow. For example, start 2, count 3, step 5 gives {2, 7,
		// 12}.
		for (int i = 0; i < count; i++) {
			result[i] = (start + (i * step));
		}
		return result;
	}
}
