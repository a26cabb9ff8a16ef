/*
 * Parses the background-size property, registered under the name "background-size" at index 25.
 * Its default is a collection holding the auto keyword. Cover, contain and auto are resolved
 * through the shared keyword dictionary. resolveValues walks the chain of operand terms and
 * resolves each one through the base parser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class BackgroundSize extends PrimaryValueParser {
    /**
     * Built once in the static block; every lookup hands back the shared constant tokens, which
     * resolveValues compares by identity.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "background-size";
    }

    @Override
    public int getIndex() {
        return 25;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return new ShapeCollection(CssValues.Constants.autoKeyword);
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    @Override
    public Token resolveValues(CssTerm valueTerm, StyleResolver resolver) {
        ShapeCollection values = new ShapeCollection();
        // Follows getOperand until null; a null valueTerm yields an empty collection.
        for (; valueTerm != null; valueTerm = valueTerm.getOperand()) {
            Token value = super.resolveValues(valueTerm, resolver);
            // Identity check works because keyword lookups return the shared constants. Example:
            // "auto cover" adds auto, then returns cover alone and discards the collection; "auto
            // 50%" returns a collection of two.
            if (CssValues.Constants.coverKeyword == value || CssValues.Constants.containKeyword == value) {
                return value;
            }
            values.addItem(value);
        }
        return values;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("cover", CssValues.Constants.coverKeyword);
        keywords.put("contain", CssValues.Constants.containKeyword);
        keywords.put("auto", CssValues.Constants.autoKeyword);
    }
}
