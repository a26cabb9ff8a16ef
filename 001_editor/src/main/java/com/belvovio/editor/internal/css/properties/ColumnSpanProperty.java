/*
 * Supplies the parser data for column-span: its name and property id, a static map of the keywords
 * none and all, and NONE as the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

/**
 * Keyword parser for "column-span": none or all, default none. Not inherited.
 */
public class ColumnSpanProperty extends InitialAwareParser {
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("none", CssConstants.Keywords.NONE);
        keywords.put("all", CssConstants.Keywords.ALL);
    }

    @Override
    public String getName() {
        return "column-span";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_SPAN;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The same constant the map gives for "none", so the default and the keyword match.
        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
