/*
 * Describes column-rule-style as a keyword-only property with ten border-style keywords and a
 * default of none. InitialAwareParser handles the parsing, using the map returned by
 * getDictionary. ColumnRuleWidthProperty compares the resolved style against NONE and HIDDEN, so
 * those two entries decide when a rule's width collapses to zero.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class ColumnRuleStyleProperty extends InitialAwareParser {

    /**
     * Built once in the static block and shared; each lowercase key maps to the Keywords constant
     * of the same name.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("none", Keywords.NONE);
        keywords.put("hidden", Keywords.HIDDEN);
        keywords.put("dotted", Keywords.DOTTED);
        keywords.put("dashed", Keywords.DASHED);
        keywords.put("solid", Keywords.SOLID);
        keywords.put("double", Keywords.DOUBLE);
        keywords.put("groove", Keywords.GROOVE);
        keywords.put("ridge", Keywords.RIDGE);
        keywords.put("inset", Keywords.INSET);
        keywords.put("outset", Keywords.OUTSET);
    }

    @Override
    public String getName() {
        return "column-rule-style";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.COLUMN_RULE_STYLE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
