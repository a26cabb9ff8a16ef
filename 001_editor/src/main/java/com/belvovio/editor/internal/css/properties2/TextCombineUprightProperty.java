/*
 * Declares text-combine-upright on the primary value parser base: its name, fixed index, none as
 * default, a true isEmpty answer, and a static table of the keywords none and all.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextCombineUprightProperty extends PrimaryValueParser {

    /**
     * Filled once at class load by the static block and shared by every instance through
     * getKeywords.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "text-combine-upright";
    }

    @Override
    public int getIndex() {
        return 242;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("none", CssValues.Constants.noneKeyword);
        keywords.add("all", CssValues.Constants.allKeyword);
    }
}
