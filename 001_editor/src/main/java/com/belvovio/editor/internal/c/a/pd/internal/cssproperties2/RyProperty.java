/*
 * Describes the non-inherited ry property, parsed by the NamedValueFallbackParser base with a
 * one-keyword table holding auto, which is also its initial value. parseValue screens the base
 * result for negative numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.AbstractPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class RyProperty extends NamedValueFallbackParser {
    /**
     * Static one-entry table mapping auto to CssValueConstants.AUTO, filled at class load and
     * handed out by getValueTable.
     */
    private static final StringCache<CSSValue> keywordValues = new StringCache<>(CSSValue.class);

    static {
        keywordValues.set("auto", CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "ry";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.RY;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // Equals the only table keyword, so the default and an explicit auto cannot be told apart
        // after parsing.
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywordValues;
    }

    @Override
    public CSSValue parseValue(ValueNode valueNode, StyleResolver state) {
        // Parsing is delegated first. Then a NumericValue or LengthValue is compared in its own
        // unit, so -0.5em reads as -0.5 and throws invalidPropertyValue carrying the value's CSS
        // text. 0 and positive values are returned, as is any result whose cast yields null.
        CSSValue value = super.parseValue(valueNode, state);
        // Negative radius values are rejected.
        AbstractPrimitiveValue absValue = TypeHelper.tryCast(value, AbstractPrimitiveValue.class);
        if (absValue != null && ((TypeHelper.isInstance(absValue, NumericValue.class) || TypeHelper.isInstance(absValue, LengthValue.class)) && absValue.getFloatValue(absValue.getPrimitiveType()) < 0.0f)) {
            throw CssErrors.invalidPropertyValue(absValue.getCSSText());
        }
        return value;
    }
}
