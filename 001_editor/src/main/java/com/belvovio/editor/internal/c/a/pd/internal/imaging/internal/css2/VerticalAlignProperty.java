package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements the vertical-align property.
 */
public class VerticalAlignProperty extends LookupNumericResolver {
    /**
     * List of keywords, recognized for the vertical-align property
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Keys are the literal keyword spellings. The map is static, so every instance shares one
        // registry, filled once when the class loads.
        keywords.put("baseline", CssConstants.Values.KEYWORD_BASELINE);
        keywords.put("sub", CssConstants.Values.KEYWORD_SUB);
        keywords.put("super", CssConstants.Values.KEYWORD_SUPER);
        keywords.put("top", CssConstants.Values.KEYWORD_TOP);
        keywords.put("text-top", CssConstants.Values.KEYWORD_TEXT_TOP);
        keywords.put("middle", CssConstants.Values.KEYWORD_MIDDLE);
        keywords.put("bottom", CssConstants.Values.KEYWORD_BOTTOM);
        keywords.put("text-bottom", CssConstants.Values.KEYWORD_TEXT_BOTTOM);
    }

    /**
     * Returns property name
     */
    @Override
    public String getName() {
        return "vertical-align";
    }

    /**
     * Returns the corresponding property descriptor
     */
    @Override
    public PropertyId getDescriptor() {
        return PropertyId.VerticalAlign;
    }

    /**
     * Say whether the property value is taken a reference (from the parent) when the associated rule has <b>inherit</b> value.
     */
    @Override
    public boolean isReference() {
        // False here, unlike visibility, voice-balance, volume and white-space in this package. An
        // inherit rule on vertical-align does not take the parent's value as a reference.
        return false;
    }

    /**
     * Returns the default value for the property, when it is not explicitly specified in the style
     */
    @Override
    public CssValue getDefault() {
        // Baseline applies when no vertical-align is given. The registry maps "baseline" to this
        // same constant, so a parsed baseline and the default are one reference.
        return CssConstants.Values.KEYWORD_BASELINE;
    }

    /**
     * Returns the list of keywords, applicable for this property
     */
    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
