/*
 * Builds a pair of edge specs from a one- or two-item CSS value list. A single item is shared by
 * both sides.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The Dual value type
 */
public class DualValue extends StyleValue
{

	private final EdgeSpec first;
	private final EdgeSpec second;

	private DualValue(final CssValue value)
	{
		super(value);
		final CssValueList list = TypeHelper.<CssValueList>cast(value, CssValueList.class);
		// With one item, first and second refer to the same EdgeSpec instance.
		if (list.size() == 1)
		{
			final EdgeSpec edge = EdgeSpec.parse(list.get(0));
			second = edge;
			first = edge;
		}
		else
		{
			// Items after the second are ignored.
			first = EdgeSpec.parse(list.get(0));
			second = EdgeSpec.parse(list.get(1));
		}
	}

	public static DualValue parse(final CssValue value)
	{
		return new DualValue(value);
	}

	public EdgeSpec getFirst()
	{
		return first;
	}

	public EdgeSpec getSecond()
	{
		return second;
	}
}
