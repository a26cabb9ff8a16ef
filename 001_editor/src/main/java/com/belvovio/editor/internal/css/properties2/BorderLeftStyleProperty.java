/*
 * Describes the border-left-style property for the shared ExpressionParser machinery: its name,
 * index 49, a none default and a fixed dictionary of ten style keywords that getKeywords hands
 * out. Resolution maps initial straight to none and leaves every other value, null included, to
 * the superclass.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderLeftStyleProperty extends ExpressionParser {
    /**
     * Filled once by the static block below and shared by every instance; each entry maps keyword
     * text to a single Constants token, so a keyword taken from it is the very object held in
     * Constants.
     */
    private static final StringDictionary2<Token> keywordValues;

    public BorderLeftStyleProperty() {
    }

    @Override
    public String getName() {
        return "border-left-style";
    }

    @Override
    public int getIndex() {
        return 49;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywordValues;
    }

    /**
     * The only special case is initial; every other value goes to ExpressionParser unchanged,
     * along with the caller's index argument.
     */
    @Override
    public Token resolveValue(ContainerAccess element, StyleResolver counterContext, String pseudoName, StyleDeclarations context, Token value, int index) {
        // The comparison is by identity, so only the shared initialKeyword instance matches, and
        // it resolves to none without consulting the superclass.
        if (value == Constants.initialKeyword) {
            return Constants.noneKeyword;
        }

        return super.resolveValue(element, counterContext, pseudoName, context, value, index);
    }

    static {
        keywordValues = new StringDictionary2();
        keywordValues.put("none", Constants.noneKeyword);
        keywordValues.put("hidden", Constants.hiddenKeyword);
        keywordValues.put("dotted", Constants.dottedKeyword);
        keywordValues.put("dashed", Constants.dashedKeyword);
        keywordValues.put("solid", Constants.solidKeyword);
        keywordValues.put("double", Constants.doubleKeyword);
        keywordValues.put("groove", Constants.grooveKeyword);
        keywordValues.put("ridge", Constants.ridgeKeyword);
        keywordValues.put("inset", Constants.insetKeyword);
        keywordValues.put("outset", Constants.outsetKeyword);
    }
}
