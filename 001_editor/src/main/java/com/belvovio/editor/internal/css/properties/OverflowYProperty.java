/*
 * Describes the overflow-y property with the same four keywords and the same visible default as
 * the overflow-x parser. Parsing is inherited and driven by the table that getDictionary returns.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class OverflowYProperty extends InitialAwareParser {

    /**
     * Static and filled once, so every instance shares it. Adding a keyword here makes it accepted
     * without other changes to this class.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("visible", CssConstants.Keywords.visibleValue);
        keywords.put("hidden", CssConstants.Keywords.HIDDEN);
        keywords.put("scroll", CssConstants.Keywords.SCROLL);
        keywords.put("auto", CssConstants.Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "overflow-y";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.OVERFLOW_Y;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    /**
     * This is the same constant the visible keyword maps to, so an omitted value behaves like an
     * explicit visible.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.visibleValue;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
