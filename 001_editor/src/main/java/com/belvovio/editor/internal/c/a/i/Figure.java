package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IOrderedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * A figure of a {@link GraphicsPath}: an ordered list of shapes that may be closed. Bounds and
 * transforms are worked out by asking each shape in turn.
 */
@SerializableAttribute
public class Figure extends ObjectWithBounds
{
	private final List<Shape> shapes = new List<Shape>();

	private boolean closed;

	public Figure()
	{
	}

	/**
	 * Gets whether this figure is closed.
	 */
	public boolean isClosed()
	{
		return closed;
	}

	/**
	 * Sets whether this figure is closed.
	 */
	public void setClosed(boolean value)
	{
		closed = value;
	}

	public Shape[] getShapes()
	{
		return this.shapes.toArray(new Shape[0]);
	}

	/**
	 * Gets the segments of all shapes of this figure, in shape order.
	 */
	public ShapeSegment[] getSegments()
	{
		java.util.List<ShapeSegment> segments = new java.util.ArrayList<ShapeSegment>();
		for (int i = 0; i < this.shapes.size(); i++)
		{
			ShapeSegment[] shapeSegments = this.shapes.get_Item(i).getSegments();
			if (shapeSegments != null)
			{
				java.util.Collections.addAll(segments, shapeSegments);
			}
		}
		return segments.toArray(new ShapeSegment[0]);
	}

	/**
	 * Adds a shape to this figure.
	 */
	public void addShape(Shape shape)
	{
		if (shape == null)
		{
			throw new ArgumentNullException("shape");
		}

		this.shapes.addItem(shape);
	}

	/**
	 * Adds an array of shapes to this figure.
	 */
	public void addShapes(Shape[] shapes)
	{
		if (shapes == null)
		{
			throw new ArgumentNullException("shapes");
		}

		this.shapes.addRange(ArrayHelper2.asEnumerable(shapes));
	}

	/**
	 * Reverses the order of the shapes and each ordered shape, so the figure runs from end to start.
	 */
	public void reverse()
	{
		for (int i = 0; i < this.shapes.size(); i++)
		{
			Shape shape = this.shapes.get_Item(i);
			if (shape instanceof IOrderedShape)
			{
				((IOrderedShape) shape).reverse();
			}
		}
		this.shapes.reverse();
	}

	/**
	 * Gets the bounding rectangle that unites the bounds of all shapes of this figure.
	 */
	@Override
	public RectangleF getBounds()
	{
		int size = this.shapes.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.shapes.get_Item(i).getBounds();
		}
		return GeometryUtils.union(rectangles);
	}

	@Override
	public RectangleF getBounds(Matrix matrix)
	{
		int size = this.shapes.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.shapes.get_Item(i).getBounds(matrix);
		}
		return GeometryUtils.union(rectangles);
	}

	@Override
	public RectangleF getBounds(Matrix matrix, Pen pen)
	{
		int size = this.shapes.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.shapes.get_Item(i).getBounds(matrix, pen);
		}
		return GeometryUtils.union(rectangles);
	}

	/**
	 * Transforms every shape of this figure in place.
	 */
	@Override
	public void transform(Matrix transform)
	{
		if (transform == null)
		{
			throw new ArgumentNullException("transform");
		}

		for (int i = 0; i < this.shapes.size(); i++)
		{
			this.shapes.get_Item(i).transform(transform);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof Figure))
		{
			return false;
		}

		Figure other = (Figure) obj;
		if (this.closed != other.closed || this.shapes.size() != other.shapes.size())
		{
			return false;
		}

		for (int i = 0; i < this.shapes.size(); i++)
		{
			if (!java.util.Objects.equals(this.shapes.get_Item(i), other.shapes.get_Item(i)))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		int hashcode = 0;
		for (int i = 0; i < this.shapes.size(); i++)
		{
			hashcode = (hashcode * 397) ^ java.util.Objects.hashCode(this.shapes.get_Item(i));
		}
		hashcode = (hashcode * 397) ^ (this.closed ? 1 : 0);
		return hashcode;
	}
}
