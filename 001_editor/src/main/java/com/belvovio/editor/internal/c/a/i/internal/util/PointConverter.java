package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;

/// Converter for points.
public final class PointConverter
{
	/// Converts an array of PointF to internal points.
	/// The array of PointF.
	/// Array of converted points, or null.
	public static X[] toNativePoints(PointF[] pointF)
	{
		// A null array gives null. A null element throws NullPointerException in toNativePoint.
		// The output keeps the input's length and order.
		X[] points = null;
		if (pointF != null)
		{
			points = new X[pointF.length];
			for (int i = 0; i < pointF.length; i++)
			{
				points[i] = toNativePoint(pointF[i]);
			}
		}
		return points;
	}

	/// Converts PointF to an internal point.
	/// The PointF.
	/// Converted point.
	public static X toNativePoint(PointF pointF)
	{
		return new X(pointF.getX(), pointF.getY());
	}

	/// Converts Point to an internal point.
	/// The Point.
	/// Converted point.
	public static X toNativePoint(Point point)
	{
		// The int coordinates are passed straight to the X constructor.
		return new X(point.getX(), point.getY());
	}

	private PointConverter()
	{
	}
}
