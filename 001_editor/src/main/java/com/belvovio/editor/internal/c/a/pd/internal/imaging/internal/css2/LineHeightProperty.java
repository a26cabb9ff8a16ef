/*
 * Describes the line-height property, where the keyword normal is the only registered keyword and
 * also the default. Parsing goes through the lookup-based numeric resolver, maps initial back to
 * the default, and rejects negative lengths and numbers. Computed-value resolution adds one
 * rewrite on top of the inherited lookup, turning an integer 2 into normal in an inheritable
 * context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class LineHeightProperty extends LookupNumericResolver {
    /**
     * Shared by all instances and filled once in the static block; getValueRegistry hands out this
     * same map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
    }

    @Override
    public String getName() {
        return "line-height";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LINE_HEIGHT;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolveOrDefault(CssContext baseComponent, StyleResolver resolver, String propertyName,
                                     ValueContext context, CssValue defaultValue, int unitType) {
        // The inherited resolution runs first, so the check below only sees its result.
        CssValue value = super.resolveOrDefault(baseComponent, resolver, propertyName, context, defaultValue, unitType);
        // an integer value of 2 in an inheritable context falls back to "normal"
        if (context.isInheritable(unitType) && ((CssIntegerValue) value).getValue() == 2) {
            return CssConstants.Values.keywordNormal;
        }
        return value;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // The reference comparison matches only the shared keywordInitial constant, which is then
        // replaced by the default, the normal keyword.
        if (value == CssConstants.Values.keywordInitial) {
            return getDefault();
        }
        // negative lengths and numbers are not allowed
        CssDimension dimension = TypeHelper.castTo(value, CssDimension.class);
        // For example, a number of -1.5 or a length of -2px throws with the value's unit string,
        // while zero and positive values pass.
        if (dimension != null && ((TypeHelper.isInstanceOf(dimension, CssLength.class)) || (TypeHelper.isInstanceOf(dimension, NumericValue.class))) &&
                dimension.getValue(dimension.getUnitType()) < 0) {
            throw ErrorFactory.invalidPropertyValue(dimension.getUnitString());
        }
        // Keywords and values that are not dimensions are returned unchanged.
        return value;
    }
}
