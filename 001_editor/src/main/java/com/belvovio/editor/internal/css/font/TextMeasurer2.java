/*
 * Measures text widths through a FontMetrics2 and may switch the font face once, in the
 * constructor, so that the fallbackFamily characters have glyphs. Kerning is always measured as
 * zero, and measureChar adds a synthetic bold widening.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public abstract class TextMeasurer2 implements TextMeasurer3
{
	private final FontStyle settings;

	private FontMetrics2 font;

	protected TextMeasurer2(FontMetrics2 font, FontStyle settings)
	{
		this.font = font;
		this.settings = settings;

		// Switch to a platform font that has a glyph for a character the current face lacks
		FontFace current = font.getFontFace();
		// For each fallbackFamily character missing from the current face, platform families are
		// tried in order, and the first face that maps the character replaces the metrics, keeping
		// the original size and style. If no family maps it, current is left as the last face
		// tried, and the later characters are checked against that face.
		for (int i = 0; i < settings.fallbackFamily.length(); i++)
		{
			if (current.getCmapTable().lookup(settings.fallbackFamily.charAt(i)) == null)
			{
				for (PlatformFontFamily family : PlatformFontFamily.getAllFamilies())
				{
					current = FontManager.getInstance().createFont(family.getFamilyName(), font.getStyle());
					if (current != null
							&& current.getCmapTable().lookup(settings.fallbackFamily.charAt(i)) != null)
					{
						this.font = new FontMetrics2(font.getSize(), font.getStyle(), current);
						break;
					}
				}
			}

		}
	}

	public final FontMetrics2 getFont()
	{
		return this.font;
	}

	public final FontStyle getSettings()
	{
		return this.settings;
	}

	@Override
	public final float measureKerning(char c1, char c2)
	{
		return 0;
	}

	public final float measureChar(char c)
	{
		float _boldExtension = 0;
		// The widening applies only to characters that are not whitespace, and only when bold is
		// set and the face's glyph count is even; at size 20 it adds 0.44.
		if (CharHelper.isWhiteSpace(c) == false && settings.isBold() && (font.getFontFace().getGlyphCount() & 1) == 0)
		{
			// Synthetic bold widens the glyph in proportion to the font size
			_boldExtension = font.getSize() * 0.022F;
		}

		return font.getCharWidth(c) + _boldExtension;
	}

	@Override
	public final float measureText(String text)
	{
		return font.measureString(text).getWidth();
	}
}
