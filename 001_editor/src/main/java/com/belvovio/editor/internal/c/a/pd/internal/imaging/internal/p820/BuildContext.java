package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;

/**
 * Mutable state for one build call. currentX/currentY hold the start set by a type-2 item, and
 * targetX/targetY hold the latest end point. Once finished is set, the remaining items pass
 * through unchanged.
 */
class BuildContext
{
	/**
	 * The minimal distance from origin.
	 */
	float lowerLimit;
	/**
	 * The delta for short segments.
	 */
	float limitDistance;

	/**
	 * The X coordinate of the previous point in graphics space.
	 */
	float currentX = 0;
	/**
	 * The Y coordinate of the previous point in graphics space.
	 */
	float currentY = 0;
	/**
	 * The X coordinate of target point.
	 */
	float targetX = 0;
	/**
	 * The Y coordinate of target point.
	 */
	float targetY = 0;

	/**
	 * The current item data.
	 */
	float[] inputPoints;

	/**
	 * The control point
	 */
	PointF2 controlPoint;

	/**
	 * The path of actual points.
	 */
	Path2 output = new Path2();

	/**
	 * The current transform.
	 */
	Canvas transform = null;

	/**
	 * The finished flag.
	 */
	public boolean finished = false;
}
