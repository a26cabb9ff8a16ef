/*
 * Describes page-break-inside as a keyword-only property with just avoid and auto, and auto as the
 * default. Parsing is inherited and reads the table from getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class PageBreakInsideProperty extends InitialAwareParser {

    /**
     * Static and filled once, so all instances share it. Unlike the before and after properties,
     * this table has no always, left or right.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("avoid", CssConstants.Keywords.avoidPageBreak);
        keywords.put("auto", CssConstants.Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "page-break-inside";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PAGE_BREAK_INSIDE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    /**
     * This equals the constant for the auto keyword, so an omitted value behaves like auto.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
