/*
 * Gives the glyphs of one face compact subset indexes in the order they are first seen, and
 * records which character codes use them. The face can then be written as a subset or split into
 * glyph pages. glyphIndexByTop keys each glyph by the top of its cmap lookup rect, and
 * glyphIndexByCode maps codes to indexes. For OpenType faces, or when a full map is requested, the
 * code map is filled instead from the cmap subtable.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CodeMapping;
import com.belvovio.editor.internal.c.a.s.internal.cmap.SegmentMapping;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphIndexCache
{
	private final com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIndexByCode;
	private final com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIndexByTop;
	private final FontFace fontFace;
	private boolean preferTables;

	public GlyphIndexCache(FontFace fontFace, boolean fullMap, boolean preferTables)
	{
		this.glyphIndexByCode = new com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap();
		this.glyphIndexByTop = new com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap();
		this.fontFace = fontFace;
		this.preferTables = preferTables;
		// Without a full map, 0xFFFF is resolved first, and because the top map is still empty,
		// its glyph gets index 0.
		if (fontFace.isOpenTypeFlag() || fullMap)
		{
			this.buildIndex();
		}
		else
		{
			this.getGlyphIndex(0xFFFF);
		}
	}

	public GlyphIndexCache(FontFace fontFace, boolean fullMap)
	{
		this (fontFace, fullMap, false);
	}

	/**
	 * Returns the stored index for a known code. Otherwise it looks the code up in the cmap and
	 * registers the result through resolveGlyph, so this call can grow both maps.
	 */
	public final int getGlyphIndex(int code)
	{
		Object tempVar = this.glyphIndexByCode.getItem(code);
		int index;
		if (tempVar != null)
		{
			index = TypeHelper.checkNotNull(tempVar, int.class).intValue();
		}
		else
		{
			IntRect bounds = this.fontFace.getCmapTable().lookup(code);
			// The rect is rebuilt from zeros plus the original right and bottom values before it
			// is resolved.
			if (code == 0xFFFF && bounds.getTop() != 0xFFFF)
			{
				bounds = new IntRect(0, 0, bounds.getRight(), bounds.getBottom());
			}
			index = resolveGlyph(bounds, code);
		}
		return index;
	}

	/**
	 * Each UTF-16 unit is registered separately, so a surrogate pair adds both halves, and an
	 * empty string changes nothing.
	 */
	public final void cacheText(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			resolveGlyph(this.fontFace.getCmapTable().lookup(ch), ch);
		}
	}

	/**
	 * A known top reuses its index, while a new top gets the current count, so three new glyphs
	 * get 0, 1 and 2. In both cases the code is pointed at that index, replacing any earlier
	 * value.
	 */
	public final int resolveGlyph(IntRect bounds, int code)
	{
		this.glyphIndexByCode.getItem(code);
		Object tempVar = this.glyphIndexByTop.getItem(bounds.getTop());
		int elements;
		if (tempVar != null)
		{
			elements = TypeHelper.checkNotNull(tempVar, int.class).intValue();
			if (this.glyphIndexByCode.containsKey(code))
			{
				this.glyphIndexByCode.setItem(code, Integer.valueOf(elements));
			}
			else
			{
				this.glyphIndexByCode.addItem(code, Integer.valueOf(elements));
			}
		}
		else
		{
			// A new glyph gets the next free index in the subset
			elements = this.glyphIndexByTop.getCount();
			this.glyphIndexByTop.addItem(bounds.getTop(), Integer.valueOf(elements));
			if (this.glyphIndexByCode.containsKey(code))
			{
				this.glyphIndexByCode.setItem(code, Integer.valueOf(elements));
			}
			else
			{
				this.glyphIndexByCode.addItem(code, Integer.valueOf(elements));
			}
		}
		return elements;
	}

	public final void writeGlyphs(com.belvovio.editor.internal.io2.SeekableStream stream, boolean hinted, boolean enableHorizontalHinting)
	{
		FontLoader loader = new FontLoader();
		// The whole face is written only for OpenType with preferTables set. Otherwise the subset
		// is written from both maps.
		if (this.fontFace.isOpenTypeFlag() && preferTables)
		{
			loader.writeFont(this.fontFace, stream);
		}
		else
		{
			loader.writeSubset(this.fontFace, this.glyphIndexByCode,
					this.glyphIndexByTop, stream, hinted, enableHorizontalHinting);
		}
	}

	public final Dictionary<Integer, GlyphPageCache> getGlyphPages()
	{
		FontLoader loader = new FontLoader();
		return loader.buildGlyphPages(this.fontFace,
				this.glyphIndexByTop, this.fontFace.getAscender());
	}


	public final com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap getGlyphIndexTable()
	{
		return this.glyphIndexByCode;
	}


	public final FontFace getFontFace()
	{
		return this.fontFace;
	}


	/**
	 * With a SegmentMapping, every code in each start-to-end range is stored with its lookup
	 * rect's top value. With a CodeMapping, codes 0 through 0xFFFE are stored with their glyph
	 * index.
	 */
	private void buildIndex()
	{
		SegmentMapping range = TypeHelper.asType(this.fontFace.getCharMap().getPreferredSubtable(), SegmentMapping.class);
		if (range != null)
		{
			int count = range.getSegmentCount();

			for (int i = 0; i < count; i++)
			{
				int low = range.getStartCodes()[i];
				int high = range.getEndCodes()[i];
				for (int codeRecord = low; codeRecord <= high; codeRecord++)
				{
					char c = (char)codeRecord;
					IntRect bounds = this.fontFace.getCmapTable().lookup(c);
					this.glyphIndexByCode.addItem(c, Integer.valueOf(bounds.getTop()));
				}
			}
		}
		else
		{
			CodeMapping table = TypeHelper.asType(this.fontFace.getCharMap().getPreferredSubtable(),
					CodeMapping.class);
			if (table != null)
			{
				for (char ch = 0; ch < 0xFFFF; ch++)
				{
					int index = table.getGlyphIndex(ch);
					this.glyphIndexByCode.addItem(ch, Integer.valueOf(index));
				}
			}
		}
	}

}
