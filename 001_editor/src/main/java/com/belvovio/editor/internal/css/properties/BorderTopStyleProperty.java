/*
 * Describes the border-top-style longhand: its name, its id, a NONE default and a fixed dictionary
 * of the ten style keywords. Its withDefault turns INITIAL into NONE itself and defers every other
 * term to the inherited parser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class BorderTopStyleProperty extends InitialAwareParser
{
	/**
	 * Filled once in the static block and shared by all instances. getDictionary returns this same
	 * object rather than a copy.
	 */
	private static KeywordMap<CssValue> keywordValues;

	@Override
	public String getName()
	{
		return "border-top-style";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_TOP_STYLE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.NONE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywordValues;
	}

	/**
	 * INITIAL returns NONE directly, matching getDefault. Everything else, null included, is
	 * passed unchanged to the base withDefault.
	 */
	@Override
	public CssValue withDefault(CssComponent newComponent, final StyleResolver resolver, final String styleName, final PropertySet style, CssValue term, final int specificity)
	{
		// Turn initial value into the default
		if (term == Keywords.INITIAL)
		{
			return Keywords.NONE;
		}

		return super.withDefault(newComponent, resolver, styleName, style, term, specificity);
	}

	static
	{
		// Each lowercase keyword text is mapped to the Keywords constant of the same name.
		keywordValues = new KeywordMap<CssValue>();

		keywordValues.add("none", Keywords.NONE);
		keywordValues.add("hidden", Keywords.HIDDEN);
		keywordValues.add("dotted", Keywords.DOTTED);
		keywordValues.add("dashed", Keywords.DASHED);
		keywordValues.add("solid", Keywords.SOLID);
		keywordValues.add("double", Keywords.DOUBLE);
		keywordValues.add("groove", Keywords.GROOVE);
		keywordValues.add("ridge", Keywords.RIDGE);
		keywordValues.add("inset", Keywords.INSET);
		keywordValues.add("outset", Keywords.OUTSET);
	}
}
