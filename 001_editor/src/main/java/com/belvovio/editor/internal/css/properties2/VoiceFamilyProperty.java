/*
 * Describes the voice-family property as a list of tokens, with an empty ShapeCollection as the
 * default. parseValue detaches the term chain into a list and walks it once. String-like terms
 * become keyword tokens, taken from the three-entry static table when the text matches and built
 * with KeywordValue.fromText otherwise. A term of type 12 replaces everything with
 * CssValues.Constants.factory and ends parsing, type 0 is skipped, and any other type throws. The
 * iterator is disposed in a finally block however the loop ends.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Class of 'voice-family' property.
 * 
 */

public class VoiceFamilyProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{
    
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    
            
    @Override
    public String getName()
    {
        return "voice-family";
    }
    
    @Override
    public int getIndex()
    {
        return 276;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        IGenericList terms = LexicalUnit.detachChain(term);
        List<Token> list = new List<Token>();
        Iterator en = terms.iterator();
        try
        {
            while (en.hasNext())
            {
                com.belvovio.editor.internal.css.lexicalunits.CssTerm t = (com.belvovio.editor.internal.css.lexicalunits.CssTerm) en.next();
                switch (t.getType())
                {
                    case 35:
                    case 36:
                    {
                        // The table is checked first, so male, female and child yield the shared
                        // constants; any other text produces a token from KeywordValue.fromText.
                        Token value = getValueMap().get(t.getStringValue());
                        if (value == null)
                        {
                            value = com.belvovio.editor.internal.css.internal.types.KeywordValue.fromText(t.getStringValue());
                        }
                        
                        list.addItem(value);
                        break;
                    }
                    case 12:
                    // Example: a type-35 term followed by a type-12 term gives a one-item
                    // collection holding only factory. Terms after the type-12 term are never
                    // read, because of the return.
                    if (list.size() != 0)
                    {
                        list.clear();
                    }
                    list.addItem(CssValues.Constants.factory);
                    return new com.belvovio.editor.internal.css.internal.values.ShapeCollection(list);
                    case 0:
                    // This break exits only the switch, so a type-0 term adds nothing and the loop
                    // moves on.
                    break;
                    default:
                    throw unexpectedType(t.getType());
                }
            }
        }
        finally
        {
            // Runs on normal completion, on the early return for type 12 and when unexpectedType
            // throws, so a disposable iterator is released in all three cases.
            if (TypeHelper.isDisposableIterator(en, IDisposable.class))
            {
                ((IDisposable)en).dispose();
            }
        }
        
        // An empty chain, or one holding only type-0 terms, returns an empty collection with the
        // same shape as the default.
        return new com.belvovio.editor.internal.css.internal.values.ShapeCollection(list);
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return new com.belvovio.editor.internal.css.internal.values.ShapeCollection();
    }
    
        
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getValueMap()
    {
        return valueMap;
    }
    
    static
    {
        valueMap = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();
        valueMap.put("male", CssValues.Constants.maleKeyword);
        valueMap.put("female", CssValues.Constants.femaleKeyword);
        valueMap.put("child", CssValues.Constants.childKeyword);
    }
}
