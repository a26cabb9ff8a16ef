/*
 * Describes the alignment-baseline property to the shared expression parser. It gives a fixed
 * name, id 4, non-inherited status, an initial value of the baseline token, and a table of twelve
 * accepted keywords. The table is built once in a static initializer, and getKeywords hands out
 * that same instance on every call.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class AlignmentBaselineProperty extends ExpressionParser
{
    /**
     * Maps each lower-case keyword spelling to its shared CssValues token constant. It is filled
     * once when the class loads, and nothing in this class changes it afterwards.
     */
    private static final StringDictionary2<Token > alignmentBaselineKeywords;
    
    static
    {
        alignmentBaselineKeywords = new StringDictionary2<Token>();
        alignmentBaselineKeywords.add( "baseline",         CssValues.Constants.baselineKeyword );
        alignmentBaselineKeywords.add( "use-script",       CssValues.Constants.useScriptKeyword );
        alignmentBaselineKeywords.add( "before-edge",      CssValues.Constants.beforeEdgeKeyword );
        alignmentBaselineKeywords.add( "text-before-edge", CssValues.Constants.textBeforeEdgeKeyword );
        alignmentBaselineKeywords.add( "after-edge",       CssValues.Constants.afterEdgeKeyword );
        alignmentBaselineKeywords.add( "text-after-edge",  CssValues.Constants.textAfterEdgeKeyword );
        alignmentBaselineKeywords.add( "central",          CssValues.Constants.centralKeyword );
        alignmentBaselineKeywords.add( "middle",           CssValues.Constants.middleKeyword );
        alignmentBaselineKeywords.add( "ideographic",      CssValues.Constants.ideographicKeyword );
        alignmentBaselineKeywords.add( "alphabetic",       CssValues.Constants.alphabeticKeyword );
        alignmentBaselineKeywords.add( "hanging",          CssValues.Constants.hangingKeyword );
        alignmentBaselineKeywords.add( "mathematical",     CssValues.Constants.mathematicalKeyword );
    }
    
    @Override
    public String getName() { return "alignment-baseline"; }

    @Override
    public int getId() { return 4; }

    @Override
    public boolean isInherited() { return false; }

    @Override
    public Token getInitialValue() { return CssValues.Constants.baselineKeyword; }

    @Override
    public StringDictionary2<Token> getKeywords() { return alignmentBaselineKeywords; }

}

/**
 * Values of alignment-baseline. 
 * Values are:
 * 'baseline' | 'use-script' | 'before-edge' | 'text-before-edge' | 
 * 'after-edge' | 'text-after-edge' | 'central' | 'middle' | 
 * 'ideographic' | 'alphabetic' | 'hanging' | 'mathematical'
 */
