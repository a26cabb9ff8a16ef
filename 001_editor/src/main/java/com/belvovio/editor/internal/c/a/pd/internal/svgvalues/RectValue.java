/*
 * Collects up to four floats in arrival order and checks them only when the rectangle is read.
 * They go to the SVGRect constructor in the order they were received. Scaling always targets the
 * latest coordinate, so each scale call must directly follow the addCoordinate it modifies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * This class collects the four parameters of a rectangle in the order they are
 * encountered, then creates an SVGRect from them. Negative width or height is a
 * syntax error.
 */
public class RectValue extends ValueBase
{

	private final GenericList<Float> coordinates;

	public RectValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
		coordinates = new GenericList<Float>();
	}

	public void addCoordinate(float coordinate)
	{
		// A fifth coordinate fails at once instead of being dropped, so surplus numbers in the
		// input surface as a syntax error.
		if (coordinates.size() == 4)
		{
			throw DOMExceptionFactory.createSyntaxError();
		}
		coordinates.addItem(coordinate);
	}

	public void scaleLastCoordinate(long exponent)
	{
		// Scales the most recently added coordinate, so 4 with exponent -1 becomes 0.4. The scaled
		// value is the one the sign check in getRect later sees.
		coordinates.set_Item(coordinates.size() - 1, coordinates.get_Item(coordinates.size() - 1) * (float) MathUtil.pow(10.0, exponent));
	}

	public SVGRect getRect()
	{
		// Only the third and fourth entries are checked: a negative first or second coordinate
		// passes, and so does a width or height of zero.
		if (coordinates.get_Item(2) < 0 || coordinates.get_Item(3) < 0)
		{
			throw DOMExceptionFactory.createSyntaxError();
		}
		return new SVGRect(coordinates.get_Item(0),
		                   coordinates.get_Item(1),
		                   coordinates.get_Item(2),
		                   coordinates.get_Item(3));
	}

	@Override
	public Object getValueObject()
	{
		return getRect();
	}
}
