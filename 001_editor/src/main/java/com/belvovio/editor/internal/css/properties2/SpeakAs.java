/*
 * Parses speak-as at index 231 through the primary value parser. It accepts five keywords, and
 * normal is its default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SpeakAs extends PrimaryValueParser {
    /**
     * Filled once in the static block, mapping each of the five names to its shared constant
     * token.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "speak-as";
    }

    @Override
    public int getIndex() {
        return 231;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // Returns the constant stored under "normal", so the default and a parsed "normal" are the
        // same object.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("spell-out", CssValues.Constants.spellOutKeyword);
        keywords.put("digits", CssValues.Constants.digitsKeyword);
        keywords.put("literal-punctuation", CssValues.Constants.literalPunctuationKeyword);
        keywords.put("no-punctuation", CssValues.Constants.noPunctuationKeyword);
    }
}
