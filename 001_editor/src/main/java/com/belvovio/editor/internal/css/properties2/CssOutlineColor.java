package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.DelegatingParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Represents the outline-color CSS property value parser.
 */
public class CssOutlineColor extends DelegatingParser {
    /**
     * invert is the only keyword this parser adds to the delegate's set. It is also the default,
     * so the default always matches a known keyword.
     */
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("invert", CssValues.Constants.invertKeyword);
    }

    /**
     * Gets the additional keywords of a specific value.
     */
    @Override
    protected StringDictionary2<Token> getAdditionalKeywords() {
        return KEYWORDS;
    }

    /**
     * Gets the name of the token: "outline-color".
     */
    @Override
    public String getName() {
        return "outline-color";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 189;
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
     * @return A token with the invert value.
     */
    @Override
    public Token getDefaultValue() {
        // Returns the shared constant, the same token the keyword map gives for invert.
        return CssValues.Constants.invertKeyword;
    }
}
