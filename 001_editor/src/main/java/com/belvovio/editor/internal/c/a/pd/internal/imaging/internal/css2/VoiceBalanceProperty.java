/*
 * Declares the voice-balance keywords left, center, right, leftwards and rightwards and supplies
 * name, descriptor, default and registry to LookupNumericResolver, which handles both keyword
 * lookup and numeric values. The keyword map is static, filled once at class load and shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements voice-balance property
 * 
 *  @property{left | center | right | leftwards | rightwards}
 */
public class VoiceBalanceProperty extends LookupNumericResolver
{
	/**
	 * List of keywords, recognized for the voice-balance property
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static
	{
		// Each keyword maps to a single shared constant, so resolved values can be compared by
		// identity.
		keywords.put("left", CssConstants.Values.KEYWORD_LEFT);
		keywords.put("center", CssConstants.Values.KEYWORD_CENTER);
		keywords.put("right", CssConstants.Values.KEYWORD_RIGHT);
		keywords.put("leftwards", CssConstants.Values.KEYWORD_LEFTWARDS);
		keywords.put("rightwards", CssConstants.Values.KEYWORD_RIGHTWARDS);
	}

	@Override
    public String getName()
    {
        return "voice-balance";
    }

	@Override
    public PropertyId getDescriptor()
    {
        return PropertyId.VoiceBalance;
    }

	/**
	 * Returns true, like visibility and unlike border-top-width.
	 */
	@Override
    public boolean isReference()
    {
        return true;
    }

	@Override
    public CssValue getDefault()
    {
        // Center is both the default and the value of the "center" keyword, so the two cannot be
        // told apart after resolution.
        return CssConstants.Values.KEYWORD_CENTER;
    }

	@Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
