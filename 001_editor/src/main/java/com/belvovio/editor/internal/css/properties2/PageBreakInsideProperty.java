/*
 * Describes page-break-inside for the expression parser it extends. It supplies the name, a fixed
 * index, a default and a keyword table, and has no parsing of its own.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Defines whether a page break should occur inside block elements
 */
public class PageBreakInsideProperty extends ExpressionParser {
    /**
     * Filled once in the static block with two entries, avoid and auto. Auto is also the default
     * returned below.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("avoid", CssValues.Constants.avoidKeyword);
        KEYWORDS.put("auto", CssValues.Constants.autoKeyword);
    }

    public PageBreakInsideProperty() {
    }

    @Override
    public String getName() {
        return "page-break-inside";
    }

    @Override
    public int getIndex() {
        return 205;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

}
