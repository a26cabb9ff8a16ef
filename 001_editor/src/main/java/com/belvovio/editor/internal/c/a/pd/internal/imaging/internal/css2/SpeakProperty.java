/*
 * Supplies speak metadata to the CssValueParser base: three keywords (normal, none, spell-out), a
 * reference flag of true and normal as the default, with no parsing of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *speak* CSS rule.
 */
public class SpeakProperty extends CssValueParser {
    /**
     * Static, so every instance shares this map; the static block fills it once and
     * getValueRegistry returns the same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {

        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("none", CssConstants.Values.keywordNone);
        keywords.put("spell-out", CssConstants.Values.spellOut);
    }

    @Override
    public String getName() {
        return "speak";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.SPEAK;
    }


    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default normal is also a registered keyword.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
