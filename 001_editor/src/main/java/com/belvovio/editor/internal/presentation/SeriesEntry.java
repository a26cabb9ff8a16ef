/*
 * Describes one path command: a command type plus up to two indexes into a list of points.
 * buildPath walks the entries in order and resolves each index against axisPositions, adding lines
 * and Bézier curves to a GraphicsPath2 and dropping z. The current point and the last curve
 * control point carry over from entry to entry, so order matters. A segment that comes before any
 * move starts at the zero point.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/*package*/ class SeriesEntry
{
	/**
	 * The command types are 0 move, 1 curve, 2, 5 and 6 line, 3 mirrored curve, and 4 close; any
	 * other type throws.
	 */
	public final int type; //kind of path command
	public int index; //index of the point used by the command, -1 if none
	public int index2; //index of a second point, -1 if none

	public SeriesEntry(int type)
	{
		this.type = type;
		index = -1;
		index2 = -1;
	}

	public SeriesEntry(int type, int index)
	{
		this.type = type;
		this.index = index;
		index2 = -1;
	}

	public SeriesEntry(int type, int index, int index2)
	{
		this.type = type;
		this.index = index;
		this.index2 = index2;
	}

	public static GraphicsPath2 buildPath(
		IGenericEnumerable<SeriesEntry> entryList,
		IGenericList<PointF3> axisPositions)
	{
		//Collect all entries and create a GraphicsPath
		GraphicsPath2 graphicsPath = new GraphicsPath2();

		//current position of the path
		PointF3 bezierStartPoint = PointF3.Zero.copy();

		//control point of the last curve
		PointF3 bezierEndControlPoint = PointF3.Zero.copy();

		Iterator<SeriesEntry> it = entryList.iterator();
		try
		{
			while (it.hasNext())
			{
				SeriesEntry entry = it.next();

				switch (entry.type)
				{
					case 0:
						//move to the point at index
						axisPositions.get_Item(entry.index).copyTo(bezierStartPoint);
						break;

					case 1:
					{
						//curve through the control point at index to the point at index2
						PointF3 controlPoint = axisPositions.get_Item(entry.index).copy();
						PointF3 endPoint = axisPositions.get_Item(entry.index2).copy();
						PointF3[] ar1 = new PointF3[] {bezierStartPoint}, ar2 = new PointF3[] {controlPoint}, ar3
							= new PointF3[] {endPoint};
						// The end point is passed both as the second control point and as the end,
						// so each curve has a single independent control point.
						addBezierSegment(graphicsPath, ar1, ar2, ar3, ar3);
						ar1[0].copyTo(bezierStartPoint);
						ar2[0].copyTo(controlPoint);
						ar3[0].copyTo(endPoint);
						endPoint.copyTo(bezierStartPoint);
						// The control point is remembered so that a following type-3 entry can
						// mirror it.
						controlPoint.copyTo(bezierEndControlPoint);
						break;
					}

					case 2:
					case 5:
					case 6:
					{
						//line to the point at index
						PointF3 positionEnd = axisPositions.get_Item(
							entry.index).copy();
						PointF3[] fr = new PointF3[] {bezierStartPoint}, er
							= new PointF3[] {positionEnd};
						addLineSegment(graphicsPath, fr, er);
						fr[0].copyTo(bezierStartPoint);
						er[0].copyTo(positionEnd);
						positionEnd.copyTo(bezierStartPoint);
						break;
					}

					case 3:
					{
						//curve to the point at index, using the mirror of the last control point
						PointF3 bezierP1 = bezierEndControlPoint.copy();
						// The mirror is P1 = 2 × current − lastControl; for example, a current
						// point of (10,10) and a last control point of (6,8) give (14,12). z is
						// left unchanged.
						bezierP1.x += 2.0f * (bezierStartPoint.x - bezierP1.x);
						bezierP1.y += 2.0f * (bezierStartPoint.y - bezierP1.y);
						PointF3 bezierP2 = axisPositions.get_Item(
							entry.index).copy();
						PointF3[] ar1 = new PointF3[] {bezierStartPoint}, ar2 = new PointF3[] {bezierP1}, ar3
							= new PointF3[] {bezierP2};
						addBezierSegment(graphicsPath, ar1, ar2, ar3, ar3);
						ar1[0].copyTo(bezierStartPoint);
						ar2[0].copyTo(bezierP1);
						ar3[0].copyTo(bezierP2);
						bezierP2.copyTo(bezierStartPoint);
						bezierP1.copyTo(bezierEndControlPoint);
						break;
					}

					case 4:
						// Closing the path does not move the current point.
						graphicsPath.closePath();
						break;

					default:
						// An unknown type ends the walk, and the finally block still disposes the
						// iterator.
						throw new NotImplementedException();
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(it, IDisposable.class))
				((IDisposable) it).dispose();
		}
		return graphicsPath;
	}

	private static void addLineSegment(GraphicsPath2 path, PointF3[] startPoint, PointF3[] endPoint)
	{
		// Only x and y are used, so each 3D point is flattened onto the plane.
		path.addLine(
			new PointF2(startPoint[0].x, startPoint[0].y),
			new PointF2(endPoint[0].x, endPoint[0].y));
	}

	private static void addBezierSegment(GraphicsPath2 path, PointF3[] startPoint,
		PointF3[] controlPoint1, PointF3[] controlPoint2, PointF3[] endPoint)
	{
		path.addBezier(
			new PointF2(startPoint[0].x, startPoint[0].y),
			new PointF2(controlPoint1[0].x, controlPoint1[0].y),
			new PointF2(controlPoint2[0].x, controlPoint2[0].y),
			new PointF2(endPoint[0].x, endPoint[0].y));
	}
}
