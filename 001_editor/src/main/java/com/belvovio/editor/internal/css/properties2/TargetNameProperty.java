/*
 * Describes the target-name property to the list value parser: name, id 296, inherited, initial
 * value "current", and five keywords in a table built once at class load.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TargetNameProperty extends ListValueParser
{
    /**
     * Each spelling maps to its shared CssValues constant. getKeywords returns this same instance
     * every time, and getInitialValue returns the very token mapped from "current".
     */
    private static final StringDictionary2<Token> targetNameKeywords;

    static
    {
        targetNameKeywords = new StringDictionary2<Token>();
        targetNameKeywords.add( "current", CssValues.Constants.currentKeyword );
        targetNameKeywords.add( "root",    CssValues.Constants.rootKeyword );
        targetNameKeywords.add( "parent",  CssValues.Constants.parentKeyword );
        targetNameKeywords.add( "new",     CssValues.Constants.newKeyword );
        targetNameKeywords.add( "modal",   CssValues.Constants.modalKeyword );
    }

    @Override
    public String getName() 
    { 
        return "target-name"; 
    }

    @Override
    public int getId() 
    { 
        return 296; 
    }

    @Override
    public boolean isInherited() 
    { 
        return true; 
    }

    @Override
    public Token getInitialValue() 
    { 
        return CssValues.Constants.currentKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() 
    { 
        return targetNameKeywords; 
    }

}
/**
 * root, parent, current, new, modal
 */
