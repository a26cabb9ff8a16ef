/*
 * Holds the text-underline-position keywords auto, alphabetic, below, left and right, with auto as
 * the default. The static initializer fills one static map at class load, and getValueRegistry
 * returns it to every caller. All instances therefore share the same five entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class TextUnderlinePositionProperty extends CssValueParser {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "text-underline-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_UNDERLINE_POSITION;
    }

    @Override
    public boolean isReference() {
        return true;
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
        // The auto key maps to the keywordAuto constant that getDefault also returns, so an
        // explicit auto and the default are the same object.
        keywordValues.put("auto", Values.keywordAuto);
        keywordValues.put("alphabetic", Values.keywordAlphabetic);
        keywordValues.put("below", Values.keywordBelow);
        keywordValues.put("left", Values.keywordLeft);
        keywordValues.put("right", Values.keywordRight);
    }
}
