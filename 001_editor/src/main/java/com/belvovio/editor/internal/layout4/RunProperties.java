package com.belvovio.editor.internal.layout4;

/**
 * The run attributes of a run, of a paragraph mark or of a style, keyed by integer attribute id
 * (for example 190 font size in half points, 230 the ASCII font, 12 to 15 the revision marks).
 */
class RunProperties extends WordAttrCollection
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
		RunProperties copy = (RunProperties)cloneAttributes();
		for (int i = 0; i < copy.getCount(); i++)
		{
			Object value = copy.valueAt(i);
			if (value instanceof ComplexAttribute2)
				copy.setRawAttr(copy.keyAt(i), ((ComplexAttribute2)value).deepCloneComplexAttr());
		}
		return copy;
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
	 * Copies every attribute this set holds into the target, over the values it holds.
	 */
	final void copyTo(WordAttrCollection target)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Object value = valueAt(i);
			target.setAttr(keyAt(i), value instanceof ComplexAttribute2 ? ((ComplexAttribute2)value).deepCloneComplexAttr() : value);
		}
	}
}
