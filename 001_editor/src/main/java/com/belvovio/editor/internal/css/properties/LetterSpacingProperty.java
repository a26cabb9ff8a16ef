/*
 * Defines the complex "letter-spacing" property for LengthOrKeywordParser. It supplies the name,
 * the PropertyId, a keyword table holding only "normal", and NORMAL as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class LetterSpacingProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("normal", Keywords.NORMAL);
    }

    @Override
    public String getName() {
        return "letter-spacing";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LETTER_SPACING;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // This is the same NORMAL constant the single table entry maps to, so the default equals
        // an explicit "normal" by identity.
        return Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
