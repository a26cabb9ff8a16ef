/*
 * Base for arc-shaped records that puts a start and an end point ahead of the bounding rectangle
 * ShapeRecord handles, and turns the two points into an Arc2D inside those bounds. Subclasses
 * choose the closure and whether to fill or stroke.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

abstract class ArcRecordBase extends ShapeRecord
{
	Point startPoint;
	Point endPoint;

	protected ArcRecordBase()
	{
	}

	protected ArcRecordBase(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds);
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		// The end point comes first in the record, and each point is stored y then x.
		endPoint = new Point(ByteReader.readShort(buff, start + 2), ByteReader.readShort(buff, start + 0));
		start += 4;
		startPoint = new Point(ByteReader.readShort(buff, start + 2), ByteReader.readShort(buff, start + 0));
		start += 4;
		super.read(buff, start, size);
	}

	@Override public int getSize()
	{
		return super.getSize() + 8;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writePoint(buff, offset, endPoint);
		offset += 4;
		ByteReader.writePoint(buff, offset, startPoint);
		offset += 4;
		return super.write(buff, offset);
	}

	/**
	 * Takes its angles from angleOf. For direction 2 with start 90 and end 180, end becomes -180
	 * and the extent -270. For any other direction with start 270 and end 90, end becomes 450 and
	 * the extent 180. Equal angles give a full 360-degree sweep.
	 */
	protected final Arc2D.Float createArc(int arcDirection, int closure)
	{
		float start = angleOf(startPoint);
		float end = angleOf(endPoint);

		// direction 2 sweeps clockwise, otherwise counter-clockwise
		if (arcDirection == 2)
		{
			if (end > start)
				end -= 360;
		}
		else
		{
			if (end < start)
				end += 360;
		}

		float extent = end - start;
		if (Math.abs(extent) < 1e-5)
			extent = 360;

		return new Arc2D.Float(bounds, start, extent, closure);
	}

	/**
	 * Returns degrees between 0 and 360 around the bounds center, with y negated: a point right of
	 * the center gives 0, and one above it on screen (dy -10) gives 90.
	 */
	private float angleOf(Point point)
	{
		double cx = bounds.getCenterX();
		double cy = bounds.getCenterY();
		double dx = point.x - cx;
		double dy = point.y - cy;
		double length = Math.sqrt(dx * dx + dy * dy);
		float angle = (float)(-Math.atan2(dy / length, dx / length) * 180 / Math.PI);
		if (angle < 0)
			angle += 360;
		return angle;
	}
}
