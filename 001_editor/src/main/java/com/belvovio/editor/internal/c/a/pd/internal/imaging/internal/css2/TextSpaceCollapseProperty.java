/*
 * Registers the three text-space-collapse keywords, collapse, preserve and preserve-breaks,
 * against shared value constants, and uses collapse as the default. The static initializer fills a
 * single static map at class load, and getValueRegistry returns that map. Every instance shares
 * it, and a key missing from it has no entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class TextSpaceCollapseProperty extends CssValueParser {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "text-space-collapse";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_SPACE_COLLAPSE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordCollapse;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        // Each key maps to its own constant, so adding a keyword means adding a put here.
        keywordValues.put("collapse", Values.keywordCollapse);
        keywordValues.put("preserve", Values.preserve);
        keywordValues.put("preserve-breaks", Values.preserveBreaks);
    }
}
