/*
 * Describes "vertical-align" as a length or one of eight position keywords, defaulting to
 * BASELINE. The name, id, dictionary and default are supplied through the overridden getters, and
 * the parsing itself comes from LengthOrKeywordParser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

/**
 * Parser for "vertical-align" property
 */
public class VerticalAlignProperty extends LengthOrKeywordParser {

    /**
     * Static and shared across instances; filled once by the initializer, with each keyword mapped
     * to its own CssConstants value.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("baseline", CssConstants.BASELINE);
        keywords.add("sub", CssConstants.SUB);
        keywords.add("super", CssConstants.SUPER);
        keywords.add("top", CssConstants.TOP);
        keywords.add("text-top", CssConstants.TEXT_TOP);
        keywords.add("middle", CssConstants.MIDDLE);
        keywords.add("bottom", CssConstants.BOTTOM);
        keywords.add("text-bottom", CssConstants.TEXT_BOTTOM);
    }

    @Override
    public String getName() {
        return "vertical-align";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.VERTICAL_ALIGN;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // BASELINE is also the value registered for the "baseline" keyword, so the default matches
        // what that keyword yields.
        return CssConstants.BASELINE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
