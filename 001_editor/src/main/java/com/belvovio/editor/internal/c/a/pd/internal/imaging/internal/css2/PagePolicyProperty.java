/*
 * Describes the page-policy property for the inherited value parser, with start as the default and
 * start, first and last as its keywords. The default is the same constant object that the start
 * keyword maps to, so an absent value and an explicit start give the identical value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PagePolicyProperty extends CssValueParser {
    /**
     * Shared static table, filled once by the static block below.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "page-policy";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PAGE_POLICY;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.start;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("start", Values.start);
        keywordValues.put("first", Values.first);
        keywordValues.put("last", Values.last);
    }
}
