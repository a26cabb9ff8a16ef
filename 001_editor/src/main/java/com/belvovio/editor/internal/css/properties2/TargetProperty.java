/*
 * Expands the target shorthand into target-name, target-new and target-position. Keyword
 * dictionaries come from the parsers the resolver holds at indexes 296, 295 and 294. Each term of
 * the detached value chain is routed by its lexical type into per-longhand lists, which are then
 * set in name, new, position order. Terms of other types are dropped.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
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

public class TargetProperty extends PropertyParser {
    @Override
    public String getName() {
        return "target";
    }

    @Override
    public int getIndex() {
        return 297;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void expandShorthand(final StyleResolver resolver, final PropertySetter setter, final CssTerm value, final boolean owner) {
        // Each parser is cast to ExpressionParser, so each of these indexes must hold an
        // ExpressionParser subtype, or the cast throws before any term is examined.
        final StringDictionary2<Token> nameKeywords = ((ExpressionParser) resolver.getElementByIndex(296)).getKeywords();
        final StringDictionary2<Token> newKeywords = ((ExpressionParser) resolver.getElementByIndex(295)).getKeywords();
        final StringDictionary2<Token> positionKeywords = ((ExpressionParser) resolver.getElementByIndex(294)).getKeywords();
        // The lists start empty and are passed to setProperty even if nothing was routed into
        // them.
        final List<CssTerm> nameLexemes = new List<CssTerm>();
        final List<CssTerm> newLexemes = new List<CssTerm>();
        final List<CssTerm> positionLexemes = new List<CssTerm>();
        final Iterator<CssTerm> iterator = LexicalUnit.detachChain(value).iterator();
        try {
            while (iterator.hasNext()) {
                final CssTerm lexeme = iterator.next();
                switch (lexeme.getType()) {
                    case 35: {
                        // The normalized text is checked against all three dictionaries with no
                        // early exit. A keyword such as none, which TargetNewProperty lists,
                        // therefore also reaches any other longhand whose dictionary contains it.
                        final String key = StringHelper.normalize(lexeme.getStringValue());
                        if (nameKeywords.get(key) != null) {
                            nameLexemes.addItem(lexeme);
                        }
                        if (newKeywords.get(key) != null) {
                            newLexemes.addItem(lexeme);
                        }
                        if (positionKeywords.get(key) != null) {
                            positionLexemes.addItem(lexeme);
                        }
                        break;
                    }
                    // Type 36 terms go to target-name without any dictionary check.
                    case 36: {
                        nameLexemes.addItem(lexeme);
                        break;
                    }
                }
            }
        } finally {
            // Disposes the iterator after the loop, even after an exception, when it implements
            // IDisposable.
            if (!TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            } else {
                ((IDisposable) iterator).dispose();
            }
        }
        // All three setProperty calls pass the caller's owner flag.
        this.setProperty(setter, "target-name", nameLexemes, owner);
        this.setProperty(setter, "target-new", newLexemes, owner);
        this.setProperty(setter, "target-position", positionLexemes, owner);
    }
}
