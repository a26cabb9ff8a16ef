/*
 * Derives two span values for a font face: each method returns a stored value from the face when
 * it is nonzero, and otherwise measures one from the glyph boxes cached for a single character.
 * Both methods build a fresh GlyphIndexCache, look up the page for the character's index, scan
 * that page's LRU boxes for the smallest and largest height, and return a tenth of the difference.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

///
/// Utility code to compute span values of a font face.
///
public class FontVariationSpans
{

	public static int getWeightSpan(FontFace fontFace)
	{
		// A nonzero stored value wins, and no glyph data is read at all.
		int maxMemory = fontFace.getMaxMemory();
		if (maxMemory != 0)
		{
			return maxMemory;
		}
		int xMin = 0;
		int xMax = 0;

		GlyphIndexCache glyphIndexCache = new GlyphIndexCache(fontFace, false);
		int index = glyphIndexCache.getIndex('X');
		Dictionary<Integer, GlyphPageCache> map = glyphIndexCache.getMap();
		GlyphPageCache[] pages = {null};
		map.tryGetValue(index, pages);
		GlyphPageCache page = pages[0];
		IGenericEnumerator<GlyphBox> $enum = page.getLru().iterator();

		if ($enum.hasNext())
		{
			GlyphBox box = ($enum.next());
			xMin = xMax = box.getHeight();
			while ($enum.hasNext())
			{
				box = ($enum.next());
				int val = box.getHeight();
				if (val > xMax)
				{
					xMax = val;
				}

				if (val < xMin)
				{
					xMin = val;
				}
			}
		}

		// Integer division truncates: heights 80, 120 and 150 give (150 - 80) / 10 = 7. An empty
		// LRU leaves both bounds at 0, so the result is 0.
		return (xMax - xMin) / 10;
	}

	/**
	 * Works like getWeightSpan, but uses getFlags as the stored value and measures the lowercase
	 * 'x'.
	 */
	public static int getWidthSpan(FontFace fontFace)
	{
		int flags = fontFace.getFlags();
		if (flags != 0)
		{
			return flags;
		}
		int xMin = 0;
		int xMax = 0;

		GlyphIndexCache glyphIndexCache = new GlyphIndexCache(fontFace, false);
		int index = glyphIndexCache.getIndex('x');
		Dictionary<Integer, GlyphPageCache> map = glyphIndexCache.getMap();
		GlyphPageCache[] pages = {null};
		map.tryGetValue(index, pages);
		GlyphPageCache page = pages[0];
		IGenericEnumerator<GlyphBox> $enum = page.getLru().iterator();

		if ($enum.hasNext())
		{
			GlyphBox box = ($enum.next());
			xMin = xMax = box.getHeight();
			while ($enum.hasNext())
			{
				box = ($enum.next());
				int val = box.getHeight();
				if (val > xMax)
				{
					xMax = val;
				}

				if (val < xMin)
				{
					xMin = val;
				}
			}
		}

		return (xMax - xMin) / 10;
	}
}
