/*
 * Holds an ordered list of shapes as one path and turns it into a flat list of segments. The
 * bounds methods union each shape's bounds, and transform and reverse act on every shape.
 * getSegments walks the list with seekSegment. It adds straight lines between consecutive open
 * curves and, when the closed flag is set, lines that close a run back to its first curve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.segments.LineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

@Attribute2
public class GraphicsPath2 extends GraphicsObject
{
	public GraphicsPath2()
	{
		this.shapes  = new GenericList<Shape2>();
	}
	
	public Shape2[] getShapes()
	{
		return this.shapes.toArray(new Shape2[0]);
	}
	
	@Override
	public RectangleF2 getBounds()
	{
		// Each shape adds one rectangle, including shapes without segments.
		int size = this.shapes.size();
		RectangleF2[] rectangles = new RectangleF2[size];
		for (int i = 0; i < size; i++)
		{
			Shape2 shape = this.shapes.get_Item(i);
			rectangles[i] = shape.getBounds();
		}

		return GeometryUtils.unionAll(rectangles);
	}
	
	/**
	 * Read only by getSegments, where it decides whether closing lines are added.
	 */
	private boolean closed;

	public boolean isClosed()
	{
		return this.closed;
	}

	public void setClosed(boolean value)
	{
		this.closed = value;
	}

	public PathSegment[] getSegments()
	{
		GenericList<PathSegment> segments = new GenericList<PathSegment>();
		// These hold the first and the latest open curve of the current joined run; both reset to
		// -1 once the run ends.
		int startIndex = -1;
		int endIndex = -1;
		int size = this.shapes.size();
		for (int i = 0; i < size; i++)
		{
			Shape2 shape = this.shapes.get_Item(i);
			if (shape.hasSegments())
			{
				PathSegment[] shapeSegments = shape.getSegments();
				segments.addRange(shapeSegments);
				CurveSegment current = TypeHelper.tryCast(shape, CurveSegment.class);
				// Non-curve shapes and self-closed curves add only their own segments and are
				// never joined to anything.
				if (current == null || current.isClosed())
					continue;

				if (startIndex < 0)
				{
					startIndex = i;
				}
				else
				{
					endIndex = i;
				}

				boolean connected = false;
				boolean isEnd = false;
				SegmentCursor cursor = this.seekSegment(i);
				if (cursor.getShape() != null)
				{
					CurveSegment next = TypeHelper.tryCast(cursor.getShape(), CurveSegment.class);
					// Join to the next open curve when it lies ahead, or, on a closed path, when
					// the search wrapped back to the run's first curve. Example: open curves A and
					// B at indexes 0 and 1 on a closed path yield A, a line from A's end to B's
					// start, B, then a line from B's end to A's start.
					if (next != null && !next.isClosed() && (cursor.getIndex() > i || (cursor.getIndex() < i && cursor.getIndex() == startIndex && this.closed)))
					{
						segments.addItem(new LineSegment(current.getEndPoint(), next.getStartPoint()));
						connected = true;
					}
					else
					{
						// The run is broken here, so a closed path joins its latest curve back to
						// its first; endIndex is above 0 only once a run holds two curves.
						if (this.closed && startIndex >= 0 && endIndex > 0)
						{
							segments.addItem(new LineSegment(((CurveSegment)this.shapes.get_Item(endIndex)).getEndPoint(), ((CurveSegment)this.shapes.get_Item(startIndex)).getStartPoint()));
							connected = true;
						}

						startIndex = -1;
						endIndex = -1;
					}

					// Setting i one below the cursor skips shapes without segments. A cursor at or
					// before i means the search wrapped, so no later shape has segments and the
					// loop stops.
					if (cursor.getIndex() > i)
					{
						i = cursor.getIndex() - 1;
					}
					else
					{
						isEnd = true;
					}
				}
				else
				{
					isEnd = true;
				}

				// An open curve left unjoined on a closed path is closed on itself if it has
				// several segments and the first start differs from the last end.
				if (this.closed && !connected && shapeSegments.length > 1)
				{
					PathSegment firstSegment = shapeSegments[0];
					PathSegment lastSegment = shapeSegments[shapeSegments.length - 1];
					if (PointF2.op_Inequality(firstSegment.getStartPoint(), lastSegment.getEndPoint()))
					{
						segments.addItem(new LineSegment(lastSegment.getEndPoint(), firstSegment.getStartPoint()));
					}
				}

				if (isEnd)
					break;
			}
		}

		return segments.toArray(new PathSegment[0]);
	}

	public void addShape(Shape2 value)
	{
		this.shapes.addItem(value);
	}

	public void addShapes(Shape2[] value)
	{
		this.shapes.addRange(ArrayUtils.<Shape2>toList(value));
	}

	public void removeShape(Shape2 value)
	{
		this.shapes.removeItem(value);
	}

	public void removeShapes(Shape2[] value)
	{
		for (Shape2 element : value)
		{
			this.shapes.removeItem(element);
		}
	}

	/**
	 * Reversing each curve and then the list order makes the path run from its old end to its old
	 * start.
	 */
	public void reverse()
	{
		Iterator<Shape2> iterator = this.shapes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CurveSegment curveShape = TypeHelper.tryCast(iterator.next(), CurveSegment.class);
				if (curveShape != null)
				{
					curveShape.reverse();
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		this.shapes.reverse();
	}

	@Override
	public RectangleF2 getBounds(Matrix2 matrix)
	{
		int size = this.shapes.size();
		RectangleF2[] rectangles = new RectangleF2[size];
		for (int i = 0; i < size; i++)
		{
			Shape2 shape = this.shapes.get_Item(i);
			rectangles[i] = shape.getBounds(matrix);
		}

		return GeometryUtils.unionAll(rectangles);
	}

	@Override
	public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen)
	{
		int size = this.shapes.size();
		RectangleF2[] rectangles = new RectangleF2[size];
		for (int i = 0; i < size; i++)
		{
			Shape2 shape = this.shapes.get_Item(i);
			rectangles[i] = shape.getBounds(matrix, pen);
		}

		return GeometryUtils.unionAll(rectangles);
	}

	@Override
	public void transform(Matrix2 matrix)
	{
		Iterator<Shape2> iterator = this.shapes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().transform(matrix);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	private final GenericList<Shape2> shapes;

	/**
	 * Searches forward from startIndex, which must be a valid index, wrapping to 0. Example with
	 * three shapes and startIndex 2: it tries 0, then 1, and stops back at 2 with a null shape if
	 * neither has segments.
	 */
	private SegmentCursor seekSegment(int startIndex)
	{
		SegmentCursor result = new SegmentCursor();
		result.setIndex(startIndex);
		while (result.getShape() == null)
		{
			result.setIndex(result.getIndex() + 1);
			if (result.getIndex() == this.shapes.size())
			{
				result.setIndex(0);
			}

			if (result.getIndex() == startIndex)
				break;

			Shape2 shape = this.shapes.get_Item(result.getIndex());
			if (shape.hasSegments())
			{
				result.setShape(shape);
			}
		}

		return result;
	}

	private static class SegmentCursor
	{
		public SegmentCursor()
		{
		}

		private Shape2 shape;

		public Shape2 getShape()
		{
			return this.shape;
		}

		public void setShape(Shape2 value)
		{
			this.shape = value;
		}

		private int index;

		public int getIndex()
		{
			return this.index;
		}

		public void setIndex(int value)
		{
			this.index = value;
		}
	}
}
