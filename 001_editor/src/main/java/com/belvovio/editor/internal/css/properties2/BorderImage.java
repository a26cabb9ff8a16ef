/*
 * Splits the border-image shorthand into five longhand lists (source, slice, width, outset and
 * repeat) and passes each list to applyLonghand. Keywords are routed by looking them up in the
 * keyword tables of the parsers registered at indexes 45, 44, 46 and 43. Bare numbers are routed
 * by their position in the value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderImage extends PropertyParser {
    @Override
    public String getName() {
        return "border-image";
    }

    @Override
    public int getIndex() {
        return 41;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, PropertySetter setter, CssTerm value, boolean important) {
        // These casts throw a ClassCastException if a parser of another type sits at one of these
        // indexes.
        StringDictionary2 sourceKeywords = ((ExpressionParser)resolver.getElementByIndex(45)).getKeywords();
        StringDictionary2 sliceKeywords = ((PrimaryValueParser)resolver.getElementByIndex(44)).getKeywords();
        StringDictionary2 widthKeywords = ((PrimaryValueParser)resolver.getElementByIndex(46)).getKeywords();
        StringDictionary2 repeatKeywords = ((ExpressionParser)resolver.getElementByIndex(43)).getKeywords();
        List sources = new List();
        List slices = new List();
        List widths = new List();
        List outsets = new List();
        List repeats = new List();
        IGenericEnumerator terms = LexicalUnit.detachChain(value).iterator();
        // numbers are assigned to slice, width or outset by their position in the shorthand
        int position = 1;

        // Each iteration consumes one term, or two terms for type code 4, and then advances
        // position by one.
        while(terms.hasNext()) {
            CssTerm term = (CssTerm)terms.next();

            switch(term.getType()) {
                // The following term is consumed here as well, but position still advances only
                // once, so the pair counts as a single position for any later numbers.
                case 4:
                    // the term after this one is taken as a width
                    if (!terms.hasNext()) {
                        throw this.unexpectedTokenError(term.getType());
                    }

                    CssTerm next = (CssTerm)terms.next();
                    switch(next.getType()) {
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
                            widths.addItem(next);
                            break;
                        default:
                            throw this.unexpectedTokenError(next.getType());
                    }
                    break;
                case 12:
                    // A type 12 term is copied into all five lists, so every longhand receives it.
                    sources.addItem(term);
                    slices.addItem(term);
                    widths.addItem(term);
                    outsets.addItem(term);
                    repeats.addItem(term);
                    break;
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
                    // Position counts every earlier term, keywords included. When the second,
                    // third and fourth terms are numbers, they go to slice, width and outset in
                    // that order. A number at position 1 or after position 4 is added to no list.
                    if (position == 2) {
                        slices.addItem(term);
                    } else if (position == 3) {
                        widths.addItem(term);
                    } else if (position == 4) {
                        outsets.addItem(term);
                    }
                    break;
                case 24:
                    sources.addItem(term);
                    break;
                case 27:
                    sources.addItem(term);
                    break;
                case 35:
                    // The keyword is lowercased invariantly, so matching ignores case.
                    String keyword = StringHelper.toLowerInvariant(term.getStringValue());
                    // Tables are tried in a fixed order: source, then slice, then width, then
                    // repeat. A keyword that appears in more than one table goes to the first one
                    // that matches.
                    if (sourceKeywords.get(keyword) != null) {
                        sources.addItem(term);
                    } else if (sliceKeywords.get(keyword) != null) {
                        slices.addItem(term);
                    } else if (widthKeywords.get(keyword) != null) {
                        widths.addItem(term);
                    } else {
                        // An identifier is rejected only when it is found in none of the four
                        // tables.
                        if (repeatKeywords.get(keyword) == null) {
                            throw this.unexpectedTokenError(term.getType());
                        }

                        repeats.addItem(term);
                    }
                    break;
                default:
                    throw this.unexpectedTokenError(term.getType());
            }

            ++position;
        }

        // Longhands are applied in this fixed order, all with the same important flag. A list is
        // empty when the value had no matching part.
        this.applyLonghand(setter, "border-image-source", sources, important);
        this.applyLonghand(setter, "border-image-slice", slices, important);
        this.applyLonghand(setter, "border-image-width", widths, important);
        this.applyLonghand(setter, "border-image-outset", outsets, important);
        this.applyLonghand(setter, "border-image-repeat", repeats, important);
    }
}
