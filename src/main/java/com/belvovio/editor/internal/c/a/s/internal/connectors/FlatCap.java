/*
 * Builds a square cap the size of the line end. prepare centres a square of side size on corner1
 * when flipped or on corner3 otherwise, aligned with the line from the neighbouring corner. draw
 * appends its four corners as an open outline. finish does nothing, so the stroke is not trimmed.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

public class FlatCap extends CapBase
{
	private boolean flipped;
	/**
	 * leftCorner and rightCorner lie on one side of the axis, and leftBase and rightBase lie on
	 * the other; left is the point nearer startPoint.
	 */
	protected PointF2 leftCorner;
	protected PointF2 rightCorner;
	protected PointF2 leftBase;
	protected PointF2 rightBase;
	
	public FlatCap(boolean mirrored, float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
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

			// The in-place swaps make the not-flipped draw branch trace the same points in the
			// same order as the flipped one.
			swapPoints(this.leftCorner, this.leftBase);
			swapPoints(this.rightCorner, this.rightBase);
		}
	}
	
	@Override
	public void finish() { }
	
	@Override
	public void draw()
	{
		if (flipped)
		{
			shape.appendMoveTo(leftBase.getX(), leftBase.getY());
			shape.appendLineTo(rightBase.getX(), rightBase.getY());

			shape.appendLineTo(rightCorner.getX(), rightCorner.getY());
			shape.appendLineTo(leftCorner.getX(), leftCorner.getY());
		}
		else
		{
			shape.appendMoveTo(leftCorner.getX(), leftCorner.getY());
			shape.appendLineTo(rightCorner.getX(), rightCorner.getY());

			shape.appendLineTo(rightBase.getX(), rightBase.getY());
			shape.appendLineTo(leftBase.getX(), leftBase.getY());
		}
	}
	
	/**
	 * Example: startPoint (0,0), endPoint (10,0) and size 4 give half width 2, sine 0, cosine 1,
	 * centres (8,0) and (12,0), axis vector (2,0) and perpendicular (0,2). So the corners are
	 * (8,2) and (12,2) and the bases are (8,-2) and (12,-2). The two points must differ, or the
	 * sine and cosine are NaN.
	 */
	protected void computeEdges(PointF2 startPoint, PointF2 endPoint)
	{
		float flatCapWidth = size / 2;

		// Sine and cosine of the angle between the line through both points and the x axis
		float slope;
		slope = Math.abs(startPoint.getY() - endPoint.getY());

		float run;
		run = Math.abs(startPoint.getX() - endPoint.getX());

		float magnitude;
		magnitude = (float) Math.sqrt(run * run + slope * slope);

		float sinAngle1;
		sinAngle1 = slope / magnitude;

		float cosAngle1;
		cosAngle1 = run / magnitude;

		// The two cap centres lie on the line through both points, half the cap size
		// before and after endPoint.
		float offset1Y = flatCapWidth * sinAngle1;
		float offset1X = flatCapWidth * cosAngle1;

		float offset2Y = flatCapWidth * sinAngle1;
		float offset2X = flatCapWidth * cosAngle1;

		float ux = endPoint.getX();
		float uy = endPoint.getY();

		// Centre 1 steps back toward startPoint and centre 2 steps forward past endPoint; the
		// per-axis comparison picks each sign because the offsets are absolute values.
		float corner1X = startPoint.getX() < endPoint.getX() ? ux - offset1X : ux + offset1X;
		float corner1Y = startPoint.getY() < endPoint.getY() ? uy - offset1Y : uy + offset1Y;

		float corner2X = startPoint.getX() < endPoint.getX() ? ux + offset2X : ux - offset2X;
		float corner2Y = startPoint.getY() < endPoint.getY() ? uy + offset2Y : uy - offset2Y;

		PointF2 lineVector = new PointF2(ux - corner1X, uy - corner1Y);
		PointF2 perpendicularVector;

		// Vector perpendicular to the cap axis, scaled to half the cap size
		if (lineVector.getY() == 0)
			perpendicularVector = new PointF2(-lineVector.getY() / lineVector.getX(), 1);
		else
			perpendicularVector = new PointF2(1, -lineVector.getX() / lineVector.getY());

		perpendicularVector = scaleVector(perpendicularVector, flatCapWidth);

		float dx1 = Math.abs(perpendicularVector.getX());
		float dy1 = Math.abs(perpendicularVector.getY());

		// The corners lie on either side of both centres; the signs follow the axis direction.
		if (lineVector.getX() > 0)
		{
			// Each quadrant of the axis vector needs its own sign pattern because dx1 and dy1 are
			// absolute values of the perpendicular.
			if (lineVector.getY() > 0)
			{
                leftCorner = new PointF2(corner1X - dx1, corner1Y + dy1);
                rightCorner = new PointF2(corner2X - dx1, corner2Y + dy1);
                leftBase = new PointF2(corner1X + dx1, corner1Y - dy1);
                rightBase = new PointF2(corner2X + dx1, corner2Y - dy1);
			}

			else
			{
                leftCorner = new PointF2(corner1X + dx1, corner1Y + dy1);
                rightCorner = new PointF2(corner2X + dx1, corner2Y + dy1);
                leftBase = new PointF2(corner1X - dx1, corner1Y - dy1);
                rightBase = new PointF2(corner2X - dx1, corner2Y - dy1);
			}
		}

		else
		{
			if (lineVector.getY() > 0)
			{
                leftCorner = new PointF2(corner1X - dx1, corner1Y - dy1);
                rightCorner = new PointF2(corner2X - dx1, corner2Y - dy1);
                leftBase = new PointF2(corner1X + dx1, corner1Y + dy1);
                rightBase = new PointF2(corner2X + dx1, corner2Y + dy1);
			}

			else
			{
                leftCorner = new PointF2(corner1X + dx1, corner1Y - dy1);
                rightCorner = new PointF2(corner2X + dx1, corner2Y - dy1);
                leftBase = new PointF2(corner1X - dx1, corner1Y + dy1);
                rightBase = new PointF2(corner2X - dx1, corner2Y + dy1);
			}
		}
	}
}
