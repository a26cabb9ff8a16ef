/*
 * Expands the column-rule shorthand into the column-rule-color, column-rule-style and
 * column-rule-width declarations. The term chain is detached into a list, and each term is sorted
 * by its type code into up to three lists. Keywords are recognised using the value registries of
 * the border-right color, style and width descriptors. All three lists are then written into the
 * declaration block, even when empty, with the same important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class ColumnRuleProperty extends ColorOperandResolver
{
	@Override
	public String getName()
	{
		return "column-rule";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMN_RULE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public void apply(StyleResolver resolver, DeclarationBlock context, CssTerm2 term, boolean important)
	{
		// These casts require the resolver to return a CssValueParser for the color and style
		// descriptors and a LookupNumericResolver for width. Any other descriptor type throws a
		// ClassCastException before a declaration is set.
		KeywordMap<CssValue> borderColorRegistry = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_RIGHT_COLOR)).getValueRegistry();
		KeywordMap<CssValue> borderStyleRegistry = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_RIGHT_STYLE)).getValueRegistry();
		KeywordMap<CssValue> borderSizeRegistry = ((LookupNumericResolver)resolver.getDescriptorByProperty(PropertyId.BORDER_RIGHT_WIDTH)).getValueRegistry();

		ObjectList<CssTerm2> precolorList = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> stylelist = new ObjectList<CssTerm2>();
		ObjectList<CssTerm2> sizeList = new ObjectList<CssTerm2>();
		Iterator iterator = CssTerm.detachChain(term).iterator();
		while (iterator.hasNext())
		{
			CssTerm2 parameter = (CssTerm2)iterator.next();
			// Distribute each term by its type code to the color, style and width sub-properties
			switch (parameter.getType())
			{
				// A keyword term is normalised once and checked against all three registries
				// independently. A word found in several registries lands in several lists, and a
				// word found in none is dropped.
				case 35:
					String stringValue = StringUtils.normalize(parameter.getStringValue());
					if (borderColorRegistry.get(stringValue) != null)
					{
						precolorList.addItem(parameter);
					}

					if (borderStyleRegistry.get(stringValue) != null)
					{
						stylelist.addItem(parameter);
					}

					if (borderSizeRegistry.get(stringValue) != null)
					{
						sizeList.addItem(parameter);
					}

					break;

				// Terms with codes 13 to 23 go straight to the width list, with no registry check.
				case 13:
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
					sizeList.addItem(parameter);
					break;

				case 27:
					precolorList.addItem(parameter);
					break;

				// A code 12 term is added to all three lists, so each longhand receives the same
				// term.
				case 12:
					precolorList.addItem(parameter);
					stylelist.addItem(parameter);
					sizeList.addItem(parameter);
					break;

				// Any other code is skipped, so such a term reaches no longhand.
				default:
					break;
			}
		}

		setNamedList(context, "column-rule-color", precolorList, important);
		setNamedList(context, "column-rule-style", stylelist, important);
		setNamedList(context, "column-rule-width", sizeList, important);
	}
}
