/*
 * Parses text-emphasis-position at index 251. Every term in the operand chain is resolved through
 * the base expression parser and collected in written order, and the default is a two-item
 * collection.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class TextEmphasisPosition extends ExpressionParser {
    /**
     * Filled once in the static block with over, under, right and left, each mapping to a shared
     * constant.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "text-emphasis-position";
    }

    @Override
    public int getIndex() {
        return 251;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // A new collection is built on each call, holding over then right.
        return new ShapeCollection(CssValues.Constants.overKeyword, CssValues.Constants.rightKeyword);
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    /**
     * No term ends the loop early and no combination is checked here. Example: "under left" yields
     * a collection of under then left, and a null valueTerm yields an empty collection.
     */
    @Override
    public Token resolveValues(CssTerm valueTerm, StyleResolver resolver) {
        ShapeCollection values = new ShapeCollection();
        for (CssTerm term = valueTerm; term != null; term = term.getOperand()) {
            values.addItem(super.resolveValues(term, resolver));
        }
        return values;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("over", CssValues.Constants.overKeyword);
        keywords.put("under", CssValues.Constants.underKeyword);
        keywords.put("right", CssValues.Constants.rightKeyword);
        keywords.put("left", CssValues.Constants.leftKeyword);
    }
}
