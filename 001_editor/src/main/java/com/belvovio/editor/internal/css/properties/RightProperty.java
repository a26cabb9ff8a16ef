package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

/**
 * Parser for "right", which accepts a length or "auto". The value is not inherited, so an element
 * without its own value gets the "auto" default rather than its parent's value.
 */
public class RightProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("auto", Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "right";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.RIGHT;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
