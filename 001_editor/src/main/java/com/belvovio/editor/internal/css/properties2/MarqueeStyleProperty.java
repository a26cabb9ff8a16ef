/*
 * Declares marquee-style: its name, fixed index, scroll as default, and a static table of the
 * keywords scroll, slide and alternate, read through getKeywords.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class MarqueeStyleProperty extends ExpressionParser {

    /**
     * Filled once by the static block and shared by all instances.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "marquee-style";
    }

    @Override
    public int getIndex() {
        return 172;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // This is the same constant as the scroll entry in the table, so the default and an
        // explicit scroll are one token.
        return CssValues.Constants.scrollKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("scroll", CssValues.Constants.scrollKeyword);
        keywords.add("slide", CssValues.Constants.slideKeyword);
        keywords.add("alternate", CssValues.Constants.alternateKeyword);
    }
}
