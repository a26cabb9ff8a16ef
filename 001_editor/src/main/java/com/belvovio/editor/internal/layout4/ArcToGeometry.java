/*
 * Appends one elliptical arc segment to a path, starting at the plane's current position and
 * leaving that position at the segment's end. writeTo resolves the two radii and the start and
 * sweep angles against the plane's grid format. It finds the ellipse centre by stepping back from
 * the current point along the start angle, then adds either an arc or a straight line to the
 * shape.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class ArcToGeometry implements Copyable, Cloneable
{
	private NumericText heightRadius;
	private NumericText widthRadius;
	private NumericString startAngle;
	private NumericString sweepAngle;

	@Override
	public final Copyable copyItem()
	{
		ArcToGeometry s = (ArcToGeometry)memberwiseClone();
		if (heightRadius != null)
			s.heightRadius = heightRadius.duplicate();
		if (widthRadius != null)
			s.widthRadius = widthRadius.duplicate();
		return s;
	}

	@Override
	public final void writeTo(Plane plane, Path2 shape)
	{
		double hR = heightRadius.toDouble(plane.getGridFormat());
		double wR = widthRadius.toDouble(plane.getGridFormat());
		// When both radii are below one unit, nothing is drawn and the current position stays
		// where it was.
		if (hR < 1 && wR < 1)
			return;

		double start = startAngle.getValue(plane.getGridFormat());
		double sweep = sweepAngle.getValue(plane.getGridFormat());

		long position = plane.getPosition();

		double hRadius = plane.getValueAt(heightRadius, false);
		double wRadius = plane.getValueAt(widthRadius, true);

		double angle = computeArcAngle(wR, hR, start);
		// the packed position holds the x coordinate as float bits in its low word
		double x = MathUtil.round(Float.intBitsToFloat((int)position) - wRadius * Math.cos(angle));
		double y = MathUtil.round(PointFactory.getY(position) - hRadius * Math.sin(angle));

		// A real arc is built only when both radii are at least one; if exactly one is below one,
		// the else branch draws a straight line from the current point to the arc's end point
		// instead.
		if (!(hR < 1) && !(wR < 1))
		{
			RectF r = new RectF(
				(float)(x - wRadius),
				(float)(y - hRadius),
				(float)(2 * wRadius),
				(float)(2 * hRadius));
			ArcPath arc = new ArcPath(r,
				MapUtil.toFloat(start),
				MapUtil.toFloat(sweep),
				2 * wR, 2 * hR);
			shape.addShape(arc);
			// The arc's handle becomes the new current point, so the next segment starts where
			// this one ends.
			plane.setPosition(arc.getHandle());
		}
		else
		{
			angle = computeArcAngle(wR, hR, start + sweep);
			long point = PointFactory.createPoint(
				(float)(x + wRadius * Math.cos(angle)),
				(float)(y + hRadius * Math.sin(angle)));
			shape.addLine(position, point);
			plane.setPosition(point);
		}
	}

	/**
	 * Turns a nominal angle into the ellipse's parametric angle by scaling the sine by 1/hR and
	 * the cosine by 1/wR; a radius under one uses a factor of 1 instead of its reciprocal.
	 * Example: wR=2, hR=1, angle=π/4 gives atan2(0.707, 0.354) ≈ 1.107.
	 */
	private static double computeArcAngle(double wR, double hR, double angle)
	{
		if (hR < 1)
			hR = 1;
		else
			hR = 1.0d / hR;

		if (wR < 1)
			wR = 1;
		else
			wR = 1.0d / wR;

		return Math.atan2(hR * Math.sin(angle), wR * Math.cos(angle));
	}

	@Override
	public final void writeXml(DocumentXmlWriter r)
	{
		r.writeElementWithAttributes("a:arcTo",
			"hR", heightRadius.getString(),
			"wR", widthRadius.getString(),
			"stAng", startAngle.getString(),
			"swAng", sweepAngle.getString());
	}

	final void setHeightRadius(NumericText hR)
	{
		heightRadius = hR;
	}

	final void setWidthRadius(NumericText wR)
	{
		widthRadius = wR;
	}

	final void setStartAngle(NumericString start)
	{
		startAngle = start;
	}

	final void setSweepAngle(NumericString sweep)
	{
		sweepAngle = sweep;
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch(CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
