package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// ApsCircle
/// </summary>
@Attribute2
public class CircleElement extends Element2
{

	private boolean filled;


	public boolean isFilled()
	{
		return this.filled;
	}
	public void setFilled(boolean value)
	{
		this.filled = value;
	}


	private float radius;


	public float getRadius()
	{
		return this.radius;
	}
	public void setRadius(float value)
	{
		this.radius = value;
	}


	public CircleElement(PointF2 origin, String name, float radius)
	{
		super(origin, name);
		this.radius = radius;
	}

	/**
	 * Radius stays 0 until setRadius is called.
	 */
	public CircleElement()
	{
	}

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}

	/// <summary>
	/// Computes the boundaries of the circle.
	/// </summary>
	/// <returns>Returns entire bounds of the circle</returns>
	@Override
	public RectangleF2 computeBounds()
	{
		float radius = this.radius;
		// Width and height both equal the radius, with the location as the rectangle origin.
		// Radius 5 gives a 5 by 5 rectangle. Whether the circle is filled does not affect the
		// bounds.
		return new RectangleF2(this.getLocation(), new SizeF2(radius, radius));
	}
}
