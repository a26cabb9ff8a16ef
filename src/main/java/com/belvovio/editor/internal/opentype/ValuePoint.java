/*
 * Mutable pair of a double and a DoubleRect, with public fields.
 */
package com.belvovio.editor.internal.opentype;

class ValuePoint
{
	public double value;
	public DoubleRect point;
}
