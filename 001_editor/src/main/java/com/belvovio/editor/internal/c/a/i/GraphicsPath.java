package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Cloner;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

import java.util.Iterator;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;

/**
 * An ordered list of figures plus a fill mode. Bounds and transforms are worked out by asking each
 * figure in turn.
 */
@SerializableAttribute
public final class GraphicsPath extends ObjectWithBounds
{
	/**
	 * The order matters: reverse flips it, and addPath with connect merges into the last entry.
	 */
	private final List<Figure> figures = new List<Figure>();

	private int fillMode;

	public GraphicsPath()
	{
	}

	/**
	 * Uses fill mode 0, the same value reset restores.
	 */
	public GraphicsPath(Figure[] figures)
	{
		this(figures, 0);
	}

	/**
	 * Only the array itself is checked for null. Unlike addFigure, null elements inside it are not
	 * rejected here.
	 */
	public GraphicsPath(Figure[] figures, int fillMode)
	{
		checkFigures(figures);

		this.figures.addRange(ArrayHelper2.asEnumerable(figures));
		this.fillMode = fillMode;
	}

	private static void checkFigures(Figure[] figures)
	{
		if (figures == null)
		{
			throw new ArgumentNullException("figures");
		}
	}

	public GraphicsPath(int fillMode)
	{
		this.fillMode = fillMode;
	}

	/**
	 * @return the fillMode
	 */
	public int getFillMode()
	{
		return fillMode;
	}

	/**
	 * @param value the fillMode to set
	 */
	public void setFillMode(int value)
	{
		fillMode = value;
	}

	public Figure[] getFigures()
	{
		return this.figures.toArray(new Figure[0]);
	}

