/*
 * Builds a pointed bar cap. prepare places a tip half the cap size beyond the line's end point and
 * two edge points half the cap size to either side of that end. draw appends the open polyline
 * edge, tip, edge. The end is corner1 when flipped and corner3 otherwise, and finish leaves the
 * stroke untouched.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class BarCap extends CapBase
{
	/**
	 * CapFactory passes its isStart flag here; it picks the corner pair used and the draw branch.
	 */
	private boolean flipped;
	private PointF2 tip;
	private PointF2 leftEdge;
	private PointF2 rightEdge;
	
	protected BarCap(boolean mirrored, float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		super(size, shape, corner1, corner2, corner3, corner4);
		
		this.flipped = mirrored;
	}
	
	@Override
	public void prepare()
	{
		if (flipped)
		{
			computeEdges(corner2, corner1);
		}
		else
		{
			computeEdges(corner4, corner3);
			// Swapping the edge coordinates in place makes the not-flipped draw branch visit the
			// same points in the same order as the flipped one: the edge computed as right, the
			// tip, then the edge computed as left.
			swapPoints(leftEdge, rightEdge);
		}
	}
	
	@Override
	public void finish() { }
	
	@Override
	public void draw()
	{
		if (flipped)
		{
			shape.appendMoveTo(rightEdge.getX(), rightEdge.getY());
			shape.appendLineTo(tip.getX(), tip.getY());
			shape.appendLineTo(leftEdge.getX(), leftEdge.getY());
		}
		else
		{
			shape.appendMoveTo(leftEdge.getX(), leftEdge.getY());
			shape.appendLineTo(tip.getX(), tip.getY());
			shape.appendLineTo(rightEdge.getX(), rightEdge.getY());
		}
	}
	
	/**
	 * Example: point1 (0,0), point2 (10,0) and size 4 give r 2, sine 0, cosine 1, centre (12,0),
	 * unit point (10,0), axis vector (2,0) and perpendicular (0,2). So the edges are (10,2) and
	 * (10,-2) and the tip is (12,0). The two points must differ, or the magnitude is zero and the
	 * sine and cosine are NaN.
	 */
	private void computeEdges(PointF2 point1, PointF2 point2)
	{
		float r = size / 2;

		// Sine and cosine of the angle between the line through both points and the x axis
		float slope;
		slope = Math.abs(point1.getY() - point2.getY());

		float run;
		run = Math.abs(point1.getX() - point2.getX());

		float magnitude;
		magnitude = (float) Math.sqrt(run * run + slope * slope);

		float sinAngle1;
		sinAngle1 = slope / magnitude;

		float cosAngle1;
		cosAngle1 = run / magnitude;

		// The tip lies on the line through both points, at a distance of r beyond point2.
		float offsetY;
		offsetY = r * sinAngle1;

		float offsetX;
		offsetX = r * cosAngle1;

		// Adding or subtracting per axis moves the centre away from point1, since the offsets are
		// absolute values; subtracting the same offset again puts the unit point back on point2.
		float centerX = point1.getX() < point2.getX() ? point2.getX() + offsetX
										  : point2.getX() - offsetX;

		float centerY = point1.getY() < point2.getY() ? point2.getY() + offsetY
										  : point2.getY() - offsetY;

		float unitX = point1.getX() < point2.getX() ? centerX - offsetX
										: centerX + offsetX;

		float unitY = point1.getY() < point2.getY() ? centerY - offsetY
											  : centerY + offsetY;

		PointF2 lineVector = new PointF2(centerX - unitX, centerY - unitY);
		PointF2 perpendicularVector;

		// Vector perpendicular to the cap axis, scaled to half the cap size
		if (lineVector.getY() == 0)
			perpendicularVector = new PointF2(-lineVector.getY() / lineVector.getX(), 1);
		else
			perpendicularVector = new PointF2(1, -lineVector.getX() / lineVector.getY());

		perpendicularVector = scaleVector(perpendicularVector, size / 2);

		float dx = Math.abs(perpendicularVector.getX());
		float dy = Math.abs(perpendicularVector.getY());

		// The edge points lie on either side of the base; the signs follow the axis direction.
		if (lineVector.getX() > 0)
		{
			if (lineVector.getY() > 0)
			{
				leftEdge = new PointF2(unitX - dx, unitY + dy);
                rightEdge = new PointF2(unitX + dx, unitY - dy);
			}

			else
			{
                leftEdge = new PointF2(unitX + dx, unitY + dy);
                rightEdge = new PointF2(unitX - dx, unitY - dy);
			}
		}

		else
		{
			if (lineVector.getY() > 0)
			{
                leftEdge = new PointF2(unitX - dx, unitY - dy);
                rightEdge = new PointF2(unitX + dx, unitY + dy);
			}

			else
			{
                leftEdge = new PointF2(unitX + dx, unitY - dy);
                rightEdge = new PointF2(unitX - dx, unitY + dy);
			}
		}

		this.tip = new PointF2(centerX, centerY);
	}
}
