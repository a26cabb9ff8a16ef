/*
 * Describes the line-break property to the shared expression parser: name, id 152, inherited,
 * initial value auto, and a four-keyword table built once at class load.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LineBreakProperty extends ExpressionParser
{
    /**
     * Maps lower-case spellings to shared token constants. The initial value is the same token as
     * the "auto" entry, and getKeywords returns this one instance on every call.
     */
    private static final StringDictionary2<Token> lineBreakKeywords;

    static
    {
        lineBreakKeywords = new StringDictionary2<Token>();
        lineBreakKeywords.add( "auto",   CssValues.Constants.autoKeyword );
        lineBreakKeywords.add( "loose",  CssValues.Constants.looseKeyword );
        lineBreakKeywords.add( "normal", CssValues.Constants.normalKeyword );
        lineBreakKeywords.add( "strict", CssValues.Constants.strictKeyword );
    }

    @Override
    public String getName() { return "line-break"; }

    @Override
    public int getId() { return 152; }

    /**
     * Returning true marks line-break as inherited, unlike the alignment-baseline and
     * border-bottom properties shown here.
     */
    @Override
    public boolean isInherited() { return true; }

    @Override
    public Token getInitialValue() { return CssValues.Constants.autoKeyword; }

    @Override
    public StringDictionary2<Token> getKeywords() { return lineBreakKeywords; }
}
/**
 * Values of line-break. 
 * Values are:
 * 'auto' | 'loose' | 'normal' | 'strict'
 */
