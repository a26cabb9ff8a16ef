/*
 * Wraps a ChartNode that is set once at construction and then only read.
 */
package com.belvovio.editor.internal.presentation;

class ShapeOwner
{
	private final ChartNode owner;
	public final ChartNode getOwner()
	{
		return owner;
	}

	public ShapeOwner(ChartNode shape)
	{
        this.owner = shape;
	}
}
