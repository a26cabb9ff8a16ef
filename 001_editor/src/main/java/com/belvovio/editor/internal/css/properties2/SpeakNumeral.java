/*
 * Declares speak-numeral for the ExpressionParser base: two keywords in a static table shared by
 * all instances, a continuous default and inheritance turned on.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SpeakNumeral extends ExpressionParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "speak-numeral";
    }

    @Override
    public int getIndex() {
        return 233;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // This is the constant the continuous entry maps to, so the default and a parsed
        // continuous are one object.
        return Constants.continuousKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        // digits and continuous are the only keywords that can be looked up.
        keywords.put("digits", Constants.digitsKeyword);
        keywords.put("continuous", Constants.continuousKeyword);
    }
}
