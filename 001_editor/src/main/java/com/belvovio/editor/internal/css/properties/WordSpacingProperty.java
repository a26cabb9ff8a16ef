/*
 * Describes word-spacing with normal as its keyword and default. After the inherited
 * LengthOrKeywordParser resolves a term, resolve refuses one kind of value and returns every other
 * value unchanged.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class WordSpacingProperty extends LengthOrKeywordParser {

    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("normal", CssConstants.NORMAL);
    }

    @Override
    public String getName() {
        return "word-spacing";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WORD_SPACING;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValue val = super.resolve(term, resolver);
        // The && evaluates the CssProperty cast only when getTypeId is 1; such a value whose kind
        // is 2 causes the result of fromName, built from its formatted text, to be thrown, and
        // every other value is returned as resolved.
        if (val.getTypeId() == 1 && ((CssProperty) val).getKind() == 2) {
            throw fromName(val.format());
        }

        return val;
    }
}
