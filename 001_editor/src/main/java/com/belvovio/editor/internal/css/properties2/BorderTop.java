/*
 * Expands the border-top shorthand into its colour, style and width longhands. It fetches the
 * keyword dictionaries of the elements at indexes 59, 62 and 63 from the resolver. It then sorts
 * each detached input term into one or more of three lists by term type, and identifiers are
 * sorted by which dictionaries know them. Any list left empty receives an "initial" identifier.
 * Each list is then passed to setProperty with the same important flag.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class BorderTop extends PropertyParser {
    @Override
    public String getName() {
        return "border-top";
    }

    @Override
    public int getIndex() {
        return 58;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void expandShorthand(StyleResolver resolver, PropertySetter setter, CssTerm inputTerm, boolean isImportantDeclaration) {
        // The casts require the elements at these indexes to be parsers of the named kinds;
        // anything else throws ClassCastException before any term is read.
        StringDictionary2<Token> colors = ((ExpressionParser)resolver.getElementByIndex(59)).getKeywordValues();
        StringDictionary2<Token> styles = ((ExpressionParser)resolver.getElementByIndex(62)).getKeywordValues();
        StringDictionary2<Token> sizes = ((PrimaryValueParser)resolver.getElementByIndex(63)).getKeywordValues();
        List<CssTerm> ColorTerms = new List<CssTerm>();
        List<CssTerm> StyleTerms = new List<CssTerm>();
        List<CssTerm> WidthTerms = new List<CssTerm>();
        // detachChain turns the operand chain into a list, so terms are visited in written order.
        Iterator iterator = LexicalUnit.detachChain(inputTerm).iterator();
        try {
            while (iterator.hasNext()) {
                CssTerm term = (CssTerm) iterator.next();
                switch (term.getType()) {
                    // Type 12 is copied into all three lists.
                    case 12:
                        ColorTerms.addItem(term);
                        StyleTerms.addItem(term);
                        WidthTerms.addItem(term);
                        break;
                    // Types 13 through 23 feed only the width list.
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        WidthTerms.addItem(term);
                        break;
                    // Type 27 feeds only the colour list.
                    case 27:
                        ColorTerms.addItem(term);
                        break;
                    // An identifier can land in several lists or in none. Example: a key found in
                    // both the first and the second dictionary is added to the colour and style
                    // lists, and a key found in no dictionary is dropped.
                    case 35: {
                        String key = StringHelper.fromString(term.getStringValue());
                        if (colors.get(key) != null) {
                            ColorTerms.addItem(term);
                        }
                        if (styles.get(key) != null) {
                            StyleTerms.addItem(term);
                        }
                        if (sizes.get(key) != null) {
                            WidthTerms.addItem(term);
                        }
                        break;
                    }
                    // Terms of any other type are ignored without an error.
                    default:
                        break;
                }
            }
        } finally {
            // Disposal runs even if sorting throws, but only when the iterator implements
            // IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Each empty list gets its own fresh "initial" identifier, so every longhand is always
        // set. Example: an input holding only a type-15 term sets colour and style to initial.
        if (ColorTerms.size() == 0) {
            ColorTerms.addItem(LexicalUnit.createIdentifier(null, "initial"));
        }
        if (StyleTerms.size() == 0) {
            StyleTerms.addItem(LexicalUnit.createIdentifier(null, "initial"));
        }
        if (WidthTerms.size() == 0) {
            WidthTerms.addItem(LexicalUnit.createIdentifier(null, "initial"));
        }
        // The longhands are set in the order colour, style, width, and all three share the
        // declaration's important flag.
        setProperty(setter, "border-top-color", ColorTerms, isImportantDeclaration);
        setProperty(setter, "border-top-style", StyleTerms, isImportantDeclaration);
        setProperty(setter, "border-top-width", WidthTerms, isImportantDeclaration);
    }
}
