package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Represents the background-clip CSS property value parser.
 */
public class CssBackgroundClip extends ExpressionParser {
    /**
     * Three keywords are defined. The default border-box is among them, so a stored default and a
     * parsed border-box are the same constant and compare equal by reference.
     */
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("border-box", CssValues.Constants.borderBoxKeyword);
        KEYWORDS.put("padding-box", CssValues.Constants.paddingBoxKeyword);
        KEYWORDS.put("content-box", CssValues.Constants.contentBoxKeyword);
    }

    /**
     * Gets the name of the token: "background-clip".
     */
    @Override
    public String getName() {
        return "background-clip";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 19;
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
     * @return A token with the Border Box keyword.
     */
    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.borderBoxKeyword;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }
}
