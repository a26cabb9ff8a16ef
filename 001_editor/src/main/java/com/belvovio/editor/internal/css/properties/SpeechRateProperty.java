/*
 * Parses "speech-rate" as either one of seven rate keywords or a length, with MEDIUM as the
 * default. The inherited LengthOrKeywordParser logic produces the value and the dictionary
 * supplies the keywords. resolve then narrows the accepted lengths.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Parser for "speech-rate" property
 */
public class SpeechRateProperty extends LengthOrKeywordParser {

    /**
     * Shared static dictionary filled once at class load; "faster" and "slower" map to their own
     * constants beside the five absolute rates.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("x-slow", CssConstants.X_SLOW);
        keywords.add("slow", CssConstants.SLOW);
        keywords.add("medium", CssConstants.MEDIUM);
        keywords.add("fast", CssConstants.FAST);
        keywords.add("x-fast", CssConstants.X_FAST);
        keywords.add("faster", CssConstants.FASTER);
        keywords.add("slower", CssConstants.SLOWER);
    }

    @Override
    public String getName() {
        return "speech-rate";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.SPEECH_RATE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.MEDIUM;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // Parsing is fully delegated first; any result that is not a LengthValue, such as a
        // keyword constant, passes the check below unchanged.
        CssValue value = super.resolve(term, resolver);

        // only lengths of kind 1 are accepted
        if (TypeHelper.isInstanceOf(value, LengthValue.class) && ((CssProperty) value).getKind() != 1) {
            // The kind is read through a CssProperty cast, and the error carries the term's
            // lexical unit type rather than the resolved value, so a length the base class parsed
            // can still be refused here.
            throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
        }

        return value;
    }
}
