package com.belvovio.editor.internal.c.a.i.internal.ev;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;

/**
 * @hide
 * A dash pattern: an array of dash and gap lengths in user space units,
 * plus the dash phase, the distance into the pattern at which to start the dash.
 */
public class DashPattern
{
	/**
	 * Starts empty. An empty array makes the pen use no dash pattern.
	 */
	private float[] dashArray = ArrayReverser.EMPTY_FLOATS;
	private float dashPhase = 0;

	public DashPattern()
	{
	}

	public final float[] getDashArray()
	{
		return this.dashArray;
	}

	public final void setDashArray(float[] value)
	{
		// Stores the array reference as given, without copying.
		this.dashArray = value;
	}

	public final float getDashPhase()
	{
		return this.dashPhase;
	}

	public final void setDashPhase(float value)
	{
		this.dashPhase = value;
	}

	public final DashPattern copy()
	{
		DashPattern copy = new DashPattern();
		// The copy gets its own clone of the array, so edits to one pattern's array do not reach
		// the other. A null array stays null.
		copy.dashArray = this.getDashArray() == null ? null : this.getDashArray().clone();
		copy.dashPhase = this.dashPhase;

		return copy;
	}
}
