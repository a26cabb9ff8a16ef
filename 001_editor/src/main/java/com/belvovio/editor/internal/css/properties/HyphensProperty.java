/*
 * Defines the "hyphens" CSS property for the style parser. It supplies the property name, its
 * PropertyId, a true complex flag, a three-keyword table and the MANUAL keyword as its default.
 * The value parsing itself comes from the inherited InitialAwareParser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class HyphensProperty extends InitialAwareParser {
    /**
     * Static and shared by every instance. The static block below fills it once, mapping each
     * accepted keyword text to its shared Keywords constant, and getDictionary hands it out
     * unchanged.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("none", Keywords.NONE);
        keywords.add("manual", Keywords.MANUAL);
        keywords.add("auto", Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "hyphens";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.HYPHENS;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.MANUAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
