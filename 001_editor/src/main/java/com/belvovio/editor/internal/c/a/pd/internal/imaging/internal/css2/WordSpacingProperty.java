/*
 * Parses word-spacing through the numeric resolver it extends, with normal as its only registry
 * keyword and as its default. resolve adds a rejection step after the parent's result: one
 * particular integer-typed outcome is turned into a value error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;

public class WordSpacingProperty extends LookupNumericResolver {
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
    }

    @Override
    public String getName() {
        return "word-spacing";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WORD_SPACING;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 cssTerm2, StyleResolver styleResolver) {
        // The parent does the keyword lookup and numeric parsing. This override only inspects what
        // comes back and otherwise returns it untouched.
        CssValue value = super.resolve(cssTerm2, styleResolver);
        // Only a value reporting type 1 is cast to CssIntegerValue, so other kinds never reach the
        // cast. When its integer is 2, the error is built from the value's text form.
        if (value.getValueType() == 1 && ((CssIntegerValue) value).getValue() == 2) {
            throw createValueError(value.toText());
        }
        return value;
    }
}
