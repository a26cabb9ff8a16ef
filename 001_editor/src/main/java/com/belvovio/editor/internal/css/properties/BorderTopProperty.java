/*
 * Splits the border-top shorthand into its colour, style and width longhands. Each detached
 * sub-value is sorted by its term type into one or more candidate lists; for one type the
 * normalized text is also checked against keyword dictionaries. Lists left empty get an initial
 * ident, and each list is then written as its longhand declaration with the shorthand's important
 * flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderTopProperty extends PropertyNode
{
	@Override
	public String getName()
	{
		return "border-top";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_TOP;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public void writeProperty(final StyleResolver resolver, CssDeclarationSink result, CssTerm term, final boolean important)
	{
		// The keyword sets come from the entries the resolver holds for the three longhand ids, so
		// changing a longhand's dictionary changes what this shorthand accepts.
		final KeywordMap<CssValue> colorKeywords = ((InitialAwareParser)resolver.getEntryByKey(PropertyId.BORDER_TOP_COLOR)).getDictionary();
		final KeywordMap<CssValue> styleKeywords = ((InitialAwareParser)resolver.getEntryByKey(PropertyId.BORDER_TOP_STYLE)).getDictionary();
		final KeywordMap<CssValue> widthKeywords = ((LengthOrKeywordParser)resolver.getEntryByKey(PropertyId.BORDER_TOP_WIDTH)).getDictionary();

		List<CssTerm> color = new List<CssTerm>();
		List<CssTerm> style = new List<CssTerm>();
		List<CssTerm> width = new List<CssTerm>();

		IGenericList<CssTerm> subValues = com.belvovio.editor.internal.css.parser.CssValue.detachList(term);

		// Sort each sub-value into the longhand lists it may belong to
		for (CssTerm value : subValues)
		{
			switch (value.getTermType())
			{
				// Type 12 terms are offered to all three longhands.
				case 12:
					color.addItem(value);
					style.addItem(value);
					width.addItem(value);
					break;
				case 13:
				// Types 13 through 23 go to width alone.
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					width.addItem(value);
					break;
				case 27:
					// Type 27 goes to colour alone.
					color.addItem(value);
					break;
				case 35:
					// Type 35 terms are matched by normalized text against each dictionary in
					// turn. A text found in several dictionaries goes into each matching list, and
					// one found in none is dropped.
					String name = StringHelper.normalize(value.getText());

					if (colorKeywords.get(name) != null)
					{
						color.addItem(value);
					}

					if (styleKeywords.get(name) != null)
					{
						style.addItem(value);
					}

					if (widthKeywords.get(name) != null)
					{
						width.addItem(value);
					}
					break;
				default:
					// Any other term type is skipped without error.
					break;
			}
		}

		// An empty list gets a single initial ident, so all three longhands are written. For
		// example, a lone term found only in the style dictionary leaves colour and width as
		// initial.
		if (color.isEmpty())
		{
			color.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
		}

		if (style.isEmpty())
		{
			style.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
		}

		if (width.isEmpty())
		{
			width.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
		}

		// Written in the order colour, style, width. A list can hold several terms when one value
		// matched more than one kind.
		setListProperty(result, "border-top-color", color, important);
		setListProperty(result, "border-top-style", style, important);
		setListProperty(result, "border-top-width", width, important);
	}
}
