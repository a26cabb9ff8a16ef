/*
 * Describes speech-rate to the primary value parser, with seven keywords and an initial value of
 * medium, and narrows the base parsing. After the base class turns a term into a token, parseValue
 * rejects any CssLength result whose flags differ from 1. It throws an unsupported-lexical-unit
 * error built from the term's type.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

public class SpeechRateProperty extends PrimaryValueParser
{
    /**
     * Built once at class load and handed out as the same instance by getKeywords. The initial
     * value is the same token as the "medium" entry.
     */
    private static final StringDictionary2<Token> speechRateKeywords;

    static 
    {
        speechRateKeywords = new StringDictionary2<Token>();
        speechRateKeywords.add( "x-slow",  CssValues.Constants.xSlowKeyword);
        speechRateKeywords.add( "slow",    CssValues.Constants.slowKeyword);
        speechRateKeywords.add( "medium",  CssValues.Constants.mediumKeyword);
        speechRateKeywords.add( "fast",    CssValues.Constants.fastKeyword);
        speechRateKeywords.add( "x-fast",  CssValues.Constants.xFastKeyword);
        speechRateKeywords.add( "faster",  CssValues.Constants.fasterKeyword);
        speechRateKeywords.add( "slower",  CssValues.Constants.slowerKeyword);
    }

    @Override
    public String getName() { return "speech-rate"; }

    @Override
    public int getId() { return 235; }

    @Override
    public boolean isInherited() { return false; }

    @Override
    public Token getInitialValue() { return CssValues.Constants.mediumKeyword; }

    @Override
    public StringDictionary2<Token> getKeywords() { return speechRateKeywords; }

    @Override
    public Token parseValue( CssTerm value, StyleResolver resolver )
    {
        // The base parser does the whole conversion; this override only inspects its result.
        Token result = super.parseValue( value, resolver );
        // A result that is not a CssLength passes through untouched, and a length passes only when
        // its flags equal 1. The cast relies on every CssLength result also being a PropertyValue.
        if ( TypeHelper.isInstance2( result, CssLength.class ) && ( ( PropertyValue )result ).getFlags() != 1 )
        {
            throw CssValueHelper.unsupportedLexicalUnitError( value.getType() );
        }
        return result;
    }
}

/**
 * x-slow | slow | medium | fast | x-fast | faster | slower
 */
