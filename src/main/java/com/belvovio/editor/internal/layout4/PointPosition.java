/*
 * Holds two offsets and a scale as plain mutable values. Each one is 0.0 until it is set.
 */
package com.belvovio.editor.internal.layout4;

final class PointPosition
{
	public PointPosition()
	{
	}

	final double getOffsetX()
	{
		return this.offsetX;
	}

	final void setOffsetX(double value)
	{
		this.offsetX = value;
	}

	final double getOffsetY()
	{
		return this.offsetY;
	}

	final void setOffsetY(double value)
	{
		this.offsetY = value;
	}

    private double offsetX;
    private double offsetY;
    private double scale;

	final double getScale()
	{
		return this.scale;
	}

	final void setScale(double value)
	{
		this.scale = value;
	}
}
