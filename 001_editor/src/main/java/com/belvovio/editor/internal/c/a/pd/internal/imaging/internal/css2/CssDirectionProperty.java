/*
 * Gives the value parser it extends the name and id of direction, its inherited flag, ltr as the
 * initial value, and a map of its two keywords, ltr and rtl.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves direction. It is inherited, and its initial value is ltr.
 */
public class CssDirectionProperty extends CssValueParser {
    /**
     * Static, so one map serves every instance; the static block at the end fills it at class load
     * and must stay after this declaration, since static initializers run in textual order.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "direction";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.DIRECTION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordLtr;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("ltr", Values.keywordLtr);
        keywordValues.put("rtl", Values.keywordRtl);
    }
}
