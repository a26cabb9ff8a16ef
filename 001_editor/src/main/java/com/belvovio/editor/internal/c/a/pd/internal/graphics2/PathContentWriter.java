/*
 * Visits the figures and segments of a path and writes them into a PDF content stream as path
 * operators: m for the first point, l for later points, c for Bézier curves and h to close. The
 * pathStarted flag links the callbacks. visitPathFigureStart sets it, and the first segment that
 * writes a point writes a moveto and clears it. Every later point in the figure becomes a lineto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfNumberFormat;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;

public class PathContentWriter extends ApsVisitor
{
	private boolean pathStarted;
	private final PdfStreamObject output;

	public PathContentWriter(PdfStreamObject output)
	{
		this.output = output;
	}

	@Override
	public void visitPathFigureStart(PathFigure figure)
	{
		pathStarted = true;
	}

	@Override
	public void visitPathFigureEnd(PathFigure figure)
	{
		// h is written only after a segment has cleared the flag. A closed figure whose segments
		// wrote nothing gets no close operator.
		if (!pathStarted && figure.isClosed())
		{
			output.writeToken("h");
		}
	}

	@Override
	public void visitPolyLineSegment(PolyLineSegment segment)
	{
		if (segment.getPoints().size() <= 0)
		{
			return;
		}
		// The first pass on a fresh figure writes point 0 as a moveto, and every pass after it
		// writes point i as a lineto. For points A,B,C as the first segment the output is A m, B
		// l, C l; a later segment D,E gives D l, E l.
		for (int i = 0; i < segment.getPoints().size(); i++)
		{
			if (pathStarted)
			{
				moveTo(((PointF2)segment.getPoints().get(0)).copy());
				pathStarted = false;
			}
			else
			{
				lineTo(((PointF2)segment.getPoints().get(i)).copy());
			}
		}
	}

	@Override
	public void visitBezierSegment(BezierSegment3 segment)
	{
		// The curve's start point either opens the figure (moveto) or joins the current point with
		// a line. c then draws from that point.
		if (pathStarted)
		{
			moveTo(segment.getPoints().getStart().copy());
			pathStarted = false;
		}
		else
		{
			lineTo(segment.getPoints().getStart().copy());
		}

		// Three slots, filled in order: control point 1, control point 2, end point. This is the
		// operand order curveTo writes before c.
		PointF2[] points = ((PointF2[])Array2.wrap(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 3)));
		segment.getPoints().getControl1().copyTo(points[0]);
		segment.getPoints().getControl2().copyTo(points[1]);
		segment.getPoints().getEnd().copyTo(points[2]);

		curveTo(points);
	}

	private void moveTo(PointF2 point)
	{
		// Written as the point, then " m ".
		output.writePoint(point.copy());
		output.write(" m ");
	}

	private void lineTo(PointF2 point)
	{
		// Both coordinates are divided by the scale and written once. The same divided point is
		// then written scale-1 more times, after scales above 32767 are reduced. Example: scale
		// 70000 gives (int)(70000/32767)+1 = 3, so the line appears three times in all. A scale of
		// 1 writes one line and no repeats.
		int scale = PdfNumberFormat.getScale(point.getX(), point.getY());
		String x = PdfNumberFormat.format(point.getX() / scale);
		String y = PdfNumberFormat.format(point.getY() / scale);
		output.writeToken(x);
		output.writeToken(y);
		output.write("l ");
		while (scale > 32767.0F)
		{
			scale = ((int)(scale / 32767.0F) + 1);
		}
		for (int i = 1; i < scale; i++)
		{
			output.writeToken(x);
			output.writeToken(y);
			output.write("l ");
		}
	}

	private void curveTo(PointF2[] points)
	{
		for (int i = 0; i < points.length; i++)
		{
			// Points are separated by single spaces, with none after the last, and then " c "
			// follows.
			output.writePoint(points[i].copy());
			if (i < points.length - 1)
			{
				output.write(" ");
			}
		}
		output.write(" c ");
	}
}
