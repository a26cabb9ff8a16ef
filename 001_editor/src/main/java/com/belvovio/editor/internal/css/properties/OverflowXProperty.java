/*
 * Describes the overflow-x property for the parser: a fixed keyword table of visible, hidden,
 * scroll and auto, with visible as the default. Parsing itself is inherited from
 * InitialAwareParser, which reads the table through getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class OverflowXProperty extends InitialAwareParser {

    /**
     * Static and filled once in the block below, so all instances share one table. Keys are the
     * literal CSS spellings.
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
        return "overflow-x";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.OVERFLOW_X;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    /**
     * This returns the same constant that the visible keyword maps to, so the default and an
     * explicit visible cannot be told apart.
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
