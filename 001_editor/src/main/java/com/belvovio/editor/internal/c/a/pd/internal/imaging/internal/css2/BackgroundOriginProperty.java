/*
 * Describes background-origin to the keyword-based parser it extends. The registry below lists the
 * accepted box keywords, and padding-box is the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;

public class BackgroundOriginProperty extends CssValueParser {
    /**
     * Filled once in the static block and shared by all instances. It holds the same three
     * keywords as the clip property, each bound to its shared constant.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("border-box", CssConstants.Values.keywordBorderBox);
        keywords.put("padding-box", CssConstants.Values.keywordPaddingBox);
        keywords.put("content-box", CssConstants.Values.keywordContentBox);
    }

    @Override
    public String getName() {
        return "background-origin";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BACKGROUND_ORIGIN;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default here is padding-box, not the first registry entry. It is the same constant
        // object that the padding-box key maps to.
        return CssConstants.Values.keywordPaddingBox;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
