/*
 * Splits a border-bottom shorthand value into three longhands. expand walks each term of the
 * detached chain once and sorts it into color, style and width lists by term type. Identifiers are
 * sorted by looking them up in the keyword tables of the parsers registered under ids 59, 62 and
 * 63. Any list left empty gets an "initial" identifier, and then the longhands are set in the
 * order color, style, width with the same important flag.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class BorderBottomShorthand extends PropertyParser
{
    @Override
    public String getName() 
    {
        return "border-bottom"; 
    }

    @Override
    public int getId() 
    { 
        return 33;
    }

    @Override
    public boolean isInherited() 
    { 
        return false; 
    }

    @Override
    public void expand(StyleResolver resolver, PropertySetter setter, CssTerm value, boolean important)
    {
        // These casts require the resolver to hold an ExpressionParser under 59 and 62 and a
        // PrimaryValueParser under 63. Any other parser type there throws ClassCastException
        // before a single term is read.
        StringDictionary2<Token> cups = ( ( ExpressionParser )resolver.getPropertyParser( 59 ) ).getKeywords();
        StringDictionary2<Token> stups = ( ( ExpressionParser )resolver.getPropertyParser( 62 ) ).getKeywords();
        StringDictionary2<Token> wups = ( ( PrimaryValueParser )resolver.getPropertyParser( 63 ) ).getKeywords();
        
        List<CssTerm> color = new List<CssTerm>();
        List<CssTerm> style = new List<CssTerm>();
        List<CssTerm> width = new List<CssTerm>();
        
        boolean none = false;
        // An explicit iterator is used, not a for-each, so the finally block below can reach it
        // and dispose of it.
        Iterator<CssTerm> terms = LexicalUnit.detachChain( value ).iterator();
        try
        {
            while ( terms.hasNext() )
            {
                CssTerm term = terms.next();
                switch ( term.getType() )
                {
                    // A type 12 term goes into all three lists, so one such term is passed to
                    // every longhand unchanged.
                    case 12:
                    {
                        color.addItem( term );
                        style.addItem( term );
                        width.addItem( term );
                        break;
                    }
                    // Types 13 through 23 count only toward the width.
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
                    {
                        width.addItem( term );
                        break;
                    }
                    case 27:
                    {
                        color.addItem( term );
                        break;
                    }
                    case 35:
                    {
                        // Identifiers are lower-cased with the invariant culture before lookup, so
                        // a keyword written in any letter case finds its lower-case table entry.
                        String name = StringHelper.toLowerInvariant( term.getStringValue() );
                        // The three checks are independent, not an else-if chain, so an identifier
                        // listed in more than one table is added to each matching list.
                        if ( cups.get( name ) != null  )
                        {
                            color.addItem( term );
                        }
                        if ( stups.get( name ) != null  )
                        {
                            style.addItem( term );
                            if ( "none".equals( name ) )
                            {
                                none = true;
                            }
                        }
                        if ( wups.get( name ) != null  )
                        {
                            width.addItem( term );
                        }
                        break;
                    }
                    // Terms of any other type are dropped without an error.
                    default: break;
                }
            }
        }
        finally
        {
            // Disposal sits in finally, so the iterator is released even when a lookup or list add
            // throws mid-walk.
            if ( TypeHelper.isInstanceOf( terms, IDisposable.class ) )
            {
                ( ( IDisposable )terms ).dispose();
            }
        }
        
        // An empty list means the shorthand said nothing about that part. Filling it with
        // "initial" makes every border-bottom value reset all three longhands. For example, a
        // value holding a single type 27 term sets color from it and sets style and width to
        // "initial".
        if ( color.size() == 0 )
            color.addItem( LexicalUnit.createIdentifier( null, "initial" ) );
        
        if ( style.size() == 0 )
            style.addItem( LexicalUnit.createIdentifier( null, "initial" ) );
        
        if ( width.size() == 0 )
            width.addItem( LexicalUnit.createIdentifier( null, "initial" ) );

        //# Setup border-bottom-color property
        setProperty( setter, "border-bottom-color", color, important );

        //# Setup border-bottom-style property
        setProperty( setter, "border-bottom-style", style, important );

        //# Setup border-bottom-width property
        setProperty( setter, "border-bottom-width", width, important );
    }
}
