/*
 * Reads font settings from a styled node's style properties and turns them into values for layout:
 * a bit mask of style flags, a numeric size and a comma-joined family list. The properties are
 * fetched once in the constructor, and every getter reads from that reference.
 */
package com.belvovio.editor.internal.fontlayout;

import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.s.internal.css.CssUnits;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontInfo2
{
	/**
	 * Passed to CssUnits.tryParseLength as the context for parsing a size that is not a keyword.
	 */
	private final StyledNode source;
	private final StyleProperties fontData;

	public FontInfo2(StyledNode node)
	{
		source = node;
		fontData = node.getStyleProperties();
	}

	/***
	 * Gets the data about the font.
	 * @return Font specification.
	 */
	public final StyleProperties getFontData()
	{
		return fontData;
	}

	/**
	 * Maps a size keyword index to a fixed size, and indexes 0 and 1 share 7.5. Any index outside
	 * 0 to 7 throws KeyNotFoundException, which getFontSize does not catch.
	 */
	private static float sizeFromCode(int code)
	{
		switch (code)
		{
			case 0:
				return 7.5f;
			case 1:
				return 7.5f;
			case 2:
				return 10.0f;
			case 3:
				return 14.0f;
			case 4:
				return 16.0f;
			case 5:
				return 18.0f;
			case 6:
				return 24.0f;
			case 7:
				return 0x24;
		}
		throw new KeyNotFoundException();
	}

	/***
	 * Gets several light style properties of the font as bit flags:
	 * 0 - bold
	 * 1 - italic
	 * 2 - underline
	 * 3 - strikethrough
	 */
	public final int getStyleFlags()
	{
		// Each check adds its own bit, so the results combine: a style of 1 with a weight of 700
		// gives 2 | 1 = 3.
		int flags = 0;
		if ( (getFontData().getFont().getStyle() == 1) || (getFontData().getFont().getStyle() == 2))
		{
			flags = 2;
		}
		if (getFontData().getTextDecoration().getLine() == 1)
		{
			flags |= 4;
		}
		if (getFontData().getTextDecoration().getLine() == 4)
		{
			flags |= 8;
		}
		if (getFontData().getFont().getWeight().getValue() >= 700)
		{
			flags |= 1;
		}
		return flags;
	}

	/***
	 * Gets the size of the font.
	 * @return Size of the font.
	 */
	public final float getFontSize()
	{
		if (getFontData().getFont().getSize().isKeyword())
		{
			return sizeFromCode(getFontData().getFont().getSize().getKeywordIndex());
		}
		// One-element array that receives the parsed length; when parsing fails its content is
		// ignored and 14 is returned rather than the seeded 16.
		float[] oSize = new float[]{16.0f};
		boolean result = CssUnits.tryParseLength(getFontData().getFont().getSize().toString(), oSize, 16.0f, this.source);
		float size = oSize[0];
		return result ? size : 14.0f;
	}

	public final String getFontFamily()
	{
		// With no families listed, a fixed default name is returned rather than an empty string.
		if (fontData.getFont().getFamilies().size() == 0)
		{
			return "Times New Roman";
		}
		String [] names = new String[getFontData().getFont().getFamilies().size()];
		getFontData().getFont().getFamilies().copyToTArray( names, 0 );
		return StringHelper.normalize( StringHelper.join( ",", names) );
	}

}
