package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Plain holder for placement, rotation, colors, line style, scale, end points and clip region.
 * Setters store their arguments without checks.
 */
public class DrawingStyle extends EmfPlusObject2
{
	private int left;
	/**
	 * Gets Left.
	 *
	 * @return Left.
	 */
	public final int getLeft()
	{
		return left;
	}

	/**
	 * Sets Left.
	 * @param value Left.
	 */
	public final void setLeft(int value)
	{
		left = value;
	}

	private int top;
	/**
	 * Gets Top.
	 *
	 * @return Top.
	 */
	public final int getTop()
	{
		return top;
	}

	/**
	 * Sets Top.
	 * @param value Top.
	 */
	public final void setTop(int value)
	{
		top = value;
	}

	private float rotation;
	/**
	 * Gets Rotation.
	 *
	 * @return Rotation.
	 */
	public final float getRotation()
	{
		return rotation;
	}

	/**
	 * Sets Rotation.
	 * @param value Rotation.
	 */
	public final void setRotation(float value)
	{
		rotation = value;
	}

	private int fillColor;
	/**
	 * Gets FillColor.
	 *
	 * @return FillColor.
	 */
	public final int getFillColor()
	{
		return fillColor;
	}

	/**
	 * Sets FillColor.
	 * @param value FillColor.
	 */
	public final void setFillColor(int value)
	{
		fillColor = value;
	}

	private int lineColor;
	/**
	 * Gets LineColor.
	 *
	 * @return LineColor.
	 */
	public final int getLineColor()
	{
		return lineColor;
	}

	/**
	 * Sets LineColor.
	 * @param value LineColor.
	 */
	public final void setLineColor(int value)
	{
		lineColor = value;
	}

	private int lineStyle;
	/**
	 * Gets LineStyle.
	 *
	 * @return LineStyle.
	 */
	public final int getLineStyle()
	{
		return lineStyle;
	}

	/**
	 * Sets LineStyle.
	 * @param value LineStyle.
	 */
	public final void setLineStyle(int value)
	{
		lineStyle = value;
	}

	private float scaleX;
	/**
	 * Gets ScaleX.
	 *
	 * @return ScaleX.
	 */
	public final float getScaleX()
	{
		return scaleX;
	}

	/**
	 * Sets ScaleX.
	 * @param value ScaleX.
	 */
	public final void setScaleX(float value)
	{
		scaleX = value;
	}

	private float scaleY;
	/**
	 * Gets ScaleY.
	 *
	 * @return ScaleY.
	 */
	public final float getScaleY()
	{
		return scaleY;
	}

	/**
	 * Sets ScaleY.
	 * @param value ScaleY.
	 */
	public final void setScaleY(float value)
	{
		scaleY = value;
	}

	/**
	 * Created up front, so getStartPoint never returns null. There is no setter: callers change
	 * the point through the returned instance.
	 */
	private PointF2 startPoint = new PointF2();
	/**
	 * Gets StartPoint.
	 *
	 * @return StartPoint.
	 */
	public final PointF2 getStartPoint()
	{
		// Returns the stored instance, not a copy. Changes made by the caller change this style.
		return startPoint;
	}

	/**
	 * Copies StartPoint into the given destination object.
	 *
	 * @param destination Destination object.
	 */
	public final void copyStartPointTo(PointF2 destination)
	{
		// Writes into the caller's object so the stored point is not shared. The destination must
		// not be null.
		destination.copyFrom(startPoint);
	}

	private PointF2 endPoint = new PointF2();
	/**
	 * Gets EndPoint.
	 *
	 * @return EndPoint.
	 */
	public final PointF2 getEndPoint()
	{
		return endPoint;
	}

	/**
	 * Copies EndPoint into the given destination object.
	 *
	 * @param destination Destination object.
	 */
	public final void copyEndPointTo(PointF2 destination)
	{
		destination.copyFrom(endPoint);
	}

	/**
	 * Null until setClipRegion is called. Readers must allow for that.
	 */
	private ClipRegion clipRegion;
	/**
	 * Gets ClipRegion.
	 *
	 * @return ClipRegion.
	 */
	public final ClipRegion getClipRegion()
	{
		return clipRegion;
	}

	/**
	 * Sets ClipRegion.
	 * @param value ClipRegion.
	 */
	public final void setClipRegion(ClipRegion value)
	{
		clipRegion = value;
	}
}
