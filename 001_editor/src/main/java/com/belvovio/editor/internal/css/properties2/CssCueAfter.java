package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Represents the Cue-After CSS property value parser.
 */
public class CssCueAfter extends FunctionParser {
    /**
     * none is the only keyword. It is also the default, so the default compares equal by reference
     * to a parsed none.
     */
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("none", CssValues.Constants.noneKeyword);
    }

    /**
     * Gets the name of the token: "cue-after".
     */
    @Override
    public String getName() {
        return "cue-after";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 88;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    @Override
    public boolean isEmpty() {
        // Unlike most parsers in this package, this one reports false.
        return false;
    }

    /**
     * Gets the default value associated to this token.
     *
     * @return A none keyword token.
     */
    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }
}
