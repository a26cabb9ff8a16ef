/*
 * Buffers raw floats and pairs them into SVGPoints only when getPoints is called, building a new
 * list on every call. scaleLastValue rewrites the most recent raw float, so it applies to
 * whichever coordinate of a pair arrived last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * Collects float values and pairs them into points; an unpaired last value is ignored.
 */
public class PointListValue extends ValueBase
{

	private final GenericList<Float> values;

	public PointListValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
		values = new GenericList<Float>();
	}

	public void addValue(float value)
	{
		values.addItem(value);
	}

	public void scaleLastValue(long exponent)
	{
		values.set_Item(values.size() - 1, values.get_Item(values.size() - 1) * (float) MathUtil.pow(10.0, exponent));
	}

	public GenericList<SVGPoint> getPoints()
	{
		GenericList<SVGPoint> points = new GenericList<SVGPoint>();
		// The bound size() - 1 stops before a lone trailing value: with five values i takes 0 and
		// 2, giving (v0, v1) and (v2, v3), and v4 is left out.
		for (int i = 0; i < values.size() - 1; i += 2)
		{
			points.addItem(new SVGPoint(values.get_Item(i), values.get_Item(i + 1)));
		}
		return points;
	}

	@Override
	public Object getValueObject()
	{
		return getPoints();
	}
}
