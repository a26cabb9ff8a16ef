/*
 * Declares the fit property for the ExpressionParser base: four keywords in a static table shared
 * by all instances, a fill default and no inheritance.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class Fit extends ExpressionParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "fit";
    }

    @Override
    public int getIndex() {
        return 102;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The fill entry maps to this same constant, so the default and a parsed fill are
        // identical objects.
        return Constants.fillKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.put("fill", Constants.fillKeyword);
        // hidden maps to the same hiddenKeyword constant that column-rule-style uses, so the token
        // alone does not tell which property it came from.
        keywords.put("hidden", Constants.hiddenKeyword);
        keywords.put("meet", Constants.meetKeyword);
        keywords.put("slice", Constants.sliceKeyword);
    }
}
