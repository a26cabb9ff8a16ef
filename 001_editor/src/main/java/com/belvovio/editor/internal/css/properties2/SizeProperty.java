/*
 * Describes the size property on PrimaryValueParser: its name, index 229, an isEmpty of true, a
 * default list holding auto, and a dictionary of eleven keywords for orientation and named paper
 * sizes. parseValue differs from the superclass by taking a sequence: it parses each term on its
 * own and collects the results in order.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SizeProperty extends PrimaryValueParser {
    private static final StringDictionary2<Token> keywordValues;

    public SizeProperty() {
    }

    @Override
    public String getName() {
        return "size";
    }

    @Override
    public int getIndex() {
        return 229;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * A new ShapeCollection holding autoKeyword is built on every call, so each caller gets its
     * own list.
     */
    @Override
    public Token getDefaultValue() {
        return new ShapeCollection(Constants.autoKeyword);
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywordValues;
    }

    /**
     * Each term in the getOperand chain goes through the superclass parser, so a4 landscape yields
     * a two-item list in source order. A null expression yields an empty list, and an exception
     * from the superclass propagates, so no list is returned.
     */
    @Override
    public Token parseValue(CssTerm expression, StyleResolver counterContext) {
        ShapeCollection list = new ShapeCollection();

        for(; expression != null; expression = expression.getOperand()) {
            list.addItem(super.parseValue(expression, counterContext));
        }

        return list;
    }

    static {
        // Filled once at class load and returned by getKeywords to every caller.
        keywordValues = new StringDictionary2();
        keywordValues.put("auto", Constants.autoKeyword);
        keywordValues.put("landscape", Constants.landscapeKeyword);
        keywordValues.put("portrait", Constants.portraitKeyword);
        keywordValues.put("a5", Constants.a5Keyword);
        keywordValues.put("a4", Constants.a4Keyword);
        keywordValues.put("a3", Constants.a3Keyword);
        keywordValues.put("b5", Constants.b5Keyword);
        keywordValues.put("b4", Constants.b4Keyword);
        keywordValues.put("letter", Constants.letterKeyword);
        keywordValues.put("legal", Constants.legalKeyword);
        keywordValues.put("ledger", Constants.ledgerKeyword);
    }
}
