package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements CSS white-space property
 */
public class WhiteSpaceProperty extends CssValueParser {
    /**
     * List of keywords, recognized for the white-space property
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Five keywords, shared by all instances and filled once at class load. Normal is also the
        // default returned below.
        keywords.put("normal", CssConstants.Values.KEYWORD_NORMAL);
        keywords.put("pre", CssConstants.Values.KEYWORD_PRE);
        keywords.put("nowrap", CssConstants.Values.KEYWORD_NOWRAP);
        keywords.put("pre-wrap", CssConstants.Values.KEYWORD_PRE_WRAP);
        keywords.put("pre-line", CssConstants.Values.KEYWORD_PRE_LINE);
    }

    /**
     * Returns property name
     */
    @Override
    public String getName() {
        return "white-space";
    }

    /**
     * Returns the corresponding property descriptor
     */
    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WhiteSpace;
    }

    /**
     * Say whether the property value is taken a reference (from the parent) when the associated rule has <b>inherit</b> value.
     */
    @Override
    public boolean isReference() {
        // True, so an inherit rule takes the parent's white-space as a reference.
        return true;
    }

    /**
     * Returns the default value for the property, when it is not explicitly specified in the style
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_NORMAL;
    }

    /**
     * Returns the list of keywords, applicable for this property
     */
    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    /**
     * Resolves the term, replacing the initial value with the default one
     *
     * @param term     CSS term, related to this instance
     * @param resolver Current resolver
     * @return CSS value for the corresponding term
     */
    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // The base parser runs first, and initial is then swapped for normal. Callers of resolve
        // therefore never get KEYWORD_INITIAL for white-space.
        CssValue result = super.resolve(term, resolver);
        // Identity comparison: only the shared KEYWORD_INITIAL constant is replaced.
        if (result == CssConstants.Values.KEYWORD_INITIAL) {
            return getDefault();
        }
        return result;
    }
}
