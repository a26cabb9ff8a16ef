/*
 * Supplies list-style-position to the keyword parser it extends, mapping the two keywords inside
 * and outside.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves list-style-position. It is inherited, and its initial value is outside.
 */
public class ListStylePositionProperty extends CssValueParser {
    /**
     * Created first because static initializers run in textual order; the static block at the end
     * of the class fills it afterwards.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "list-style-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LIST_STYLE_POSITION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordOutside;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        // Both keywords are registered; outside is also what getDefault returns, so an explicit
        // outside equals the initial value.
        keywordValues.put("inside", Values.keywordInside);
        keywordValues.put("outside", Values.keywordOutside);
    }
}
