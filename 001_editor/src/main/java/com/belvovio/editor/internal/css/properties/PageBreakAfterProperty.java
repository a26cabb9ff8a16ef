/*
 * Describes page-break-after as a keyword-only property with auto, always, avoid, left and right,
 * and auto as the default. Parsing is inherited from InitialAwareParser, which looks terms up in
 * the table from getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class PageBreakAfterProperty extends InitialAwareParser {

    /**
     * Static and filled once, so all instances share it. Always and avoid map to
     * page-break-specific constants, while auto, left and right reuse the general keyword
     * constants.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("always", CssConstants.Keywords.alwaysPageBreak);
        keywords.put("avoid", CssConstants.Keywords.avoidPageBreak);
        keywords.put("left", CssConstants.Keywords.LEFT);
        keywords.put("right", CssConstants.Keywords.RIGHT);
    }

    @Override
    public String getName() {
        return "page-break-after";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PAGE_BREAK_AFTER;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    /**
     * This is the same constant the auto keyword maps to, so an omitted value equals an explicit
     * auto.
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
