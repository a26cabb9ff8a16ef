/*
 * Defines the non-complex "inline-box-align" property for LengthOrKeywordParser. It supplies the
 * name, the PropertyId, a table of the "initial" and "last" keywords, and LAST as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class InlineBoxAlignProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // "initial" is registered here as an ordinary table entry, so this table maps it straight
        // to the INITIAL constant.
        keywords.add("initial", Keywords.INITIAL);
        keywords.add("last", Keywords.LAST);
    }

    @Override
    public String getName() {
        return "inline-box-align";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.INLINE_BOX_ALIGN;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // This is the same LAST constant the "last" entry maps to, so getDefault and an explicit
        // "last" yield one shared object.
        return Keywords.LAST;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
