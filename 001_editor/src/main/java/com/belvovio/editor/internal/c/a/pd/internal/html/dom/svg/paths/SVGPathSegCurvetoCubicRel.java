/*
 * Represents a relative cubic curve path segment with an end point (x, y) and two control points
 * (x1, y1) and (x2, y2). Each setter throws on a read-only segment. It reports a real change
 * through setField with the field's name, so assigning an equal value triggers nothing. deepClone
 * builds a new segment from the six current values, and toCurvetoCubicRel returns the segment
 * itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

@DOMObjectAttribute()

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicRel")

public class SVGPathSegCurvetoCubicRel extends SVGPathSeg
{

	public SVGPathSegCurvetoCubicRel(float x, float y, float x1, float y1, float x2, float y2)
	{
		// Passes 7 and the command letter "c" to SVGPathSeg; the smooth variant passes 17 and "s".
		super(7, "c");
		this.x = x;
		this.y = y;
		this.x1 = x1;
		this.y1 = y1;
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
		// The read-only check comes before the comparison, so even assigning the value already
		// held throws NoModificationAllowedError on a read-only segment.
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		// RuntimeTypes.valuesEqual decides equality, and only a differing value is stored and
		// reported. For example, setting x from 2.5 to 2.5 stores nothing and does not call
		// setField.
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

	private float x1;

	@DOMNameAttribute(name = "x1")

	public float getX1()
	{
		return x1;
	}

	@DOMNameAttribute(name = "x1")

	public void setX1(float value)
	{
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		if (!RuntimeTypes.valuesEqual(x1, value))
		{
			x1 = value;
			setField("X1");
		}
	}

	private float y1;

	@DOMNameAttribute(name = "y1")

	public float getY1()
	{
		return y1;
	}

	@DOMNameAttribute(name = "y1")

	public void setY1(float value)
	{
		if (isReadOnly())
		{
			throw DOMExceptionFactory.createNoModificationAllowedError();
		}
		if (!RuntimeTypes.valuesEqual(y1, value))
		{
			y1 = value;
			setField("Y1");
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
		// The copy is built through the constructor from the six coordinates only.
		return new SVGPathSegCurvetoCubicRel(x, y, x1, y1, x2, y2);
	}

	@Override
	public SVGPathSegCurvetoCubicRel toCurvetoCubicRel()
	{
		return this;
	}
}
