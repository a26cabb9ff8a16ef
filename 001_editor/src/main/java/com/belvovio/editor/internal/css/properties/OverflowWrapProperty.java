/*
 * Describes the overflow-wrap property as a keyword-only parser that accepts normal and
 * break-word, with normal as the default. It is the only property in this set whose isComplex
 * returns true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class OverflowWrapProperty extends TypedNode {

    /**
     * Static and filled once, so every instance shares it and getDictionary hands out this same
     * map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("normal", CssConstants.Keywords.NORMAL);
        keywords.put("break-word", CssConstants.Keywords.BREAK_WORD);
    }

    @Override
    public String getName() {
        return "overflow-wrap";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.OVERFLOW_WRAP;
    }

    @Override
    public boolean isComplex() {
        return true;
    }


    /**
     * Normal is both a registered keyword and the default, so an explicit normal and an omitted
     * value give the same constant.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NORMAL;
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
