/*
 * Declares visibility: its name, fixed index, visible as default, and a static keyword table of
 * visible, hidden and collapse for the inherited expression parsing.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class VisibilityProperty extends ExpressionParser {

    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "visibility";
    }

    @Override
    public int getIndex() {
        return 273;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.visibleKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("visible", CssValues.Constants.visibleKeyword);
        // The token for hidden is the shared hiddenKeyword constant, the same one
        // border-right-style registers, so the token alone does not say which property it came
        // from.
        keywords.add("hidden", CssValues.Constants.hiddenKeyword);
        keywords.add("collapse", CssValues.Constants.collapseKeyword);
    }
}
