/*
 * Supplies the parser data for column-fill: its name and property id, a static map of the keywords
 * auto and balance, and BALANCE as the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

/**
 * Keyword parser for "column-fill": auto or balance. The default is balance. Not inherited.
 */
public class ColumnFillProperty extends InitialAwareParser {
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("balance", CssConstants.Keywords.BALANCE);
    }

    @Override
    public String getName() {
        return "column-fill";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_FILL;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The same constant the map gives for "balance", so the default and the keyword match.
        return CssConstants.Keywords.BALANCE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
