/*
 * Holds either a FontKind parsed from a marker keyword's text or a length parsed from any other
 * node; isNone reports the marker case by the absent length.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.constants.internal.kinds.FontKind;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class ItemOrValue extends StyleValue
{
	public static ItemOrValue create(CssValue node)
	{
		return new ItemOrValue(node);
	}

	public boolean isNone()
	{
		return item == null;
	}

	public Length2 getObject()
	{
		return item;
	}

	public FontKind getValue()
	{
		return value;
	}

	private ItemOrValue(CssValue node)
	{
		super(node);
		// A default FontKind is assigned first, so getValue returns an object on the length branch
		// too.
		value = new FontKind();
		if (isMarker())
			value = (FontKind) HandlerRegistry.getValueHandler(FontKind.class).parse(getText());
		else
			item = LengthValue.parse(node);
	}

	private LengthValue item;
	private FontKind value;
}
