/*
 * Exposes paragraph attributes read from the tag schema given to the base class. Each getter reads
 * one property id and converts it: the header goes through getColor, enum-like values through
 * getTypedValue with a target class, and composite values through their type's parse or create
 * method. The class holds no fields, so results always reflect the schema at the time of the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.AlignmentValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.RangeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.SpacingValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DitherKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundRepeat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.TagSchema;

/**
 * Exposes paragraph style attributes.
 */
public class ParagraphProperties extends CssStyleBase
{
	public ParagraphProperties(TagSchema tag)
	{
		super(tag);
	}

	/**
	 * Gets the paragraph header color.
	 */
	public Color2 getHeader()
	{
		// Read through getColor, so the result is a Color2 rather than a parsed value object.
		return getColor(PropertyId.PARAGRAPH_HEADER);
	}

	/**
	 * Gets the paragraph numbering.
	 */
	public JoinStyle getNumbering()
	{
		// Decoded as JoinStyle. The footer getter below decodes to the same type, so the two
		// values share one set of constants.
		return getTypedValue(PropertyId.PARAGRAPH_NUMBERING, JoinStyle.class);
	}

	/**
	 * Gets the paragraph range.
	 */
	public RangeValue getRange()
	{
		// The raw value is parsed fresh on each call, and nothing is cached.
		return RangeValue.parse(this.getValue(PropertyId.PARAGRAPH_RANGE));
	}

	/**
	 * Gets the paragraph footer.
	 */
	public JoinStyle getFooter()
	{
		return getTypedValue(PropertyId.PARAGRAPH_FOOTER, JoinStyle.class);
	}

	/**
	 * Gets a paragraph spacing.
	 */
	public SpacingValue getSpacing()
	{
		return SpacingValue.parse(this.getValue(PropertyId.PARAGRAPH_SPACING));
	}

	/**
	 * Gets a paragraph indent.
	 */
	public BackgroundRepeat getIndent()
	{
		// The indent is decoded as BackgroundRepeat, so callers get one of that type's constants
		// and not a length.
		return getTypedValue(PropertyId.PARAGRAPH_INDENT, BackgroundRepeat.class);
	}

	/**
	 * Gets the paragraph tabs.
	 */
	public DitherKind getTabs()
	{
		return getTypedValue(PropertyId.PARAGRAPH_TABS, DitherKind.class);
	}

	/**
	 * Gets the paragraph alignment.
	 */
	public AlignmentValue getAlignment()
	{
		// Uses create rather than parse, unlike the other composite getters here.
		return AlignmentValue.create(getValue(PropertyId.PARAGRAPH_ALIGNMENT));
	}
}
