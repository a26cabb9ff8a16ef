/*
 * Reads table element attributes through the property scope given to the base class. The caption
 * comes from getColor. The bullet, note and link values come from getTypedValue, each decoded into
 * its own enum-like type. There are no fields here, so each call reads the scope directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BulletKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyScope;

/**
 * Retrieves generic table element appearance
 */
public class TableProperties extends CssStyleBase
{
	public TableProperties(PropertyScope propertyScope)
	{
		super(propertyScope);
	}

	public Color2 getCaption()
	{
		// Returns a Color2 from getColor, not a parsed value object.
		return getColor(PropertyId.TABLE_CAPTION);
	}

	public BulletKind getBullet()
	{
		return getTypedValue(PropertyId.TABLE_BULLET, BulletKind.class);
	}

	public TextDecorationStyle2 getNote()
	{
		// The note is decoded as TextDecorationStyle2, and the link below is decoded as
		// TextDecorationSkip.
		return getTypedValue(PropertyId.TABLE_NOTE, TextDecorationStyle2.class);
	}

	public TextDecorationSkip getLink()
	{
		return getTypedValue(PropertyId.TABLE_LINK, TextDecorationSkip.class);
	}
}
