/*
 * Wraps a parsed CSS value as a border setting. A marker value has its text parsed into a
 * BorderKeyword through the handler registry, and any other value is read as a length. isAuto
 * reports true exactly when no length was read.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.measure.Length;
import com.belvovio.editor.internal.shaded.render.engine.internal.styles.BorderKeyword;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.shaded.render.engine.internal.primitives.PrimitiveValue;

/**
 * Second version of border value type
 */
public class BorderValue2 extends StyleValue
{

	/**
	 * This default object stays in place when a length is read, so getObjectValue never returns
	 * null.
	 */
	private BorderKeyword objectValue = new BorderKeyword();
	private Length lengthValue;

	private BorderValue2(final CssValue value)
	{
		super(value);
		if (isMarker())
		{
			objectValue = (BorderKeyword) HandlerRegistry.getValueHandler(BorderKeyword.class).parseValue(getText());
		}
		else
		{
			// The cast requires every non-marker value to be a PrimitiveValue. Unlike
			// LengthValue.parse, this skips the keyword checks, so the length is taken straight
			// from the value's id.
			lengthValue = LengthValue.readValue((PrimitiveValue) value);
		}
	}

	public static BorderValue2 parse(final CssValue value)
	{
		return new BorderValue2(value);
	}

	/**
	 * This also returns true for a marker whose keyword was parsed, because those values never set
	 * a length.
	 */
	public boolean isAuto()
	{
		return lengthValue == null;
	}

	public BorderKeyword getObjectValue()
	{
		return objectValue;
	}

	public Length getLengthValue()
	{
		return lengthValue;
	}
}
