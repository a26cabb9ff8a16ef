/*
 * Declares "white-space" with five keywords and NORMAL as the default, parsed by
 * InitialAwareParser. resolve adds one step: when the parsed value is the INITIAL constant, it
 * returns the default instead, so this parser never hands back INITIAL.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;

/**
 * Parser for "white-space" property
 */
public class WhiteSpaceProperty extends InitialAwareParser {

    /**
     * Static map shared across instances, filled once; "normal" maps to the same constant
     * getDefault returns.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("normal", CssConstants.NORMAL);
        keywords.add("pre", CssConstants.preWhiteSpace);
        keywords.add("nowrap", CssConstants.nowrapWhiteSpace);
        keywords.add("pre-wrap", CssConstants.preWrapWhiteSpace);
        keywords.add("pre-line", CssConstants.preLineWhiteSpace);
    }

    @Override
    public String getName() {
        return "white-space";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WHITE_SPACE;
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
        // The comparison is by reference against the INITIAL constant, so only that exact object
        // is substituted; an equal but distinct value would pass through.
        CssValue value = super.resolve(term, resolver);
        if (value == CssConstants.INITIAL) {
            // Gives NORMAL for the "initial" case, so later code sees the default rather than the
            // INITIAL marker.
            return getDefault();
        }
        return value;
    }
}
