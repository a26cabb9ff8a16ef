/*
 * Handles text-emphasis-style. A static table maps its keywords to shared constants. The property
 * is flagged as a reference and defaults to none. Its resolve override chooses a value by the
 * term's unit type: a fixed identity constant, a table lookup, or a color built from the term's
 * string. Any other unit type fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextEmphasisStyleProperty extends LookupColorResolver
{
	/**
	 * getValueRegistry returns this table, so the text-emphasis shorthand uses these same keys to
	 * decide which of its terms are styles.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("none", CssConstants.Values.keywordNone);
		values.put("filled", CssConstants.Values.filled);
		values.put("open", CssConstants.Values.open);
		values.put("dot", CssConstants.Values.dot);
		values.put("circle", CssConstants.Values.circle);
		values.put("double-circle", CssConstants.Values.doubleCircle);
		values.put("triangle", CssConstants.Values.triangle);
		values.put("sesame", CssConstants.Values.sesame);
	}

	@Override
	public String getName()
	{
		return "text-emphasis-style";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_EMPHASIS_STYLE;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the constant registered under "none", so an unset value and a parsed
		// "none" are the same object.
		return CssConstants.Values.keywordNone;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        CssValue value;
        // Only unit types 12, 35 and 36 produce a value. Each other type ends in an exception, so
        // the method never returns null through the default branch.
        switch (term.getUnitType())
        {
            case 12:
                // The term's string is ignored for this unit type, and the result is always the
                // shared IDENTITY constant.
                value = CssConstants.Values.IDENTITY;
                break;
            case 35:
                // The string is looked up exactly as given. A name that is not in the table throws
                // the error from createNameError; it does not fall back to the default.
                value = values.get(term.getStringValue());
                if (value == null) {
                    throw createNameError(term.getStringValue());
                }
                break;
            case 36:
                // Whatever ColorFactory2.fromString builds from the string is returned as it is,
                // with no table check.
                value = ColorFactory2.fromString(term.getStringValue());
                break;
            default:
                throw createShortError(term.getUnitType());
        }
        return value;
    }
}
