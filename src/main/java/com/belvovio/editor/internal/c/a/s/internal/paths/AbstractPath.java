/*
 * Collects stroke outline pieces as StrokeItems in a list of PathFigure objects and later replays
 * them into the geometry3 target. Each figure has a forward list drawn front to back and a
 * backward list drawn back to front. strokeCurveSegment builds start and end caps through
 * CapFactory, passing this sink, then flushes figures after the body, after the left cap and after
 * the right cap. Replayed items are removed, so each flush outputs only what was added since the
 * previous one.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

import com.belvovio.editor.internal.c.a.s.internal.connectors.Cap;
import com.belvovio.editor.internal.c.a.s.internal.connectors.CapFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Buffers stroke outlines as figures and replays them into the com.belvovio.editor.internal.geometry3.PathSink target when
 * strokeCurveSegment emits them.
 */
public abstract class AbstractPath implements PathSink
{

	private final float strokeWidth;

	protected final com.belvovio.editor.internal.geometry3.PathSink target;

	protected final int startCap;

	protected final int endCap;

	protected final int joinStyle;

	protected final List<PathFigure> figures = new ArrayList<PathFigure>();

	protected AbstractPath(float strokeWidth, com.belvovio.editor.internal.geometry3.PathSink target, int startCap, int endCap, int joinStyle)
	{
		this.strokeWidth = strokeWidth;
		this.target = target;
		this.startCap = startCap;
		this.endCap = endCap;
		this.joinStyle = joinStyle;
	}

	@Override
	public void moveTo(float x, float y)
	{
		// Needs an existing figure, since getFirstFigure on an empty list throws
		// IndexOutOfBoundsException; the item goes to the front of the first figure's forward
		// list, so it is drawn before everything already there.
		getFirstFigure().addForwardFirst(StrokeItem.moveTo(x, y));
	}

	@Override
	public void lineTo(float x, float y)
	{
		// Added at the front of the backward list, which is replayed in reverse, so this item is
		// drawn last: with backward items [A, B], the drawing order becomes B, A, then this one.
		getFirstFigure().addBackwardFirst(StrokeItem.lineTo(x, y));
	}

	@Override
	public void appendMoveTo(float x, float y)
	{
		currentFigure().addForwardLast(StrokeItem.moveTo(x, y));
	}

	@Override
	public void appendLineTo(float x, float y)
	{
		currentFigure().addForwardLast(StrokeItem.lineTo(x, y));
	}

	@Override
	public void quadTo(float x0, float y0, float x1, float y1, float x2, float y2)
	{
		// Only the control and end points are stored; the start point x0, y0 is taken to be the
		// current point at replay.
		currentFigure().addForwardLast(StrokeItem.quadTo(x1, y1, x2, y2));
	}

	@Override
	public void cubicTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
	{
		currentFigure().addForwardLast(StrokeItem.cubicTo(x1, y1, x2, y2, x3, y3));
	}

	@Override
	public void lineToReverse(float x, float y)
	{
		currentFigure().addBackwardLast(StrokeItem.lineTo(x, y));
	}

	@Override
	public void reverseQuadTo(float x0, float y0, float x1, float y1, float x2, float y2)
	{
		// Stored as the same curve traced back to its start, with control x1, y1 and end x0, y0.
		currentFigure().addBackwardLast(StrokeItem.quadTo(x1, y1, x0, y0));
	}

	@Override
	public void reverseCubicTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
	{
		currentFigure().addBackwardLast(StrokeItem.cubicTo(x2, y2, x1, y1, x0, y0));
	}

	@Override
	public void newFigure()
	{
		startFigure();
	}

	@Override
	public void strokeCurveSegment(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4, PointF2 pt5, PointF2 pt6)
	{
		// With no figures, no caps are created and nothing is emitted.
		if (figures.isEmpty())
		{
			return;
		}
		
		// initialize caps
		final Cap leftCap = CapFactory.createCap(strokeWidth, true, startCap, joinStyle, this, pt1, pt2, pt3, pt4, pt5, pt6);
		final Cap rightCap = CapFactory.createCap(strokeWidth, false, endCap, joinStyle, this, pt1, pt2, pt3, pt4, pt5, pt6);
		
		// prepare caps
		leftCap.prepare();
		rightCap.prepare();
		
		// finish caps
		leftCap.finish();
		rightCap.finish();
		
		// draw figures
		emitFigures();
		
		// draw left cap
		leftCap.draw();
		emitFigures();
		
		// draw right cap
		rightCap.draw();
		emitFigures();
	}

	@Override
	public PathFigure getFirstFigure()
	{
		return figures.get(0);
	}

	@Override
	public PathFigure getLastFigure()
	{
		return figures.get(figures.size() - 1);
	}

	protected PathFigure currentFigure()
	{
		// Starts a figure on demand, so the append and reverse calls work before any newFigure.
		if (figures.isEmpty())
		{
			startFigure();
		}
		return figures.get(figures.size() - 1);
	}

	protected void startFigure()
	{
		figures.add(new PathFigure());
	}

	protected void emitFigures()
	{
		for (PathFigure figure : figures)
		{
			// Measured before drawing, because drawForward and drawBackward remove items and leave
			// both lists empty; a figure with no items gets no closePath.
			boolean move = figure.getForwardItems().size() > 0 || figure.getBackwardItems().size() > 0;
			drawForward(figure);
			drawBackward(figure);
			if (move)
			{
				target.closePath();
			}
		}
		// Clearing here is what limits each later emit to figures added since the previous one.
		figures.clear();
	}

	protected void drawForward(PathFigure figure)
	{
		for (Iterator<StrokeItem> iterator = figure.getForwardItems().iterator(); iterator.hasNext();)
		{
			StrokeItem strokeItem = iterator.next();
			strokeItem.drawTo(target);
			iterator.remove();
		}
	}

	protected void drawBackward(PathFigure figure)
	{
		for (Iterator<StrokeItem> iterator = figure.getBackwardItems().descendingIterator(); iterator.hasNext();)
		{
			StrokeItem strokeItem = iterator.next();
			try
			{
				strokeItem.drawTo(target);
			}
			catch (IllegalPathStateException e)
			{
				// no current point yet: start one at this item's coordinates, then draw it again
				final int oldType = strokeItem.getType();
				strokeItem.setType(StrokeItem.TYPE_MOVE_TO);
				strokeItem.drawTo(target);
				strokeItem.setType(oldType);
				strokeItem.drawTo(target);
			}
			iterator.remove();
		}
	}
}
