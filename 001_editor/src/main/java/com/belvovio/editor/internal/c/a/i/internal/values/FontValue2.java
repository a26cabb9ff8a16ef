/*
 * Reads a font setting from a parsed CSS value. Keyword values keep their text and use the DEFAULT
 * font. Marker values are parsed into a FontKeyword through the handler registry. Anything else
 * keeps a fresh FontKeyword with null text.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.styles.FontKeyword;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

/**
 * Second version of the font value type
 */
public class FontValue2 extends StyleValue
{

	private FontKeyword fontObject = new FontKeyword();
	private String text;

	private FontValue2(final CssValue value)
	{
		super(value);
		// The keyword test runs first, so a value that is both a keyword and a marker takes this
		// branch.
		if (isKeyword())
		{
			text = getText();
			fontObject = FontKeyword.DEFAULT;
		}
		else if (isMarker())
		{
			fontObject = (FontKeyword) HandlerRegistry.getValueHandler(FontKeyword.class).parseValue(getText());
		}
	}

	public static FontValue2 parse(final CssValue value)
	{
		return new FontValue2(value);
	}

	public FontKeyword getFont()
	{
		return fontObject;
	}

	public String getKeywordText()
	{
		return text;
	}
}
