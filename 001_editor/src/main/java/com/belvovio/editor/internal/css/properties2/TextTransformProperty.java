/*
 * Describes text-transform for the expression parser it extends. It supplies the name, a fixed
 * index, the default none and a five-keyword table. Unlike most sibling classes here, its isEmpty
 * returns true.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Transforms the text content of text elements.
 */
public class TextTransformProperty extends ExpressionParser {
    /**
     * Maps each of capitalize, uppercase, lowercase, none and full-width to its constant token.
     * The static block fills it once.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("capitalize", CssValues.Constants.capitalizeKeyword);
        KEYWORDS.put("uppercase", CssValues.Constants.uppercaseKeyword);
        KEYWORDS.put("lowercase", CssValues.Constants.lowercaseKeyword);
        KEYWORDS.put("none", CssValues.Constants.noneKeyword);
        KEYWORDS.put("full-width", CssValues.Constants.fullWidthKeyword);
    }

    public TextTransformProperty() {
    }

    @Override
    public String getName() {
        return "text-transform";
    }

    @Override
    public int getIndex() {
        return 260;
    }

    @Override
    public boolean isEmpty() {
        // Returns true, where the other property classes here return false, except
        // WordWrapProperty.
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

}
