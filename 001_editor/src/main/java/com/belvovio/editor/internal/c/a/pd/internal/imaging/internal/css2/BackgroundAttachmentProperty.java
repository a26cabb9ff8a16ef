/*
 * Tells the value parser it extends how to read background-attachment: its name and id, that it is
 * not inherited, scroll as its initial value, and a map from the text of each of its three
 * keywords to the constant it stands for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves background-attachment. It is not inherited, and its initial value is scroll.
 */
public class BackgroundAttachmentProperty extends CssValueParser {
    /**
     * Static, so one map serves every instance; the static block below fills it and must stay
     * after this declaration, since static initializers run in textual order.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "background-attachment";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BACKGROUND_ATTACHMENT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordScroll;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("scroll", Values.keywordScroll);
        keywordValues.put("fixed", Values.keywordFixed);
        keywordValues.put("local", Values.keywordLocal);
    }
}
