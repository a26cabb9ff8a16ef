/*
 * Holds the state every shaped cap shares, plus the geometry helpers they use. The constructor
 * copies the first and last figures and the four corners, so subclasses can search the saved
 * stroke while trimming the live one held by shape. The count returned by findSegmentCrossing is
 * the number of items to pass to trimStart or trimEnd.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeItem;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeList;

import java.util.Iterator;

public abstract class CapBase implements Cap
{
	protected float size;
	protected PathSink shape;
	protected PathFigure startSide;
	protected PathFigure endSide;
	protected PointF2 corner1;
	protected PointF2 corner2;
	protected PointF2 corner3;
	protected PointF2 corner4;
	
	protected CapBase(float size, PathSink shape, PointF2 corner1, PointF2 corner2, PointF2 corner3, PointF2 corner4)
	{
		this.size = size;
		this.shape = shape;
		this.startSide = shape.getFirstFigure().copy();
		this.endSide = shape.getLastFigure().copy();
		this.corner1 = corner1.copy();
		this.corner2 = corner2.copy();
		this.corner3 = corner3.copy();
		this.corner4 = corner4.copy();
	}
	
	/**
	 * Walks the items pairwise and stops at the first segment that crosses the edge; items with no
	 * point are counted but skipped. With items A, B, C crossing between A and B, two items are
	 * read and the count is 1, so only A is trimmed. With no crossing, the count covers every item
	 * read.
	 */
	protected Intersection findSegmentCrossing(PointF2 edgeStart, PointF2 edgeEnd, Iterator<StrokeItem> itemIterator)
	{
		PointF2 previousPoint = null;
		PointF2 crossingPoint = null;
		int itemCount = 0;

		while (crossingPoint == null && itemIterator.hasNext())
		{
			itemCount++;
			PointF2 currentPoint = itemIterator.next().toPoint();

			if (currentPoint != null)
			{
				if (previousPoint != null)
					crossingPoint = intersectSegments(edgeStart, edgeEnd, previousPoint, currentPoint);

				previousPoint = currentPoint;
			}
		}

		return new Intersection(crossingPoint, crossingPoint == null ? itemCount : itemCount - 1);
	}
	
	protected void trimStart(StrokeList list, int amount)
	{
		dropFirst(list.iterator(), amount);
	}
	
	protected void trimEnd(StrokeList list, int amount)
	{
		dropFirst(list.descendingIterator(), amount);
	}
	
	/**
	 * Removes up to amount items through the iterator and stops early if the list runs out; zero
	 * or a negative amount removes nothing.
	 */
	private void dropFirst(Iterator<StrokeItem> iterator, int amount)
	{
		int iteratedAmount = 0;
		
		while (iterator.hasNext() && iteratedAmount < amount)
		{
			iterator.next();
			iterator.remove();

			iteratedAmount++;
		}
	}
	
	/**
	 * Example: (3,4) scaled to 10 has length 5 and factor 2, giving (6,8).
	 */
	public static PointF2 scaleVector(PointF2 vector, float newLength)
	{
		float currentLength = (float) Math.sqrt(vector.getX() * vector.getX() + vector.getY() * vector.getY());
		float scaleFactor = newLength / currentLength;

		PointF2 scaledVector = new PointF2(vector.getX() * scaleFactor, vector.getY() * scaleFactor);

		return scaledVector;
	}
	
	/**
	 * Solves both segments parametrically: ua runs along p to p2 and ub along p3 to p4, and both
	 * must lie in 0..1, ends included. A denominator below 0.0001 means parallel lines and gives
	 * null. Example: (0,0)-(2,2) against (0,2)-(2,0) gives denominator 8 and ua and ub of 0.5, so
	 * the point is (1,1).
	 */
	public static PointF2 intersectSegments(PointF2 p, PointF2 p2, PointF2 p3, PointF2 p4)
	{
		float ua = 0;
		float ub = 0;
		float denom = 0;

		denom = (p.getX() - p2.getX()) * (p4.getY() - p3.getY()) - (p.getY() - p2.getY()) * (p4.getX() - p3.getX());

		if (Math.abs(denom) < 0.0001)
			return null;

		ua = ((p.getX() - p3.getX()) * (p4.getY() - p3.getY()) - (p.getY() - p3.getY()) * (p4.getX() - p3.getX())) / denom;
		ub = ((p.getX() - p2.getX()) * (p.getY() - p3.getY()) - (p.getY() - p2.getY()) * (p.getX() - p3.getX())) / denom;

		if (ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1)
			return new PointF2(p.getX() + (ua * (p2.getX() - p.getX())), p.getY() + (ua * (p2.getY() - p.getY())));
		else
			return null;
	}
	
	protected void swapPoints(PointF2 p1, PointF2 p2)
	{
		// The copy is needed because p1 is overwritten first; changing coordinates in place means
		// fields that hold these points see the swap.
		PointF2 tempPoint = new PointF2(p1.getX(), p1.getY());

		p1.setX(p2.getX());
		p1.setY(p2.getY());

		p2.setX(tempPoint.getX());
		p2.setY(tempPoint.getY());
	}
	
	protected static class Intersection
	{
		private PointF2 point;
		private int count;
		
		public Intersection(PointF2 point, int count)
		{
			this.point = point;
			this.count = count;
		}
		
		public PointF2 getPoint()
		{
			return point;
		}
		
		public int getCount()
		{
			return count;
		}
	}
}
