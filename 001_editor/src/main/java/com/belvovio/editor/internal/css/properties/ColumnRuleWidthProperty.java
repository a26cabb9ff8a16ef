/*
 * Describes column-rule-width as a length-or-keyword property taking thin, medium or thick and
 * defaulting to medium. Its withDefault first looks up the resolved column-rule-style for the same
 * component, so that style must be resolvable whenever a width default is computed.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class ColumnRuleWidthProperty extends LengthOrKeywordParser {

    /**
     * Shared static table filled once below; getDictionary returns it for the
     * LengthOrKeywordParser lookup.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("thin", Keywords.THIN);
        keywords.put("medium", Keywords.MEDIUM);
        keywords.put("thick", Keywords.THICK);
    }

    @Override
    public String getName() {
        return "column-rule-width";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_RULE_WIDTH;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.MEDIUM;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String propertyName, PropertySet propertySet, CssValue defaultValue, int index) {
        // a rule with style none or hidden has zero width
        CssValue cssValue = resolver.resolveProperty(component, propertyName, resolver.getIndexByKey(PropertyId.COLUMN_RULE_STYLE));
        // The style is compared by identity with the NONE and HIDDEN constants. Example: with
        // column-rule-style none the result is ZERO rather than the medium default. With solid,
        // the LengthOrKeywordParser default handling applies.
        return Keywords.NONE == cssValue || Keywords.HIDDEN == cssValue ? Keywords.ZERO : super.withDefault(component, resolver, propertyName, propertySet, defaultValue, index);
    }
}
