/*
 * Holds the glyphs built from a string, one per UTF-16 char looked up in the font's character map,
 * plus the state that lookup processing reads and writes: direction, mark skipping, cursor, lookup
 * index and current Feature. Both constructors end in initialize. The state therefore starts not
 * reversed, not skipping marks, with cursor 0 and lookup index 0, while lookup stays null until
 * setLookup is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GlyphString
{
	/** 
	 The list of glyphs.
	*/
	private List<GlyphIdentifierValue> glyphs = new List<GlyphIdentifierValue>();

	/** 
	 The text.
	*/
	private String text;

	/** 
	 A value indicating whether direction of glyph string is reversed.
	*/
	private boolean reversed;
	private TrueTypeFont2 font;
	private boolean skipMarks;
	private int cursor;

	private int lookupIndex;

	private Feature lookup;

	GlyphString(String text, TrueTypeFont2 font)
	{
		this.text = text;
		// A surrogate pair gives two separate lookups and two glyphs, so the glyph count equals
		// text.length().
		for (int i = 0; i < text.length(); i++)
		{
			char ch = this.text.charAt(i);
			glyphs.addItem(new GlyphIdentifierValue(font.getCharMap().getGlyphByChar(ch)));
		}

		initialize(font);
	}

	/** 
	 Initializes a new instance of the <see cref="GlyphString"/> class.
	 
	 @param shapingResult The shaping result.
	 @param font The font.
	*/
	GlyphString(IndicShaper.ShapingResult shapingResult, TrueTypeFont2 font)
	{
		this.text = shapingResult.getText();
		for (int i = 0; i < shapingResult.getText().length(); i++)
		{
			// Each glyph also receives the shaping value at the same index, so getValues must hold
			// at least as many items as the text has chars.
			glyphs.addItem(new GlyphIdentifierValue(font.getCharMap().getGlyphByChar(shapingResult.getText().charAt(i)),
					TypeHelper.castToInt(shapingResult.getValues().get_Item(i), 10)));
		}

		initialize(font);
	}

	private void initialize(TrueTypeFont2 font)
	{
		this.font = font;
		this.reversed = false;
		setSkipMarks(false);
		setCursor(0);
		setLookupIndex(0);
	}

	/**
	 * Returns the live list, so callers such as GlyphPositioner edit the glyphs in place.
	 */
	public List<GlyphIdentifierValue> getGlyphs()
	{
		return glyphs;
	}

	public GlyphIdentifierValue getGlyph(int index)
	{
		return glyphs.get_Item(index);
	}

	public int getCount()
	{
		return glyphs.size();
	}

	/**
	 * The two indices may be equal; the list is then left unchanged.
	 */
	public void swapGlyphs(int index1, int index2)
	{
		GlyphIdentifierValue item = glyphs.get_Item(index1);
		glyphs.set_Item(index1, glyphs.get_Item(index2));
		glyphs.set_Item(index2, item);
	}

	public String getText()
	{
		return text;
	}

	/** 
	 Gets a value indicating whether direction of glyph string is reversed.
	*/
	boolean isReversed()
	{
		return reversed;
	}

	void setReversed(boolean value)
	{
		reversed = value;
	}

	boolean isSkipMarks()
	{
		return skipMarks;
	}

	void setSkipMarks(boolean value)
	{
		skipMarks = value;
	}

	/**
	 * OpenTypeUtils applies device deltas only when these are nonzero: a nonzero cursor feeds the
	 * x adjustments and a nonzero lookup index feeds the y adjustments.
	 */
	int getCursor()
	{
		return cursor;
	}

	void setCursor(int value)
	{
		cursor = value;
	}

	int getLookupIndex()
	{
		return lookupIndex;
	}

	void setLookupIndex(int value)
	{
		lookupIndex = value;
	}

	public TrueTypeFont2 getFont()
	{
		return font;
	}

	Feature getLookup()
	{
		return lookup;
	}

	void setLookup(Feature value)
	{
		lookup = value;
	}
}
