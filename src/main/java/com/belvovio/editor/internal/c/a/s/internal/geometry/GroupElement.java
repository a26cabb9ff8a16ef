package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 A group element for drawing with points.
 */
public class GroupElement extends Element2 implements Curved, Transformable
{
	private Color2 color = Color2.Black;

	private List<PointF2> points = new List<PointF2>();
	/**
	 Gets the points.
	 */
	public final List<PointF2> getPoints()
	{
		return this.points;
	}

	/**
	 Initializes a new instance of the GroupElement class.
	 */
	public GroupElement()
	{
	}

	/**
	 Initializes a new instance of the GroupElement class.

	 @param color The color.
	 */
	public GroupElement(Color2 color)
	{
		this.color = color;
	}

	public GroupElement(PointF2 pointF1, PointF2 pointF2)
	{
		points.addItem(pointF1.copy());
		points.addItem(pointF2.copy());
	}

	/**
	 * Values are read as x,y pairs. An odd trailing value is ignored, so {1, 2, 3} yields the
	 * single point (1,2).
	 */
	public GroupElement(float[] points)
	{
		int count = points.length / 2;
		for (int i = 0; i < count; ++i)
		{
			this.points.addItem(new PointF2(points[i * 2], points[i * 2 + 1]));
		}
	}

	public GroupElement(PointF2[] pointFs)
	{
		for (PointF2 point : pointFs)
		{
			this.points.addItem(point.copy());
		}
	}

	/**
	 Transforms the modelling data by the specified matrix.
	 */
	@Override
	public final void transform(Matrix2 matrix)
	{
		// The points are transformed in a temporary array, then copies are written back to the
		// same list positions.
		PointF2[] p = (PointF2[])ArrayHelper2.unwrap(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), this.points.size()));
		for (int i = 0; i < this.points.size(); ++i)
		{
			this.points.get_Item(i).copyTo(p[i]);
		}
		matrix.transform(p);
		for (int i = 0; i < p.length; ++i)
		{
			this.points.set_Item(i, p[i].copy());
		}
	}

	/**
	 Returns a deep copy.
	 
	 @return New object with the same set of data.
	 */
	@Override
	public final Element2 copy()
	{
		// The clone keeps this element's color and gets its own copy of every point.
		GroupElement clone = new GroupElement(this.color);
		for (int i = 0; i < this.points.size(); ++i)
		{
			PointF2 p = this.points.get_Item(i).copy();
			clone.points.addItem(new PointF2(p.getX(), p.getY()));
		}
		return clone;
	}
}
