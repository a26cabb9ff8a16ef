/*
 * Expands the font shorthand into font-style, font-variant, font-weight, font-stretch, font-size,
 * font-family and, when given, line-height. expand first fetches keyword tables from eleven
 * parsers looked up by id. It then walks the detached term chain once, routing each term into one
 * of seven lists by its type and, for identifiers, by the first table that knows it. An identifier
 * no table knows may name a font held in the resolver's state, which then supplies both a family
 * and a size. After the walk the six font longhands are set in a fixed order, even when a list is
 * empty, and line-height is set only if one was found.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontShorthand extends PropertyParser
{
    @Override
    public String getName() 
    {
        return "font"; 
    }

    @Override
    public int getId() 
    { 
        return 113; 
    }

    @Override
    public boolean isInherited() 
    { 
        return true; 
    }

    @Override
    public void expand(StyleResolver resolver, PropertySetter setter, CssTerm value, boolean important)
    {
        // Each cast throws ClassCastException if the resolver holds a different parser type under
        // that id. These lookups therefore fail before any term is consumed.
        StringDictionary2<Token> fstyleups = ( ( ExpressionParser )resolver.getPropertyParser( 119 ) ).getKeywords();
        StringDictionary2<Token> fvarups = ( ( ExpressionParser )resolver.getPropertyParser( 126 ) ).getKeywords();
        StringDictionary2<Token> fwupps = ( ( ExpressionParser )resolver.getPropertyParser( 121 ) ).getKeywords();
        StringDictionary2<Token> fstupps = ( ( ExpressionParser )resolver.getPropertyParser( 122 ) ).getKeywords();
        StringDictionary2<Token> fszupps = ( ( ExpressionParser )resolver.getPropertyParser( 123 ) ).getKeywords();
        StringDictionary2<Token> fnupps = ( ( ExpressionParser )resolver.getPropertyParser( 124 ) ).getKeywords();
        StringDictionary2<Token> fupps = ( ( ExpressionParser )resolver.getPropertyParser( 125 ) ).getKeywords();
        StringDictionary2<Token> fwups = ( ( PrimaryValueParser )resolver.getPropertyParser( 127 ) ).getKeywords();
        StringDictionary2<Token> fstups = ( ( ExpressionParser )resolver.getPropertyParser( 118 ) ).getKeywords();
        StringDictionary2<Token> fszups = ( ( PrimaryValueParser )resolver.getPropertyParser( 116 ) ).getKeywords();
        StringDictionary2<Token> lhups = ( ( PrimaryValueParser )resolver.getPropertyParser( 153 ) ).getKeywords();
        
        List<CssTerm> style = new List<CssTerm>();
        List<CssTerm> variant = new List<CssTerm>();
        List<CssTerm> weight = new List<CssTerm>();
        List<CssTerm> stretch = new List<CssTerm>();
        List<CssTerm> size = new List<CssTerm>();
        List<CssTerm> family = new List<CssTerm>();
        List<CssTerm> lineHeight = new List<CssTerm>();
        
        // One pass of this loop can consume two terms, because the type 4 branch pulls the
        // following term from the same iterator.
        for ( IGenericEnumerator<CssTerm> terms = LexicalUnit.detachChain( value ).iterator(); terms.hasNext(); )
        {
            CssTerm term = terms.next();
            switch ( term.getType() )
            {
                // Types 0 and 36 go straight into the family list.
                case 0:
                case 36:
                {
                    family.addItem( term );
                    break;
                }
                case 4:
                {
                    // the term after this separator gives the line height
                    if ( !terms.hasNext() )
                    {
                        // A separator as the last term is rejected with an error rather than read
                        // as an empty line height.
                        throw invalidTermError( term.getType() );
                    }
                    CssTerm next = terms.next();
                    switch ( next.getType() )
                    {
                        // Type 12 and types 13 through 23 after the separator are all accepted as
                        // the line height.
                        case 12:
                        {
                            lineHeight.addItem( next );
                            break;
                        }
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
                            lineHeight.addItem( next );
                            break;
                        }
                        // An identifier after the separator must be a keyword of the parser
                        // registered under 153; any other identifier throws. The break inside the
                        // if leaves only this inner switch.
                        case 35:
                        {
                            if ( lhups.get( StringHelper.toLowerInvariant( next.getStringValue() ) ) != null )
                            {
                                lineHeight.addItem( next );
                                break;
                            }
                            throw invalidTermError( next.getType() );
                        }
                        // Any other type after the separator is consumed and dropped. lineHeight
                        // stays empty, so line-height is not set.
                        default:
                        {
                            break;
                        }
                    }
                    break;
                }
                // A type 12 term is copied into five lists but not into family or lineHeight.
                case 12:
                {
                    style.addItem( term );
                    variant.addItem( term );
                    weight.addItem( term );
                    stretch.addItem( term );
                    size.addItem( term );
                    break;
                }
                case 13:
                {
                    // numeric font weight
                    switch ( term.getIntegerValue() )
                    {
                        // Only whole hundreds from 100 to 900 become a weight. For example, 450
                        // matches no case, reaches no list, and raises no error.
                        case 100:
                        case 200:
                        case 300:
                        case 400:
                        case 500:
                        case 600:
                        case 700:
                        case 800:
                        case 900:
                        {
                            weight.addItem( term );
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                    break;
                }
                // Types 14 through 23 are sizes.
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
                    size.addItem( term );
                    break;
                }
                case 35:
                {
                    String name = StringHelper.toLowerInvariant( term.getStringValue() );
                    // Only the first identifier found in the style table becomes the style. A
                    // later one, even one from the same table, falls through to the chain below
                    // and is routed by the other tables.
                    if ( style.size() == 0 && fstyleups.get( name ) != null )
                    {
                        style.addItem( term );
                    }
                    else
                    {
                        // The else-if chain fixes precedence: the tables from parsers 126, 121,
                        // 122, 123, 124 and 125 send a term to variant first, then 127 to weight,
                        // 118 to stretch, and 116 to size. An identifier known to several of them
                        // goes only to the first match.
                        if ( fvarups.get( name ) != null || fwupps.get( name ) != null || fstupps.get( name ) != null || fszupps.get( name ) != null || fnupps.get( name ) != null || fupps.get( name ) != null )
                        {
                            variant.addItem( term );
                        }
                        else if ( fwups.get( name ) != null  )
                        {
                            weight.addItem( term );
                        }
                        else if ( fstups.get( name ) != null )
                        {
                            stretch.addItem( term );
                        }
                        else if ( fszups.get( name ) != null )
                        {
                            size.addItem( term );
                        }
                        else if ( resolver.getState().hasFont( name ) )
                        {
                            // A name the resolver's state holds as a font stands for a whole font.
                            // Its family name and its size are turned into two new terms, with the
                            // size built as a float term of type code 21.
                            EditorFont font = resolver.getState().getFont( name );
                            family.addItem( LexicalUnit.createInteger( null, font.getFamily().getName() ) );
                            size.addItem( LexicalUnit.createFloat( null, ( short )21, font.getSize() ) );
                        }
                        else
                        {
                            // Anything still unmatched is treated as part of the family, so an
                            // unknown word never raises an error here.
                            family.addItem( term );
                        }
                    }
                    break;
                }
                default:
                {
                    // An unlisted term type aborts the whole expansion. Because setting happens
                    // only after the loop, no longhand is set in that case.
                    throw invalidTermError( term.getType() );
                }
            }
        }

        //# Setup font-style property
        setProperty( setter, "font-style", style, important );

        //# Setup font-variant property
        setProperty( setter, "font-variant", variant, important );

        //# If font-size and font-family are set and font-weight is not, then this is normal value.
        if ( size.size() != 0 && family.size() != 0 && weight.size() == 0 )
        {
            // Checked after font-variant is set and only touches weight. A value with size and
            // family terms but no weight gets "normal", while a value with only a family term gets
            // no weight. Unlike border-bottom, the other empty lists get no default and are passed
            // on as they are.
            weight.addItem( LexicalUnit.createIdentifier( null, "normal" ) );
        }

        //# Setup font-weight property
        setProperty( setter, "font-weight", weight, important );

        //# Setup font-stretch property
        setProperty( setter, "font-stretch", stretch, important );

        //# Setup font-size property
        setProperty( setter, "font-size", size, important );

        //# Setup font-family property
        setProperty( setter, "font-family", family, important );

        //# Optionaly setup line-height property
        if ( lineHeight.size() != 0  )
        {
            // The condition above means a value without a separator term leaves line-height
            // untouched.
            setProperty( setter, "line-height", lineHeight, important );
        }
    }

}
