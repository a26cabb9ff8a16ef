/*
 * Supplies list-style-image to the gradient parser it extends, with none as its one registered
 * keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssGradientParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves list-style-image: none, a url() or a gradient. It is inherited, and its initial value is none.
 */
public class ListStyleImageProperty extends CssGradientParser {
    /**
     * Java runs static initializers in textual order, so this map is created before the static
     * block at the end of the class puts none into it.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "list-style-image";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LIST_STYLE_IMAGE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        // The same constant that getDefault returns, so a written none and the initial value are
        // identical.
        keywordValues.put("none", Values.keywordNone);
    }
}
