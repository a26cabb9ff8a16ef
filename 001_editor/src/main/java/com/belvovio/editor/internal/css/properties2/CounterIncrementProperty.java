/*
 * Describes counter-increment and overrides parse to build a list from a chain of terms linked
 * through getOperand. Identifiers become quoted keyword items and integers become unit values, so
 * "chapter 2" yields two items in that order. A keyword identifier or a type-12 term ends parsing
 * at once with a single token. Any other term type raises an unsupported-unit error.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

/**
 * Increments CSS counters by the defined value.
 */
public class CounterIncrementProperty extends PrimaryValueParser {
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("none", CssValues.Constants.noneKeyword);
    }

    public CounterIncrementProperty() {
    }

    @Override
    public String getName() {
        return "counter-increment";
    }

    @Override
    public int getIndex() {
        return 84;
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
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

    /**
     * Walks the chain until getOperand returns null. A null term on entry returns an empty list.
     */
    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection list = new ShapeCollection();
        while (term != null) {
            switch (term.getType()) {
                case 35: // identifier
                    Token keyword = getKeywords().get(term.getStringValue());
                    // "none" replaces the whole value: items collected from earlier terms are
                    // dropped and noneKeyword is returned.
                    if (keyword != null) {
                        return CssValues.Constants.noneKeyword;
                    }
                    else {
                        // Non-keyword names are kept as quoted keyword values, for example the
                        // counter name "section".
                        list.addItem(KeywordValue.fromQuoted(term.getStringValue()));
                    }
                    break;
                case 12:
                    // Returns the shared factory token at once, ignoring any earlier and later
                    // terms.
                    return CssValues.Constants.factory;
                case 13: // integer
                    // The integer becomes a unit value built with unit code 1, keeping its sign as
                    // read.
                    list.addItem(new UnitValue(term.getIntValue(), (short) 1));
                    break;
                default:
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
            }

            term = term.getOperand();
        }

        return list;
    }

    /**
     * Forwards every argument unchanged to the inherited implementation.
     */
    @Override
    public Token parseWithContext(ContainerAccess context, StyleResolver resolver, String value, StyleDeclarations styleDeclarations, Token defaultValue, int level) {
        return super.parseWithContext(context, resolver, value, styleDeclarations, defaultValue, level);
    }

}
