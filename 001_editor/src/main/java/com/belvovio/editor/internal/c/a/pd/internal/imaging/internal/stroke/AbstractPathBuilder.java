/*
 * Buffers stroke outline commands in subpaths and replays them onto a PathSink. Each Subpath has
 * two lists. The left list grows at its end through moveTo, lineTo, quadTo and cubicTo, and
 * moveToFront adds at its start. The right list is filled by the Back methods and by lineToFront.
 * flush writes each subpath's left list forward, then its right list backward, then closes that
 * subpath, so the right side is traced in reverse. strokeBezier builds two StrokeSegments, one per
 * side, and passes this builder to both; the subpaths list is the state they share with it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.segment.StrokeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.segment.StrokeSegmentFactory;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPathBuilder implements PathBuilder
{
	protected final PathSink target;
	/**
	 * leftCap goes only to the left segment and rightCap only to the right one, while joinType
	 * goes to both.
	 */
	protected final int leftCap;
	protected final int rightCap;
	protected final int joinType;
	private final float width;
	/**
	 * Subpaths are kept in creation order: close appends a new one, and flush empties the list.
	 */
	protected final List<Subpath> subpaths = new ArrayList<Subpath>();

	protected AbstractPathBuilder(float width, PathSink target, int leftCap, int rightCap, int joinType)
	{
		this.width = width;
		this.target = target;
		this.leftCap = leftCap;
		this.rightCap = rightCap;
		this.joinType = joinType;
	}

	@Override
	public void moveToFront(float x, float y)
	{
		// firstSubpath throws IndexOutOfBoundsException while no subpath exists, so a front call
		// needs an earlier call that created one.
		Subpath subpath = firstSubpath();
		subpath.prependLeft(StrokeItem.moveTo(x, y));
	}

	@Override
	public void lineToFront(float x, float y)
	{
		Subpath subpath = firstSubpath();
		subpath.prependRight(StrokeItem.lineTo(x, y));
	}

	@Override
	public void moveTo(float x, float y)
	{
		// The subpath is created lazily, so the first appended command on an empty builder opens
		// one.
		Subpath subpath = currentSubpath();
		subpath.appendLeft(StrokeItem.moveTo(x, y));
	}

	@Override
	public void lineTo(float x, float y)
	{
		Subpath subpath = currentSubpath();
		subpath.appendLeft(StrokeItem.lineTo(x, y));
	}

	@Override
	public void quadTo(float cx1, float cy1, float cx2, float cy2, float docX, float docY)
	{
		Subpath subpath = currentSubpath();
		subpath.appendLeft(StrokeItem.quadTo(cx2, cy2, docX, docY));
	}

	@Override
	public void cubicTo(float cx1, float cy1, float cx2, float cy2, float cx3, float cy3, float docX, float docY)
	{
		Subpath subpath = currentSubpath();
		subpath.appendLeft(StrokeItem.cubicTo(cx2, cy2, cx3, cy3, docX, docY));
	}

	@Override
	public void lineToBack(float x, float y)
	{
		Subpath subpath = currentSubpath();
		subpath.appendRight(StrokeItem.lineTo(x, y));
	}

	@Override
	public void quadToBack(float cx1, float cy1, float cx2, float cy2, float docX, float docY)
	{
		Subpath subpath = currentSubpath();
		subpath.appendRight(StrokeItem.quadTo(cx2, cy2, cx1, cy1));
	}

	@Override
	public void cubicToBack(float cx1, float cy1, float cx2, float cy2, float cx3, float cy3, float docX, float docY)
	{
		Subpath subpath = currentSubpath();
		subpath.appendRight(StrokeItem.cubicTo(cx3, cy3, cx2, cy2, cx1, cy1));
	}

	@Override
	public void close()
	{
		// Starts a fresh subpath for later commands; nothing is emitted until flush.
		addSubpath();
	}

	@Override
	public void strokeBezier(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 p4, PointF2 p5, PointF2 pt6)
	{
		// With no buffered subpath, the call emits nothing.
		if (subpaths.isEmpty())
		{
			return;
		}

		StrokeSegment leftSeg = StrokeSegmentFactory.create(width, true, leftCap, joinType, this, pt1, pt2, pt3, p4, p5, pt6);
		StrokeSegment rightSeg = StrokeSegmentFactory.create(width, false, rightCap, joinType, this, pt1, pt2, pt3, p4, p5, pt6);

		// Both sides are prepared before either is built, and both are built before the first
		// flush. flush clears subpaths, so commands a finish call adds through the append methods
		// open a new subpath, and the flush after that call emits them.
		leftSeg.prepare();
		rightSeg.prepare();
		leftSeg.build();
		rightSeg.build();

		flush();

		leftSeg.finish();
		flush();
		rightSeg.finish();
		flush();
	}

	@Override
	public Subpath firstSubpath()
	{
		return this.subpaths.get(0);
	}

	@Override
	public Subpath lastSubpath()
	{
		return this.subpaths.get(this.subpaths.size() - 1);
	}

	protected Subpath currentSubpath()
	{
		if (this.subpaths.isEmpty())
		{
			addSubpath();
		}

		return this.subpaths.get(this.subpaths.size() - 1);
	}

	protected void addSubpath()
	{
		this.subpaths.add(new Subpath());
	}

	protected void flush()
	{
		for (Subpath subpath : subpaths)
		{
			// Measured before draining, since draining empties both lists; an empty subpath gets
			// no closePath.
			boolean flush = subpath.getLeft().size() > 0 || subpath.getRight().size() > 0;
			drainLeft(subpath);
			drainRight(subpath);

			if (flush)
			{
				target.closePath();
			}
		}

		// Emitted subpaths are dropped, so a second flush emits nothing until new commands arrive.
		subpaths.clear();
	}

	protected void drainLeft(Subpath subpath)
	{
		// Left items go out first, in insertion order, and each is removed once written.
		Iterator<StrokeItem> iter = subpath.getLeft().forwardIterator();
		while (iter.hasNext())
		{
			StrokeItem item = iter.next();
			item.applyTo(this.target);

			iter.remove();
		}
	}

	protected void drainRight(Subpath subpath)
	{
		// Right items go out last to first, so items appended by the Back methods are traced
		// backward.
		Iterator<StrokeItem> iter = subpath.getRight().reverseIterator();
		while (iter.hasNext())
		{
			StrokeItem item = iter.next();
			try
			{
				item.applyTo(this.target);
			}
			catch (IllegalPathStateException e)
			{
				// the sink had no current point: emit the item as a move first, then as itself
				int origType = item.getType();
				item.setType(StrokeItem.MOVE_TO);
				item.applyTo(this.target);
				item.setType(origType);
				item.applyTo(this.target);
			}

			iter.remove();
		}
	}
}
