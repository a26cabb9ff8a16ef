/*
 * Describes page-policy as a keyword-only property that accepts start, first and last, with start
 * as the default. Parsing is inherited from InitialAwareParser, which uses the table from
 * getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class PagePolicyProperty extends InitialAwareParser {

    /**
     * Static and filled once, so every instance shares it. Any term not listed here is handled by
     * the inherited parser, not by this class.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("start", CssConstants.Keywords.START);
        keywords.put("first", CssConstants.Keywords.FIRST);
        keywords.put("last", CssConstants.Keywords.LAST);
    }

    @Override
    public String getName() {
        return "page-policy";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PAGE_POLICY;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    /**
     * This is the same constant the start keyword maps to, so an omitted value and an explicit
     * start are the same.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.START;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
