/*
 * Declares background-origin for the ExpressionParser base: its name, index, inherited flag,
 * default value and keyword table. The table is static, is filled once when the class is
 * initialized, and is shared by every instance through getKeywords.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BackgroundOrigin extends ExpressionParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "background-origin";
    }

    @Override
    public int getIndex() {
        return 22;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // This is the same constant that the padding-box entry maps to, so the default and a
        // parsed padding-box are one object.
        return Constants.paddingBoxKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.put("border-box", Constants.borderBoxKeyword);
        keywords.put("padding-box", Constants.paddingBoxKeyword);
        keywords.put("content-box", Constants.contentBoxKeyword);
    }
}
