/*
 * Describes drop-initial-after-adjust to the primary value parser: name, id 94, not inherited, and
 * a table of seven accepted keywords built once at class load. The initial value, text-after-edge,
 * is itself one of the table's entries, so the default and an explicit "text-after-edge" resolve
 * to the same token.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class DropInitialAfterAdjustProperty extends PrimaryValueParser
{
    /**
     * Shared by all uses of this class. Its spellings are a subset of the alignment-baseline table
     * and map to the same CssValues constants, so an equal spelling yields an identical token in
     * both properties.
     */
    private static final StringDictionary2<Token> dropInitialKeywords;

    static
    {
        dropInitialKeywords = new StringDictionary2<Token>();
        dropInitialKeywords.add( "central",          CssValues.Constants.centralKeyword );
        dropInitialKeywords.add( "middle",           CssValues.Constants.middleKeyword );
        dropInitialKeywords.add( "after-edge",       CssValues.Constants.afterEdgeKeyword );
        dropInitialKeywords.add( "text-after-edge",  CssValues.Constants.textAfterEdgeKeyword );
        dropInitialKeywords.add( "ideographic",      CssValues.Constants.ideographicKeyword );
        dropInitialKeywords.add( "alphabetic",       CssValues.Constants.alphabeticKeyword );
        dropInitialKeywords.add( "mathematical",     CssValues.Constants.mathematicalKeyword );
    }

    @Override
    public String getName() { return "drop-initial-after-adjust"; }

    @Override
    public int getId() { return 94; }

    @Override
    public boolean isInherited() { return false; }

    @Override
    public Token getInitialValue() { return CssValues.Constants.textAfterEdgeKeyword; }

    @Override
    public StringDictionary2<Token> getKeywords() { return dropInitialKeywords; }
}

/**
 * Values of drop-initial-after-adjust. 
 * Keywords are:
 * 'central' || 'middle' || 'after-edge' || 'text-after-edge' || 'ideographic' || 'alphabetic' || 'mathematical'
 */
