package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Parser for the text-underline-position property. isEmpty reports true, and the default is the
 * auto keyword.
 */
public class CssTextUnderlinePosition extends ExpressionParser {
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("auto", CssValues.Constants.autoKeyword);
        KEYWORDS.put("alphabetic", CssValues.Constants.alphabeticKeyword);
        KEYWORDS.put("below", CssValues.Constants.belowKeyword);
        // left and right reuse the same constants as text-align, so a token on its own does not
        // show which property it came from.
        KEYWORDS.put("left", CssValues.Constants.leftKeyword);
        KEYWORDS.put("right", CssValues.Constants.rightKeyword);
    }

    /**
     * Gets the name of the token: "text-underline-position".
     */
    @Override
    public String getName() {
        return "text-underline-position";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 261;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Gets the default value associated to this token.
     *
     * @return An auto keyword token.
     */
    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }
}
