/*
 * Expands the column-rule shorthand into its color, style and width longhands. Keyword tables are
 * borrowed from the parsers registered at three fixed indexes. The shorthand's terms are split
 * apart, and each is sorted by lexical type, with identifiers also checked against those tables,
 * into three candidate lists. Finally setLonghand is called once for each longhand, in the order
 * color, style, width, with whatever terms landed in its list.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ColumnRule extends PropertyParser
{
    @Override
    public String getName()
    {
        return "column-rule";
    }

    @Override
    public int getIndex()
    {
        return 76;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void applyShorthand(StyleResolver resolver, PropertySetter s, CssTerm term, boolean useHigherPriority)
    {
        // The casts assume the parsers at indexes 59 and 62 are ExpressionParser instances and the
        // one at 63 is a PrimaryValueParser. Any other registration fails here with a
        // ClassCastException, before a term is read.
        StringDictionary2<Token> color = ((ExpressionParser) resolver.getPropertyParser(59)).getKeywords();
        StringDictionary2<Token> style = ((ExpressionParser) resolver.getPropertyParser(62)).getKeywords();
        StringDictionary2<Token> width = ((PrimaryValueParser) resolver.getPropertyParser(63)).getKeywords();

        // Each term of the shorthand is routed to the longhands it can belong to
        List<CssTerm> color_terms = new List<CssTerm>();
        List<CssTerm> style_terms = new List<CssTerm>();
        List<CssTerm> width_terms = new List<CssTerm>();
        // detachChain yields the terms one by one. Each term is routed alone rather than as a
        // linked chain.
        Iterator iterator = LexicalUnit.detachChain(term).iterator();
        try
        {
            while (iterator.hasNext())
            {
                CssTerm term_detached = (CssTerm) iterator.next();
                // Type 12 goes to all three lists. Types 13 through 23 go only to width, and type
                // 27 only to color. Type 35 is checked against each keyword table, so one
                // identifier may land in several lists. Any other type matches no case and is
                // dropped silently.
                switch (term_detached.getType())
                {
                    case 12:
                        color_terms.addItem(term_detached);
                        style_terms.addItem(term_detached);
                        width_terms.addItem(term_detached);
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
                        width_terms.addItem(term_detached);
                        break;
                    case 27:
                        color_terms.addItem(term_detached);
                        break;
                    case 35:
                        // Lower-casing lets a mixed-case spelling match lower-case table keys. The
                        // three checks are independent ifs, not else-ifs, so an identifier found
                        // in two tables is offered to both longhands.
                        String identifier = StringHelper.toLower(term_detached.getStringValue());
                        if (color.get(identifier) != null)
                        {
                            color_terms.addItem(term_detached);
                        }

                        if (style.get(identifier) != null)
                        {
                            style_terms.addItem(term_detached);
                        }

                        if (width.get(identifier) != null)
                        {
                            width_terms.addItem(term_detached);
                        }
                        break;
                }
            }
        }
        finally
        {
            // The dispose runs in finally, so the iterator is released even if a lookup or cast
            // above throws.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Each call is made even when its list is empty. What an empty list means is left to
        // setLonghand.
        setLonghand(s, "column-rule-color", color_terms, useHigherPriority);
        setLonghand(s, "column-rule-style", style_terms, useHigherPriority);
        setLonghand(s, "column-rule-width", width_terms, useHigherPriority);
    }
}