	/**
	 * Gets the bounding rectangle that unites the bounds of all figures of this path.
	 */
	@Override
	public RectangleF getBounds()
	{
		// Builds one rectangle per figure, in list order, and lets GeometryUtils.union merge them.
		int size = this.figures.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.figures.get_Item(i).getBounds();
		}
		return GeometryUtils.union(rectangles);
	}

	/**
	 * Removes all figures from this path and resets the fill mode.
	 */
	public void reset()
	{
		this.figures.clear();
		// The fill mode goes back to 0, matching the no-argument constructor.
		this.fillMode = 0;
	}

	/**
	 * Reverses every figure of this path and the order of the figures.
	 */
	public void reverse()
	{
		// Each figure is reversed in place first, then the list order is flipped. Both steps are
		// needed so the whole path runs from end to start.
		Iterator iterator = this.figures.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Figure) iterator.next()).reverse();
			}
		}
		finally
		{
			// The iterator is released in finally, so this happens even when a figure throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		this.figures.reverse();
	}

	public boolean isVisible(float x, float y)
	{
		return this.isVisible(new PointF(x, y));
	}

	public boolean isVisible(PointF point)
	{
		throw new NotImplementedException();
	}

	public boolean isVisible(int x, int y)
	{
		return this.isVisible(new PointF(x, y));
	}

	public boolean isVisible(Point point)
	{
		return this.isVisible(Point.to_PointF(point));
	}

	public boolean isVisible(float x, float y, Graphics graphics)
	{
		return this.isVisible(new PointF(x, y), graphics);
	}

	public boolean isVisible(PointF point, Graphics graphics)
	{
		throw new NotImplementedException();
	}

	public boolean isVisible(int x, int y, Graphics graphics)
	{
		return this.isVisible(new PointF(x, y), graphics);
	}

	public boolean isVisible(Point point, Graphics graphics)
	{
		return this.isVisible(Point.to_PointF(point), graphics);
	}

	public boolean isOutlineVisible(float x, float y, Pen pen)
	{
		return this.isOutlineVisible(new PointF(x, y), pen);
	}

	public boolean isOutlineVisible(PointF point, Pen pen)
	{
		throw new NotImplementedException();
	}

	public boolean isOutlineVisible(float x, float y, Pen pen, Graphics graphics)
	{
		return this.isOutlineVisible(new PointF(x, y), pen, graphics);
	}

	public boolean isOutlineVisible(PointF point, Pen pen, Graphics graphics)
	{
		throw new NotImplementedException();
	}

	public boolean isOutlineVisible(int x, int y, Pen pen)
	{
		return this.isOutlineVisible(new PointF(x, y), pen);
	}

	public boolean isOutlineVisible(Point point, Pen pen)
	{
		return this.isOutlineVisible(Point.to_PointF(point), pen);
	}

	public boolean isOutlineVisible(int x, int y, Pen pen, Graphics graphics)
	{
		return this.isOutlineVisible(new PointF(x, y), pen, graphics);
	}

	public boolean isOutlineVisible(Point point, Pen pen, Graphics graphics)
	{
		return this.isOutlineVisible(Point.to_PointF(point), pen, graphics);
	}

	public void flatten()
	{
		throw new NotImplementedException();
	}

	public void flatten(Matrix matrix)
	{
		throw new NotImplementedException();
	}

	public void flatten(Matrix matrix, float flatness)
	{
		throw new NotImplementedException();
	}

	public void widen(Pen pen)
	{
		throw new NotImplementedException();
	}

	public void widen(Pen pen, Matrix matrix)
	{
		throw new NotImplementedException();
	}

	public void widen(Pen pen, Matrix matrix, float flatness)
	{
		throw new NotImplementedException();
	}

	public void warp(PointF[] destPoints, RectangleF srcRect)
	{
		throw new NotImplementedException();
	}

	public void warp(PointF[] destPoints, RectangleF srcRect, Matrix matrix)
	{
		throw new NotImplementedException();
	}

	public void warp(PointF[] destPoints, RectangleF srcRect, Matrix matrix, int warpMode)
	{
		throw new NotImplementedException();
	}

	public void warp(PointF[] destPoints, RectangleF srcRect, Matrix matrix, int warpMode, float flatness)
	{
		throw new NotImplementedException();
	}

	/**
	 * Adds a figure to this path.
	 * @param shape The figure to add.
	 */
	public void addFigure(Figure shape)
	{
		// The exception names the argument "figure", not "shape".
		if (shape == null)
		{
			throw new ArgumentNullException("figure");
		}

		// The same figure can be added more than once; no duplicate check is made.
		this.figures.addItem(shape);
	}

	/**
	 * Adds an array of figures to this path.
	 * @param shapes Array of figures to add.
	 */
	public void addFigures(Figure[] shapes)
	{
		checkFigures(shapes);

		this.figures.addRange(ArrayHelper2.asEnumerable(shapes));
	}

	/**
	 * Removes a figure from this path.
	 * @param shape The figure to remove.
	 */
	public void removeFigure(Figure shape)
	{
		if (shape == null)
		{
			throw new ArgumentNullException("figure");
		}

		this.figures.removeItem(shape);
	}

	/**
	 * Removes an array of figures from this path.
	 * @param shapes Array of figures to remove.
	 */
	public void removeFigures(Figure[] shapes)
	{
		checkFigures(shapes);

		// Removes each element in turn. Null elements are passed on without a check.
		for (Figure shape : shapes)
		{
			this.figures.removeItem(shape);
		}
	}

	/**
	 * Adds the figures of another path to the current path.
	 * @param path The path to add to the current path.
	 */
	public void addPath(GraphicsPath path)
	{
		this.addPath(path, false);
	}

	/**
	 * Adds the figures of another path to the current path.
	 * @param path The path to add to the current path.
	 * @param connect Value specifying whether the first figure in the added path is part of the last figure in the current path.
	 */
	public void addPath(GraphicsPath path, boolean connect)
	{
		if (path == null)
		{
			throw new ArgumentNullException("addingPath");
		}

		// An empty source path adds nothing, even when connect is true.
		if (!path.figures.isEmpty())
		{
			List.Enumerator enumerator = path.figures.iterator();

			// With connect, the shapes of the first source figure go into this path's last figure.
			// That figure is then skipped so it is not added a second time. If this path is empty,
			// connect has no effect.
			if (connect && !this.figures.isEmpty())
			{
				Figure figure = path.figures.get_Item(0);
				Figure lastFigure = this.figures.get_Item(this.figures.size() - 1);
				lastFigure.addShapes(figure.getShapes());

				// The source is known to be non-empty here, so this always advances past the
				// merged figure.
				if (enumerator.hasNext())
				{
					enumerator.next();
				}
			}

			while (enumerator.hasNext())
			{
				((List) this.figures).addItem(enumerator.next());
			}
		}
	}

	/**
	 * Gets the bounding rectangle of all figures of this path with the given matrix applied.
	 * @param matrix The matrix passed to each figure's bounds calculation.
	 */
	@Override
	public RectangleF getBounds(Matrix matrix)
	{
		// The matrix is only passed to each figure's bounds calculation; this path's figures are
		// not transformed.
		int size = this.figures.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.figures.get_Item(i).getBounds(matrix);
		}
		return GeometryUtils.union(rectangles);
	}

	/**
	 * Gets the bounding rectangle of all figures of this path with the given matrix and pen applied.
	 * @param matrix The matrix passed to each figure's bounds calculation.
	 * @param pen The pen passed to each figure's bounds calculation.
	 */
	@Override
	public RectangleF getBounds(Matrix matrix, Pen pen)
	{
		int size = this.figures.size();
		RectangleF[] rectangles = new RectangleF[size];
		for (int i = 0; i < size; i++)
		{
			rectangles[i] = this.figures.get_Item(i).getBounds(matrix, pen);
		}
		return GeometryUtils.union(rectangles);
	}

	public GraphicsPath deepClone()
	{
		return Cloner.deepCopy(this);
	}

	@Override
	public void transform(Matrix matrix)
	{
		// Transforms every figure in place, in list order. The finally block releases the iterator
		// even if a figure throws.
		Iterator iterator = this.figures.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Figure) iterator.next()).transform(matrix);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof GraphicsPath))
		{
			return false;
		}

		GraphicsPath gpath = (GraphicsPath) obj;

		// Two paths are equal when their fill modes match and ArrayUtils.collectionsEqual accepts
		// their figure lists.
		return this.fillMode == gpath.fillMode &&
			ArrayUtils.collectionsEqual(this.figures, gpath.figures);
	}

	@Override
	public int hashCode()
	{
		// Starts from the base-class hash, then folds in the figures and fill mode using the same
		// 397 multiply-XOR pattern as Font.
		int hashcode = super.hashCode();
		hashcode = (hashcode * 397) ^ this.figures.hashCode();
		hashcode = (hashcode * 397) ^ this.fillMode;

		return hashcode;
	}
}
