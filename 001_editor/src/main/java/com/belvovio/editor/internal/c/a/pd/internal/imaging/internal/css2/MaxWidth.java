/*
 * Describes the max-width property with the numeric lookup resolver and adds a sign check to
 * resolution. resolve first lets the parent turn the term into a CssValue. If the result is a
 * length or a plain number below zero, it throws an invalid-value error. Any other result is
 * returned unchanged. The only registered keyword is none, which is also the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class MaxWidth extends LookupNumericResolver
{
    /**
     * Static and built once at class load, so every instance shares this one-entry map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("none", CssConstants.Values.keywordNone);
    }

    public MaxWidth()
    {
    }

    @Override
    public String getName()
    {
        return "max-width";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MAX_WIDTH;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 value, StyleResolver resolver)
    {
        CssValue result = super.resolve(value, resolver);
        // The null test below means that a result giving no CssDimension here skips the sign
        // check.
        CssDimension dimension = TypeHelper.<CssDimension>as(result, CssDimension.class);

        // Negative lengths and numbers are rejected.
        if (dimension != null &&
                (TypeHelper.isOfType(dimension, CssLength.class) ||
                        TypeHelper.isOfType(dimension, NumericValue.class)) &&
                dimension.getValue(dimension.getUnit()) < 0)
        {
            // The value is read in its own unit, so no conversion is needed. -5px reads as -5 and
            // throws with the text from toText. 0 passes because the test is strictly below zero.
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        }
        return result;
    }
}
