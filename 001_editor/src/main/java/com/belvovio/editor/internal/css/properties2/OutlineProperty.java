/*
 * Splits the outline shorthand into outline-color, outline-style and outline-width. It borrows the
 * keyword dictionaries of the parsers the resolver holds at indexes 189, 191 and 192. Each term of
 * the detached value chain is sorted by its lexical type into one or more per-longhand lists, and
 * the three longhands are then set from those lists. A term can land in several lists, and terms
 * of types not listed in the switch are dropped.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class OutlineProperty extends PropertyParser {
    @Override
    public String getName() {
        return "outline";
    }

    @Override
    public int getIndex() {
        return 188;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void expandShorthand(final StyleResolver resolver, final PropertySetter setter, final CssTerm value, final boolean owner) {
        // These casts assume the resolver registers parsers of exactly these types at these
        // indexes; any other registration throws a ClassCastException before a single term is
        // read.
        final StringDictionary2<Token> colorKeywords = ((ExpressionParser) resolver.getElementByIndex(189)).getKeywords();
        final StringDictionary2<Token> styleKeywords = ((ExpressionParser) resolver.getElementByIndex(191)).getKeywords();
        final StringDictionary2<Token> widthKeywords = ((PrimaryValueParser) resolver.getElementByIndex(192)).getKeywords();
        // One list per longhand; each list is handed to setProperty even when no term was added to
        // it.
        final List<CssTerm> colorLexemes = new List<CssTerm>();
        final List<CssTerm> styleLexemes = new List<CssTerm>();
        final List<CssTerm> widthLexemes = new List<CssTerm>();
        final Iterator<CssTerm> iterator = LexicalUnit.detachChain(value).iterator();
        try {
            while (iterator.hasNext()) {
                final CssTerm lexeme = iterator.next();
                switch (lexeme.getType()) {
                    // Terms of type 12 are added to all three lists, so each longhand receives
                    // them.
                    case 12: {
                        colorLexemes.addItem(lexeme);
                        styleLexemes.addItem(lexeme);
                        widthLexemes.addItem(lexeme);
                        break;
                    }
                    // Type 27 terms count only toward the color.
                    case 27: {
                        colorLexemes.addItem(lexeme);
                        break;
                    }
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    // The eleven types 13 through 23 are added to the width list only.
                    case 23: {
                        widthLexemes.addItem(lexeme);
                        break;
                    }
                    case 35: {
                        // Keyword text is normalized before lookup, and each dictionary is checked
                        // separately, so a keyword found in both the style and width dictionaries
                        // is copied into both lists. invert is accepted for color even without a
                        // dictionary entry.
                        final String keyword = StringHelper.normalize(lexeme.getStringValue());
                        if ("invert".equals(keyword)) {
                            colorLexemes.addItem(lexeme);
                        }
                        if (colorKeywords.get(keyword) != null) {
                            colorLexemes.addItem(lexeme);
                        }
                        if (styleKeywords.get(keyword) != null) {
                            styleLexemes.addItem(lexeme);
                        }
                        if (widthKeywords.get(keyword) != null) {
                            widthLexemes.addItem(lexeme);
                            break;
                        }
                        break;
                    }
                }
            }
        } finally {
            // Runs even if sorting throws, and disposes the iterator only when it implements
            // IDisposable.
            if (!TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            } else {
                ((IDisposable) iterator).dispose();
            }
        }
        // Longhands are set in color, style, width order, each with the caller's owner flag.
        this.setProperty(setter, "outline-color", colorLexemes, owner);
        this.setProperty(setter, "outline-style", styleLexemes, owner);
        this.setProperty(setter, "outline-width", widthLexemes, owner);
    }
}
