/*
 * Supplies ruby-overhang metadata to the CssValueParser base: four keywords (auto, start, end,
 * none) mapped to shared constants, a reference flag of true and none as the default, with all
 * parsing left to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *ruby-overhang* CSS rule.
 */
public class RubyOverhangProperty extends CssValueParser {
    /**
     * Static, so every instance shares this map; it is filled once at class load and
     * getValueRegistry hands out this same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
        keywords.put("start", CssConstants.Values.start);
        keywords.put("end", CssConstants.Values.end);
        keywords.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName() {
        return "ruby-overhang";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.RUBY_OVERHANG;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default none is also one of the four registered keywords.
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
