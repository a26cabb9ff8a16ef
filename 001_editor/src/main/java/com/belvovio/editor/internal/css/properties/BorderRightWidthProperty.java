/*
 * Describes the border-right-width longhand over a base that parses lengths or keywords: its name,
 * its id, a default of MEDIUM and a dictionary of three width keywords. Its withDefault reads the
 * resolved border-right-style of the same component, so that property must be resolvable through
 * the resolver whenever a width is computed.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class BorderRightWidthProperty extends LengthOrKeywordParser
{
	private static KeywordMap<CssValue> keywordValues;

	@Override
	public String getName()
	{
		return "border-right-width";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.BORDER_RIGHT_WIDTH;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Keywords.MEDIUM;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywordValues;
	}

	@Override
	public CssValue withDefault(CssComponent newComponent, final StyleResolver resolver, final String styleName, final PropertySet style, CssValue term, final int specificity)
	{
		// Looks up the style's index and resolves it for the same component and style name, so the
		// width result depends on the style value.
		final CssValue borderStyle = resolver.resolveProperty(newComponent, styleName, resolver.getIndexByKey(PropertyId.BORDER_RIGHT_STYLE));

		// This is checked before INITIAL and before the base, so with style NONE or HIDDEN any
		// width term yields ZERO, even an explicit one such as thick.
		if (Keywords.NONE == borderStyle || Keywords.HIDDEN == borderStyle)
		{
			return Keywords.ZERO;
		}

		// Turn initial value into the default
		if (term == Keywords.INITIAL)
		{
			// This point is reached only when the style is neither NONE nor HIDDEN. INITIAL then
			// becomes MEDIUM, matching getDefault.
			term = Keywords.MEDIUM;
			return term;
		}

		return super.withDefault(newComponent, resolver, styleName, style, term, specificity);
	}

	static
	{
		// Three entries, each mapped to the Keywords constant of the same name.
		keywordValues = new KeywordMap<CssValue>();

		keywordValues.add("thin", Keywords.THIN);
		keywordValues.add("medium", Keywords.MEDIUM);
		keywordValues.add("thick", Keywords.THICK);
	}
}
