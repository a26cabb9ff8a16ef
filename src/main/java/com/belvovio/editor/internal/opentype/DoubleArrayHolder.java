/*
 * Holds one double array reference, stored and returned without copying.
 */
package com.belvovio.editor.internal.opentype;

class DoubleArrayHolder
{
	private double[] values;

	public final double[] getValues()
	{
		return values;
	}
	public final void setValues(double[] value)
	{
		values = value;
	}
}
