/*
 * Describes column-gap as a length-or-keyword property whose single keyword, normal, is also its
 * default value. LengthOrKeywordParser does the parsing and looks keywords up in the map from
 * getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class ColumnGapProperty extends LengthOrKeywordParser {

    /**
     * Filled once by the static block and shared across instances; getDictionary returns this same
     * map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("normal", Keywords.NORMAL);
    }

    @Override
    public String getName() {
        return "column-gap";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_GAP;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
