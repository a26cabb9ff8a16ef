/*
 * Splits the text-emphasis shorthand into text-emphasis-color and text-emphasis-style.
 * applyShorthand detaches the term chain and sorts each term by type into a style list and a color
 * list. The keyword table of the property at index 252 decides which identifiers are style words.
 * After the loop, each list is written to its longhand with the caller's important flag, color
 * first.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class TextEmphasisProperty extends PropertyParser
{
    public TextEmphasisProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "text-emphasis";
    }
    
    @Override
    public int getIndex()
    {
        return 249;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
    @Override
    public void applyShorthand(StyleResolver computed, PropertySetter context, CssTerm term, boolean important)
    {
        // The cast requires the property the resolver returns for 252 to be an ExpressionParser.
        // Its keyword table is the only thing used from it.
        ExpressionParser functionProperty = (ExpressionParser)computed.getElementByIndex(252);
        StringDictionary2<Token> functions = functionProperty.getKeywords();
        List<CssTerm> functionValues = new List<CssTerm>();
        List<CssTerm> colors = new List<CssTerm>();
        Iterator iterator = LexicalUnit.detachChain(term).iterator();
        try
        {
            while (iterator.hasNext())
            {
                CssTerm term2 = (CssTerm)iterator.next();
                switch (term2.getType())
                {
                    // Type 12 terms are copied into both lists, so both longhands receive them.
                    case 12:
                        functionValues.addItem(term2);
                        colors.addItem(term2);
                        break;
                    // Type 35 terms are sorted by their normalized string. A key in the table goes
                    // to style, and anything else goes to color, so any word absent from that
                    // table is treated as a color.
                    case 35:
                        if (functions.containsKey(StringHelper.normalize(term2.getStringValue())))
                            functionValues.addItem(term2);
                        else
                            colors.addItem(term2);
                        break;
                    // Type 36 terms only ever go to the style list.
                    case 36:
                        functionValues.addItem(term2);
                        break;
                    // Any other type aborts the whole shorthand before either longhand is set.
                    default:
                        throw unexpectedTermError(term2.getType());
                }
            }

        }
        finally
        {
            // Runs even when a term throws, and disposes of the iterator if it is IDisposable.
            if (TypeHelper.isOfType(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        // Either list may be empty, for example when no color term was given; setLonghandTerms
        // receives them as they are.
        setLonghandTerms(context, "text-emphasis-color", colors, important);
        setLonghandTerms(context, "text-emphasis-style", functionValues, important);
    }
}
