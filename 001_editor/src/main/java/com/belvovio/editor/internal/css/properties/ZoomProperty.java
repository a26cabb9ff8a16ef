/*
 * Describes zoom with auto as its only keyword and its default, on top of the inherited
 * LengthOrKeywordParser; unlike width and z-index it does not override resolve, so no check of its
 * own follows parsing.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class ZoomProperty extends LengthOrKeywordParser {

    /**
     * A static map that every instance shares and that getDictionary returns as is.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.AUTO);
    }

    @Override
    public String getName() {
        return "zoom";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.ZOOM;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
