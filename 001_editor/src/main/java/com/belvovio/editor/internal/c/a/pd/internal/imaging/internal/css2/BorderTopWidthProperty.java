/*
 * Resolves border-top-width, which reads the thin, medium and thick keywords from a static map
 * filled once when the class loads and shared by every instance. Resolution first asks the
 * resolver for the computed border-top-style of the same style, so that style must be computable
 * before the width. A none or hidden style gives zero, an initial default gives medium, and every
 * other case goes to the LookupNumericResolver base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements border-top-width property
 */
public class BorderTopWidthProperty extends LookupNumericResolver
{
	/**
	 * List of keywords, associated with border-top-width property
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static {
		keywords.put("thin", CssConstants.Values.KEYWORD_THIN);
		keywords.put("medium", CssConstants.Values.KEYWORD_MEDIUM);
		keywords.put("thick", CssConstants.Values.KEYWORD_THICK);
	}

	@Override
    public String getName() 
	{
		return "border-top-width";
	}

	@Override
    public PropertyId getDescriptor() 
	{
		return PropertyId.BorderTopWidth;
	}

	@Override
    public boolean isReference() 
	{
		return false;
	}

	@Override
    public CssValue getDefault() 
	{
		return CssConstants.Values.KEYWORD_MEDIUM;
	}

	/**
	 * Returns the shared static map itself, so any change made through it affects every instance.
	 */
	@Override
    public KeywordMap<CssValue> getValueRegistry() 
	{
		return keywords;
	}

	/**
	 * Overrides the base resolution only to add the two early exits below; the style check runs
	 * first, so a none style wins even over an initial default.
	 */
	@Override
    public CssValue resolveOrDefault(CssContext context, 
			StyleResolver resolver, String styleName, ValueContext valueContext, 
        CssValue defaultValue, int index) 
{
// A border-top-style of none or hidden forces a zero width.
    CssValue result = resolver.computeProperty(context, styleName,
			resolver.getIdByProperty(PropertyId.BorderTopStyle));
    // Uses identity comparison, so only the shared constant instances match, not a separately
    // built value with the same keyword.
    if ((CssConstants.Values.KEYWORD_NONE == result) ||
        (CssConstants.Values.KEYWORD_HIDDEN == result))
    {
        return CssConstants.Values.VALUE_0;
    }

// An initial value falls back to medium
    if (defaultValue == CssConstants.Values.KEYWORD_INITIAL)
    {
        return CssConstants.Values.KEYWORD_MEDIUM;
    }

    // Example: style solid with a default of thick skips both checks and reaches the base class.
    return super.resolveOrDefault(context, resolver, styleName, valueContext, defaultValue, index);
}
}
