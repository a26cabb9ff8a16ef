/*
 * Represents a smooth relative cubic curve segment that stores only an end point (x, y) and a
 * second control point (x2, y2). Its setters follow the same rule as the other path segments: a
 * read-only segment throws, and a changed value is stored and reported by name through setField.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

@DOMObjectAttribute()

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicSmoothRel")

public class SVGPathSegCurvetoCubicSmoothRel extends SVGPathSeg
{

	public SVGPathSegCurvetoCubicSmoothRel(float x, float y, float x2, float y2)
	{
		// Passes 17 and the command letter "s" to SVGPathSeg.
		super(17, "s");
		this.x = x;
		this.y = y;
		this.x2 = x2;
		this.y2 = y2;
	}

	private float x;

	@DOMNameAttribute(name = "x")

	public float getX()
	{
		return x;
	}

	@DOMNameAttribute(name = "x")

	public void setX(float value)
	{
		// Throws NoModificationAllowedError before any comparison when the segment is read-only.
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		// A value is stored and reported only if RuntimeTypes.valuesEqual finds it different.
		// Setting x from 4 to 4 leaves the state as it is and calls nothing.
		if (!RuntimeTypes.valuesEqual(x, value))
		{
			x = value;
			setField("X");
		}
	}

	private float y;

	@DOMNameAttribute(name = "y")

	public float getY()
	{
		return y;
	}

	@DOMNameAttribute(name = "y")

	public void setY(float value)
	{
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		if (!RuntimeTypes.valuesEqual(y, value))
		{
			y = value;
			setField("Y");
		}
	}

	private float x2;

	@DOMNameAttribute(name = "x2")

	public float getX2()
	{
		return x2;
	}

	@DOMNameAttribute(name = "x2")

	public void setX2(float value)
	{
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		if (!RuntimeTypes.valuesEqual(x2, value))
		{
			x2 = value;
			setField("X2");
		}
	}

	private float y2;

	@DOMNameAttribute(name = "y2")

	public float getY2()
	{
		return y2;
	}

	@DOMNameAttribute(name = "y2")

	public void setY2(float value)
	{
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		if (!RuntimeTypes.valuesEqual(y2, value))
		{
			y2 = value;
			setField("Y2");
		}
	}

	@Override
	public Object deepClone()
	{
		// Copies the four stored coordinates into a new segment built through the constructor.
		return new SVGPathSegCurvetoCubicSmoothRel(x, y, x2, y2);
	}

	@Override
	public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel()
	{
		return this;
	}
}
