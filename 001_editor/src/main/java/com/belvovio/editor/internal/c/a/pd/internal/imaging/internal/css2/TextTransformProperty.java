/*
 * Holds the text-transform keyword table of capitalize, uppercase, lowercase, none and full-width,
 * with none as the default value. The static initializer fills one shared map when the class
 * loads, and getValueRegistry returns that same map. All instances therefore see the same five
 * entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class TextTransformProperty extends CssValueParser {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "text-transform";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_TRANSFORM;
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
        keywordValues.put("capitalize", Values.capitalize);
        keywordValues.put("uppercase", Values.uppercase);
        keywordValues.put("lowercase", Values.lowercase);
        // The none key maps to the same keywordNone constant that getDefault returns, so an
        // explicit none and the default yield one shared object.
        keywordValues.put("none", Values.keywordNone);
        keywordValues.put("full-width", Values.fullWidth);
    }
}
