package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements volume property
 *
 * @property{ silent | x-soft | soft | medium | loud | x-loud | numeric value }
 */
public class VolumeProperty extends LookupNumericResolver {
    /**
     * List of keywords, recognized for the volume property
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("silent", CssConstants.Values.KEYWORD_SILENT);
        keywords.put("x-soft", CssConstants.Values.KEYWORD_X_SOFT);
        keywords.put("soft", CssConstants.Values.KEYWORD_SOFT);
        keywords.put("medium", CssConstants.Values.KEYWORD_MEDIUM);
        keywords.put("loud", CssConstants.Values.KEYWORD_LOUD);
        keywords.put("x-loud", CssConstants.Values.KEYWORD_X_LOUD);
    }

    /**
     * Returns property name
     */
    @Override
    public String getName() {
        return "volume";
    }

    /**
     * Returns the corresponding property descriptor
     */
    @Override
    public PropertyId getDescriptor() {
        return PropertyId.Volume;
    }

    /**
     * Say whether the property value is taken a reference (from the parent) when the associated rule has <b>inherit</b> value.
     */
    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * Returns the default value for the property, when it is not explicitly specified in the style
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_MEDIUM;
    }

    /**
     * Returns the list of keywords, applicable for this property
     */
    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    /**
     * Resolves the value; a numeric value outside the range 0 to 100 falls back to medium.
     *
     * @param context       - Evaluation context
     * @param resolver      - Style resolver
     * @param name          - Name of this style
     * @param valueContext  - Context of evaluation
     * @param defaultValue  - Default initial value of the context
     * @param index         - The index of the property
     * @return Computed value
     */
    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver,
                                     String name, ValueContext valueContext, CssValue defaultValue, int index) {
        // The base resolution runs first. The range check below can only replace its result with
        // medium and never rescales it.
        CssValue result = super.resolveOrDefault(context, resolver, name, valueContext, defaultValue, index);

        // Check the numeric range
        CssDimension dim = null;

        // Only lengths and plain numbers are range-checked. For keyword results such as loud, dim
        // stays null and they pass through unchanged.
        if (TypeHelper.isInstance(result, CssLength.class)) {
            dim = TypeHelper.cast(result, CssLength.class);
        }
        if (TypeHelper.isInstance(result, NumericValue.class)) {
            dim = TypeHelper.cast(result, NumericValue.class);
        }

        if (dim != null) {
            // The bounds are inclusive: 0 and 100 are kept, while -1 or 100.5 become medium.
            float value = dim.getFloatValue((short) 1);
            if ((value < 0) || (value > 100)) {
                result = CssConstants.Values.KEYWORD_MEDIUM;
            }
        }

        return result;
    }
}
