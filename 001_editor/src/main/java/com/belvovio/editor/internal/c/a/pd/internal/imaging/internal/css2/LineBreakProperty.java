/*
 * Describes the line-break property for the inherited value parser: its name, its identifier, auto
 * as the default, and a keyword table of auto, loose, normal and strict. Resolution is left
 * entirely to the parser base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class LineBreakProperty extends CssValueParser {
    /**
     * One table for all instances. Because static initializers run in source order, it exists
     * before the static block adds the four keywords.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "line-break";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LINE_BREAK;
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
        keywordValues.put("auto", Values.keywordAuto);
        keywordValues.put("loose", Values.keywordLoose);
        keywordValues.put("normal", Values.keywordNormal);
        keywordValues.put("strict", Values.keywordStrict);
    }
}
