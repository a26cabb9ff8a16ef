/*
 * Splits one background shorthand declaration into five sub-property declarations. apply detaches
 * the term chain and sorts each term into an attachment, color, image, position or repeat bucket.
 * It sorts by the term's type code or, for identifiers, by looking the word up in keyword tables
 * borrowed from other parsers held by the StyleResolver. An empty color bucket is filled with an
 * "initial" identifier. Each bucket is then handed to setSubProperty, in a fixed order from
 * attachment to repeat.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class BackgroundProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser {
    @Override
    public String getName() {
        return "background";
    }

    @Override
    public int getIndex() {
        return 17;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void apply(StyleResolver style, PropertySetter setter, CssTerm tokens, boolean important) {
        // The keyword tables come from the parsers the resolver holds at indexes 18, 20, 21, 23
        // and 24. Each cast expects the registered parser to have exactly that class, and the
        // table a word is found in decides its bucket.
        StringDictionary2<Token> attachementKeywords = ((com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser) style.getElementByIndex(18)).getKeywords();
        StringDictionary2<Token> colorKeywords = ((com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser) style.getElementByIndex(20)).getKeywords();
        StringDictionary2<Token> imageKeywords = ((com.belvovio.editor.internal.c.a.s.internal.gradient.GradientParser) style.getElementByIndex(21)).getKeywords();
        StringDictionary2<Token> positionKeywords = ((com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser) style.getElementByIndex(23)).getKeywords();
        StringDictionary2<Token> repeatKeywords = ((com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser) style.getElementByIndex(24)).getKeywords();
        List<CssTerm> attachements = new List<CssTerm>();
        List<CssTerm> colors = new List<CssTerm>();
        List<CssTerm> images = new List<CssTerm>();
        List<CssTerm> positions = new List<CssTerm>();
        List<CssTerm> repeats = new List<CssTerm>();
        // detachChain turns the linked term chain into a list so the loop can walk it with a plain
        // iterator. The finally block below releases that iterator even when an unsupported term
        // throws partway through the loop.
        Iterator<CssTerm> iterator = LexicalUnit.detachChain(tokens).iterator();
        try {
            while (iterator.hasNext()) {
                CssTerm chunk = iterator.next();
                switch (chunk.getType()) {
                    case 4:
                        // skipped
                        break;
                    case 12:
                        // goes to every sub-property
                        attachements.addItem(chunk);
                        colors.addItem(chunk);
                        images.addItem(chunk);
                        positions.addItem(chunk);
                        repeats.addItem(chunk);
                        break;
                    case 35:
                        // Lookups use the invariant lower-case form, so an identifier written as
                        // AUTO still reaches the "auto" check below. The tables are tried in a
                        // fixed order and the first hit wins: a word present in two tables only
                        // ever reaches the earlier bucket, with attachment before color, image,
                        // position and repeat.
                        String lower = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toLowerInvariant(chunk.getStringValue());
                        if (attachementKeywords.get(lower) != null) {
                            attachements.addItem(chunk);
                        } else if (colorKeywords.get(lower) != null) {
                            colors.addItem(chunk);
                        } else if (imageKeywords.get(lower) != null) {
                            images.addItem(chunk);
                        } else if (positionKeywords.get(lower) != null) {
                            positions.addItem(chunk);
                        } else if (repeatKeywords.get(lower) != null) {
                            repeats.addItem(chunk);
                        } else if ("auto".equals(lower)) {
                            // ignore
                        } else {
                            // An identifier found in none of the tables and not equal to "auto"
                            // rejects the whole declaration, and the error reports the term's type
                            // rather than its text.
                            throw unsupportedTypeError(chunk.getType());
                        }
                        break;
                    case 27:
                        colors.addItem(chunk);
                        break;
                    case 24:
                    case 41:
                        images.addItem(chunk);
                        break;
                    // Eleven consecutive type codes, 13 through 23, all count as position values.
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
                        positions.addItem(chunk);
                        break;
                    default:
                        throw unsupportedTypeError(chunk.getType());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Only the color bucket gets a fallback, so a declaration with no color term still sets
        // background-color, to an "initial" identifier built with a null first argument. The other
        // buckets may reach setSubProperty empty.
        if (colors.size() == 0) {
            colors.addItem(LexicalUnit.createIdentifier(null, "initial"));
        }

        // The five sub-properties are set in this fixed order, each with the same important flag
        // as the shorthand.
        setSubProperty(setter, "background-attachment", attachements, important);
        setSubProperty(setter, "background-color", colors, important);
        setSubProperty(setter, "background-image", images, important);
        setSubProperty(setter, "background-position", positions, important);
        setSubProperty(setter, "background-repeat", repeats, important);
    }
}
