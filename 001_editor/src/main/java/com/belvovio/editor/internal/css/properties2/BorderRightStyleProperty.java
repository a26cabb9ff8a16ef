/*
 * Describes the border-right-style property for the shared parser base: its name, fixed index,
 * default token and the table of style keywords it accepts. The keyword table is filled once in
 * the static initializer and handed out by getKeywords. resolveValue maps the initial keyword to
 * none before deferring to the inherited resolution.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderRightStyleProperty extends ExpressionParser {

    /**
     * Shared by every instance and filled by the static block below; getKeywords returns this same
     * object, not a copy.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "border-right-style";
    }

    @Override
    public int getIndex() {
        return 54;
    }

    @Override
    public boolean isEmpty() {
        return false;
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
        keywords.add("hidden", CssValues.Constants.hiddenKeyword);
        keywords.add("dotted", CssValues.Constants.dottedKeyword);
        keywords.add("dashed", CssValues.Constants.dashedKeyword);
        keywords.add("solid", CssValues.Constants.solidKeyword);
        keywords.add("double", CssValues.Constants.doubleKeyword);
        keywords.add("groove", CssValues.Constants.grooveKeyword);
        keywords.add("ridge", CssValues.Constants.ridgeKeyword);
        keywords.add("inset", CssValues.Constants.insetKeyword);
        keywords.add("outset", CssValues.Constants.outsetKeyword);
    }

    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver resolver, String pseudoName, StyleDeclarations resolving, Token value, int flags) {
        // The comparison is by identity, so only the shared initialKeyword constant is caught. It
        // resolves to none, the same token getDefaultValue returns, while a value such as solid
        // falls through to the inherited resolution.
        if (value == CssValues.Constants.initialKeyword)
            return CssValues.Constants.noneKeyword;
        return super.resolveValue(container, resolver, pseudoName, resolving, value, flags);
    }
}
