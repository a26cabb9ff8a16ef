package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * The base of the shapes a figure is made of.
 */
public abstract class Shape extends ObjectWithBounds
{
	/**
	 * Gets the shape's center.
	 */
	public abstract PointF getCenter();

	/**
	 * Gets the segments of the shape's outline.
	 */
	public abstract ShapeSegment[] getSegments();

	/**
	 * Gets a value indicating whether the shape has any segment.
	 */
	public boolean hasSegments()
	{
		ShapeSegment[] segments = this.getSegments();
		return segments != null && segments.length > 0;
	}
}
