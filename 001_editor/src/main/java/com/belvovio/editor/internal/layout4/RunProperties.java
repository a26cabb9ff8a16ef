package com.belvovio.editor.internal.layout4;

/**
 * The run attributes of a run, of a paragraph mark or of a style, keyed by integer attribute id
 * (for example 190 font size in half points, 230 the ASCII font, 12 to 15 the revision marks).
 */
class RunProperties extends WordAttrCollection implements RunAttributeStore
{
	RunProperties()
	{
	}

	/**
	 * An independent copy: complex values (revisions, borders ...) are cloned as well, so changing
	 * one set never changes the other.
	 */
	final RunProperties copy()
	{
		return (RunProperties)super.deepClone();
	}

	final RunProperties deepCopy()
	{
		return copy();
	}

	/**
	 * Sets the attribute (a revision mark, a value ...) under the id.
	 */
	final void setRunValue(int key, Object value)
	{
		setAttr(key, value);
	}

	// The toggle attributes: 60 bold, 70 italic, 130 hidden, 300 double strike-through.
	final void setBold(AttributeResolver value)
	{
		setAttr(60, value);
	}

	final void setItalic(AttributeResolver value)
	{
		setAttr(70, value);
	}

	final void setHidden(AttributeResolver value)
	{
		setAttr(130, value);
	}

	final void setDoubleStrikeThrough(AttributeResolver value)
	{
		setAttr(300, value);
	}

	/**
	 * The direct colour (160); a direct theme colour, shade and tint (500, 510, 520) are dropped with it.
	 */
	final void setColor(com.belvovio.editor.internal.support.internal.ColorValue2 value)
	{
		setAttr(160, value);
		remove(500);
		remove(510);
		remove(520);
	}

	final void setUnderline(int underlineType)
	{
		setAttr(140, underlineType);
	}

	final void setUnderlineColor(com.belvovio.editor.internal.support.internal.ColorValue2 value)
	{
		setAttr(450, value);
	}

	/**
	 * The font name that a run without a stated font takes (as the font table's default entry).
	 */
	static String getDefaultFontName()
	{
		return "Times New Roman";
	}

	// The script fonts: 230 ASCII, 235 far east, 240 high ANSI, 270 complex script.
	final void setAsciiFont(FontValue value)
	{
		setAttr(230, value);
	}

	final void setFarEastFont(FontValue value)
	{
		setAttr(235, value);
	}

	final void setHAnsiFont(FontValue value)
	{
		setAttr(240, value);
	}

	final void setBidiFont(FontValue value)
	{
		setAttr(270, value);
	}

	final Object getDirectRunValue(int key)
	{
		return getDirectAttr(key);
	}

	final RunProperties deepClone()
	{
		return copy();
	}

	final boolean hasProperty(int key)
	{
		return contains(key);
	}

	final void setProperty(int key, Object value)
	{
		setAttr(key, value);
	}
	/**
	 * The run attributes of the four script fonts: 230 ASCII, 235 far east, 240 high ANSI, 270
	 * complex script.
	 */
	static final int[] FONT_VALUE_KEYS = { 230, 235, 240, 270 };

	/**
	 * The theme font codes (as Theme.getFontName reads them): 0x10000 the major, 0x20000 the minor
	 * fonts, with the slot 1 ASCII, 2 complex script, 3 far east, 4 high ANSI.
	 */
	static final int[] THEME_FONT_CODES = { 0x10001, 0x10002, 0x10003, 0x10004, 0x20001, 0x20002, 0x20003, 0x20004 };

	/**
	 * The values a run takes for the ids it does not hold (sizes in half points, fonts by name,
	 * colours automatic, style 10 the default paragraph font).
	 */
	private static final RunProperties defaults = new RunProperties();

