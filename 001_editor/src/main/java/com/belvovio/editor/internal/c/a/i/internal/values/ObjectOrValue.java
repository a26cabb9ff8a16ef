/*
 * Holds either a DirectionKind parsed from a marker keyword's text or a length parsed from any
 * other node; isNone is true exactly when no length was parsed.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.constants.internal.kinds.DirectionKind;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class ObjectOrValue extends StyleValue
{
	public static ObjectOrValue create(CssValue node)
	{
		return new ObjectOrValue(node);
	}

	public boolean isNone()
	{
		return object == null;
	}

	public Length2 getObject()
	{
		return object;
	}

	public DirectionKind getValue()
	{
		return value;
	}

	private ObjectOrValue(CssValue node)
	{
		super(node);
		// A default DirectionKind is assigned first, so getValue returns an object on the length
		// branch as well.
		value = new DirectionKind();
		if (isMarker())
			value = (DirectionKind) HandlerRegistry.getValueHandler(DirectionKind.class).parse(getText());
		else
			object = LengthValue.parse(node);
	}

	private Length2 object;
	private DirectionKind value;
}
