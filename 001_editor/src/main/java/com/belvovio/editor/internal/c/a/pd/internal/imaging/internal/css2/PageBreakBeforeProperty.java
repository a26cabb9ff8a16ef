/*
 * Describes page-break-before for the inherited value parser, with auto as the default and the
 * keywords auto, always, avoid, left and right. The keyword set equals the page-break-after set
 * but lives in its own map, so the two must be edited together to stay alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PageBreakBeforeProperty extends CssValueParser {
    /**
     * Static table shared by all instances; its initializer runs ahead of the static block that
     * fills it.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "page-break-before";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PAGE_BREAK_BEFORE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("auto", Values.keywordAuto);
        keywordValues.put("always", Values.always);
        keywordValues.put("avoid", Values.avoid);
        keywordValues.put("left", Values.keywordLeft);
        keywordValues.put("right", Values.keywordRight);
    }
}
