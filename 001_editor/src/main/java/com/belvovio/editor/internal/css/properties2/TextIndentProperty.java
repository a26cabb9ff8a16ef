/*
 * Describes the text-indent property, with a default of CssValues.Constants.length0. Parsing and
 * resolving are left to the inherited parser, and no keyword table is declared here.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;

/**
 * Class of 'text-indent' property.
 * 
 */

public class TextIndentProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser
{
            
    @Override
    public String getName()
    {
        return "text-indent";
    }
    
    @Override
    public int getIndex()
    {
        return 254;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.length0;
    }
}
