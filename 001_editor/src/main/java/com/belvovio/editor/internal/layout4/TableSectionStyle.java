package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableSectionStyle extends BlockStyle2
{
	/// <summary>
	/// The table section tag names.
	/// </summary>
	private static final KeywordTable TABLE_SECTION_TAGS = new KeywordTable(
		"thead",
		"tbody",
		"tfoot");

	/// <summary>
	/// Gets a value indicating whether this rule has a valid block style.
	/// </summary>
	/// <value><c>true</c> if this rule has valid block style; otherwise, <c>false</c>.</value>
	@Override
	protected final boolean hasBlockStyle()
	{
		// Always false for table sections, whatever the element.
		return false;
	}

	/// <summary>
	/// Sets the element style properties.
	/// </summary>
	/// <param name="sourceElement">A <see cref="StyleFlags"/> instance representing the source XML element.</param>
	/// <param name="style">Resulting style properties collection.</param>
	@Override
	protected final void applyElementStyle(StyleFlags sourceElement, NamedStyleList style)
	{
		// These defaults come first because addOrReplace lets the later steps overwrite the same
		// property.
		style.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));

		style.addOrReplace(new NamedPart("border-top-color", CssValue.INHERIT));
		style.addOrReplace(new NamedPart("border-right-color", CssValue.INHERIT));
		style.addOrReplace(new NamedPart("border-bottom-color", CssValue.INHERIT));
		style.addOrReplace(new NamedPart("border-left-color", CssValue.INHERIT));

		// Indexes follow the tag table order: 0 thead, 1 tbody, 2 tfoot; any other prefix matches
		// no case and leaves display unset.
		int displayIdx = TABLE_SECTION_TAGS.indexOf(sourceElement.getPrefix());

		switch (displayIdx)
		{
			case 0:
				style.addOrReplace(new NamedPart("display", CssValue.TABLE_HEADER_GROUP));
				break;
			case 1:
				style.addOrReplace(new NamedPart("display", CssValue.TABLE_ROW_GROUP));
				break;
			case 2:
				style.addOrReplace(new NamedPart("display", CssValue.TABLE_FOOTER_GROUP));
				break;
		}

		// Collapse hidden sections.
		if (sourceElement.getAttribute("hidden") != null)
		{
			// Only the attribute's presence counts; any value collapses the section.
			style.addOrReplace(new NamedPart("visibility", CssValue.COLLAPSE));
		}

		// Apply the alignment attributes.
		this.applyAlignment(sourceElement, style, true);

		applyColors(sourceElement, style);

		applyMargins(sourceElement, style);
		
		XmlNode2 owner;
		// Only a direct table parent is checked; a section nested deeper gets no group borders.
		if ((owner = sourceElement.getParentElement()) != null && "table".equals(owner.getPrefix()))
		{
			String rules = owner.getAttributeValue("rules", "");
			// The match ignores case, so "GROUPS" also qualifies; a missing attribute reads as ""
			// and never matches.
			if (StringFormatter.areEqual(rules, "groups", StringComparison2.ORDINAL_IGNORE_CASE))
			{
				// One length instance serves top and bottom; left and right borders stay as set
				// earlier.
				LengthValue value = new LengthValue(1.0, 6);

				style.addOrReplace(new NamedPart("border-top-width", value));
				style.addOrReplace(new NamedPart("border-bottom-width", value));
				style.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
				style.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
			}
		}
	}
}
