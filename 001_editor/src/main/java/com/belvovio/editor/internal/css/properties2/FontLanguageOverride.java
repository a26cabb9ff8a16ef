/*
 * Parses font-language-override at index 115 as a list-valued property. "normal" is its only
 * keyword and also its default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontLanguageOverride extends ListValueParser {
    /**
     * Filled once in the static block with the single "normal" entry.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "font-language-override";
    }

    @Override
    public int getIndex() {
        return 115;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // Returns the same constant that the dictionary maps "normal" to, so a default and a
        // written "normal" compare equal by identity.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("normal", CssValues.Constants.normalKeyword);
    }
}
