/*
 * Immutable record pairing a data point view with the position, width and angle given at
 * construction; only the point, y, width and angle are readable.
 */
package com.belvovio.editor.internal.presentation;

class LayoutBox
{
	private ChartDataPointView point;
	private float x;
	private float y;
	private float width;
	private double angle;

	public LayoutBox(ChartDataPointView point, float x, float y, float width, double angle)
	{
		this.point = point;
		this.x = x;
		this.y = y;
		this.width = width;
		this.angle = angle;
	}

	public final ChartDataPointView getPoint()
	{
		return point;
	}

	public final float getY()
	{
		return y;
	}

	public final float getWidth()
	{
		return width;
	}

	public final double getAngle()
	{
		return angle;
	}
}