	static
	{
		defaults.putDefault(20, com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
		defaults.putDefault(50, 10);
		defaults.putDefault(60, AttributeResolver.OFF);
		defaults.putDefault(70, AttributeResolver.OFF);
		defaults.putDefault(130, AttributeResolver.OFF);
		defaults.putDefault(140, 0);
		defaults.putDefault(150, 0);
		defaults.putDefault(160, com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
		defaults.putDefault(190, 20);
		defaults.putDefault(200, 0);
		defaults.putDefault(210, 0);
		defaults.putDefault(220, 0);
		defaults.putDefault(230, FontValue.ofName(getDefaultFontName()));
		defaults.putDefault(235, FontValue.ofName(getDefaultFontName()));
		defaults.putDefault(240, FontValue.ofName(getDefaultFontName()));
		defaults.putDefault(270, FontValue.ofName(getDefaultFontName()));
		defaults.putDefault(290, 100);
		defaults.putDefault(340, 0x0400);
		defaults.putDefault(350, 20);
		defaults.putDefault(360, new Border());
		defaults.putDefault(370, new Shading());
		defaults.putDefault(380, 0x0400);
		defaults.putDefault(390, 0x0400);
		defaults.putDefault(450, com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
	}

	@Override
	protected final AttributeSet2 getAttrSpec()
	{
		return defaults;
	}

	/**
	 * The value a run takes for the id when it holds none; null when the id has no default.
	 */
	static Object getDefault(int key)
	{
		return defaults.getRawAttr(key);
	}

	// Sizes in half points: 190 the size, 350 the complex script size.
	final int getSize()
	{
		return (Integer)fetchAttr(190);
	}

	final void setSize(int halfPoints)
	{
		setAttr(190, halfPoints);
	}

	final void setComplexSize(int halfPoints)
	{
		setAttr(350, halfPoints);
	}

	final int getStyleId()
	{
		return (Integer)fetchAttr(50);
	}

	final void setStyleId(int value)
	{
		setAttr(50, value);
	}

	final AttributeResolver getBold()
	{
		return (AttributeResolver)fetchAttr(60);
	}

	final AttributeResolver getItalic()
	{
		return (AttributeResolver)fetchAttr(70);
	}

	final AttributeResolver getHidden()
	{
		return (AttributeResolver)fetchAttr(130);
	}

	final int getUnderline()
	{
		return (Integer)fetchAttr(140);
	}

	final com.belvovio.editor.internal.support.internal.ColorValue2 getColor()
	{
		return (com.belvovio.editor.internal.support.internal.ColorValue2)fetchAttr(160);
	}

	final com.belvovio.editor.internal.support.internal.ColorValue2 getHighlightColor()
	{
		return (com.belvovio.editor.internal.support.internal.ColorValue2)fetchAttr(20);
	}

	/** The font hint (400): 0 none, 1 the far east font, 2 the complex script font. */
	final int getFontHint()
	{
		Object value = getDirectAttr(400);
		return value != null ? (Integer)value : 0;
	}

	/** Character spacing in twips (150). */
	final void setCharacterSpacing(int twips)
	{
		setAttr(150, twips);
	}

	/** 0 baseline, 1 superscript, 2 subscript (210). */
	final int getVerticalAlignment()
	{
		return (Integer)fetchAttr(210);
	}

	final void setVerticalAlignment(int value)
	{
		setAttr(210, value);
	}

	/** The size in half points from which the font is kerned; 0 no kerning (220). */
	final int getKerning()
	{
		return (Integer)fetchAttr(220);
	}

	final void setKerning(int halfPoints)
	{
		setAttr(220, halfPoints);
	}

	/** The horizontal scale in percent (290). */
	final int getScaling()
	{
		return (Integer)fetchAttr(290);
	}

	// The languages (0x0400: none stated): 380 the run's, 340 complex script, 390 far east.
	final int getLocaleId()
	{
		return (Integer)fetchAttr(380);
	}

	final int getLocaleIdBi()
	{
		return (Integer)fetchAttr(340);
	}

	final int getLocaleIdFarEast()
	{
		return (Integer)fetchAttr(390);
	}

	final Border getBorder()
	{
		return (Border)getDirectAttr(360);
	}

	/** The run's own shading, made from the default when it holds none, so it can be changed. */
	final Shading getShading()
	{
		return (Shading)getOrCloneAttr(370);
	}

	final FontValue getAsciiFont()
	{
		return (FontValue)fetchAttr(230);
	}

	final FontValue getEastAsiaFont()
	{
		return (FontValue)fetchAttr(235);
	}

	final FontValue getHAnsiFont()
	{
		return (FontValue)fetchAttr(240);
	}

	final FontValue getComplexFont()
	{
		return (FontValue)fetchAttr(270);
	}

	// The font names of the script slots (a theme font gives the default name: no theme here).
	final String getNameAscii()
	{
		return FontValue.resolveName(fetchAttr(230), null);
	}

	final String getNameFarEast()
	{
		return FontValue.resolveName(fetchAttr(235), null);
	}

	final String getNameOther()
	{
		return FontValue.resolveName(fetchAttr(240), null);
	}

	/** Writes the same name into all four script slots. */
	final void setName(String name)
	{
		setAsciiFont(FontValue.ofName(name));
		setFarEastFont(FontValue.ofName(name));
		setHAnsiFont(FontValue.ofName(name));
		setBidiFont(FontValue.ofName(name));
	}

	final void setNameFarEast(String name)
	{
		setFarEastFont(FontValue.ofName(name));
	}

	final void setNameBi(String name)
	{
		setBidiFont(FontValue.ofName(name));
	}

	// RunAttributeStore over the collection itself: a bare collection inherits only the defaults.
	@Override
	public Object getDirectRunAttr(int key)
	{
		return getDirectAttr(key);
	}

	@Override
	public Object getDirectRunAttr(int key, int valueVersion)
	{
		return getDirectAttribute(key, valueVersion);
	}

	@Override
	public Object fetchInheritedRunAttr(int key)
	{
		return getDefault(key);
	}

	@Override
	public void setRunAttr(int key, Object value)
	{
		setAttr(key, value);
	}

	@Override
	public void removeRunAttr(int key)
	{
		remove(key);
	}

	@Override
	public void clearRunAttrs()
	{
		clear();
	}
}
