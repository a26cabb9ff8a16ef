/*
 * Writes CSS counter-style descriptors from parsed terms into a CounterStyleRule. The lower-cased
 * descriptor name is looked up in a fixed name index, and its position selects a case. Each case
 * checks the term's lexical-unit type, then either maps a keyword through a shared token
 * dictionary, copies a string, or walks a chain of glyph strings. A wrong unit type throws, while
 * an unknown name is only reported to the rule's error log.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.counter.CounterStyleRule;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CounterStyleSetter implements PropertySetter {

    /**
     * The rule that receives every value set through this instance.
     */
    private final CounterStyleRule target;

    /**
     * Keyword-to-token table used by the type and fallback cases. It is filled once in the static
     * block and shared by all instances.
     */
    private final static StringDictionary2<Token> handlers = new StringDictionary2<Token>();
    private final static NameIndex keys;

    static {

        // index order drives the cases of setProperty
        keys = new NameIndex("type",
                "suffix",
                "prefix",
                "glyphs",
                "fallback"
        );

        handlers.put("repeating", CssValues.Constants.repeatingKeyword);
        handlers.put("numeric", CssValues.Constants.numericKeyword);
        handlers.put("alphabetic", CssValues.Constants.alphabeticKeyword);
        handlers.put("symbolic", CssValues.Constants.symbolicKeyword);
        handlers.put("additive", CssValues.Constants.additiveKeyword);
        handlers.put("non-repeating", CssValues.Constants.nonRepeatingKeyword);
    }

    public CounterStyleSetter(CounterStyleRule target) {
        this.target = target;
    }

    @Override
    public final void setProperty(String name, CssTerm term, boolean important) {
        // Lower-casing with the invariant culture lets "Suffix" select case 1; any index outside 0
        // to 4 goes to the default branch.
        switch (keys.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0: {

                // The type descriptor accepts only unit type 35, while the string descriptors
                // below require 36.
                if (term.getType() != 35) {

                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                }

                // An identifier missing from the table gives null and is reported as invalid,
                // before the cast below is reached.
                Token h = handlers.get(term.getStringValue());
                if (h == null) {

                    throw CssValueHelper.invalidIdentifierError(term.getStringValue());
                }

                // Tokens stored in the table are cast to PropertyValue to read their string form,
                // which becomes the rule's type.
                this.target.setType(((PropertyValue) h).getString());
            }
            break;

            case 1:
                if (term.getType() == 36) {
                    this.target.setSuffix(term.getStringValue());
                } else {
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                }
                break;

            case 2:
                if (term.getType() == 36) {
                    this.target.setPrefix(term.getStringValue());
                } else {
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                }
                break;

            case 3:
                // Each term along the operand chain must be type 36 and is appended to the glyph
                // list in order. The loop ends after the term whose operand is null. A bad term
                // throws part-way through, leaving the glyphs already added in the list.
                for (; ; ) {

                    if (term.getType() != 36) {

                        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                    }

                    this.target.getGlyphs().addItem(term.getStringValue());
                    term = term.getOperand();
                    if (term == null) {
                        break;
                    }
                }
                break;

            case 4: {
                if (term.getType() != 36) {
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                }

                // Unlike the type case, this case requires a type-36 term, but it still resolves
                // the value through the same keyword table.
                Token h = handlers.get(term.getStringValue());
                this.target.setFallback(((PropertyValue) h).getString());
            }
            break;

            // An unknown name does not throw. The error is logged through the rule's element
            // context, and the term is dropped.
            default:
                this.target.getConcreteElement().getContext().getErrorLog().onError(
                        new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
                break;
        }
    }
}
