/*
 * Declares hanging-punctuation for the ListValueParser base: five keywords in a static table
 * shared by all instances, a none default and inheritance turned on.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class HangingPunctuation extends ListValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "hanging-punctuation";
    }

    @Override
    public int getIndex() {
        return 141;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // This is the same constant as the none entry, so the default and a parsed none are one
        // object.
        return Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        // All keys are lowercase and each maps to its own constant. The none entry uses the same
        // noneKeyword constant as column-rule-style.
        keywords.put("none", Constants.noneKeyword);
        keywords.put("first", Constants.firstKeyword);
        keywords.put("last", Constants.lastKeyword);
        keywords.put("allow-end", Constants.allowEndKeyword);
        keywords.put("force-end", Constants.forceEndKeyword);
    }
}
