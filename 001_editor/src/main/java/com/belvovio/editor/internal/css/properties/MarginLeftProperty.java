/*
 * Defines the non-complex "margin-left" property for LengthOrKeywordParser. Its keyword table
 * holds only "auto", and its default is the ZERO constant.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class MarginLeftProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("auto", Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "margin-left";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.MARGIN_LEFT;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // As with margin-bottom, the default ZERO is absent from the one-entry table, so it cannot
        // come from a keyword lookup here.
        return Keywords.ZERO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
