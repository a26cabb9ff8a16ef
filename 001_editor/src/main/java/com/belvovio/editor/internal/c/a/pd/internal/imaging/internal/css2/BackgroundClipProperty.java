/*
 * Describes the background-clip property to the keyword-based value parser it extends. That parser
 * reads the accepted values from the registry returned here, and the border-box keyword serves as
 * the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;

public class BackgroundClipProperty extends CssValueParser {
    /**
     * A static registry shared by every instance and filled once when the class loads. It maps the
     * three box keywords to their shared constant values.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("border-box", CssConstants.Values.keywordBorderBox);
        keywords.put("padding-box", CssConstants.Values.keywordPaddingBox);
        keywords.put("content-box", CssConstants.Values.keywordContentBox);
    }

    @Override
    public String getName() {
        return "background-clip";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BACKGROUND_CLIP;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // This is the same constant object that the border-box key maps to, so a parsed border-box
        // and the default are identical references.
        return CssConstants.Values.keywordBorderBox;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
