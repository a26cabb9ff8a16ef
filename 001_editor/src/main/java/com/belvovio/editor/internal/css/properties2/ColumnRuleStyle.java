/*
 * Declares column-rule-style for the ExpressionParser base, with ten style keywords, a none
 * default and no inheritance. The keyword dictionary is static, is filled once when the class
 * loads, and is shared by all instances.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnRuleStyle extends ExpressionParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "column-rule-style";
    }

    @Override
    public int getIndex() {
        return 78;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // This is the same constant the none entry maps to, so the default and a parsed none are
        // one object.
        return Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        // All keys are lowercase. The lookups in BorderImage and FontWeight2 lowercase their input
        // before querying tables like this one.
        keywords.put("none", Constants.noneKeyword);
        keywords.put("hidden", Constants.hiddenKeyword);
        keywords.put("dotted", Constants.dottedKeyword);
        keywords.put("dashed", Constants.dashedKeyword);
        keywords.put("solid", Constants.solidKeyword);
        keywords.put("double", Constants.doubleKeyword);
        keywords.put("groove", Constants.grooveKeyword);
        keywords.put("ridge", Constants.ridgeKeyword);
        keywords.put("inset", Constants.insetKeyword);
        keywords.put("outset", Constants.outsetKeyword);
    }
}
