/*
 * Declares tab-size at slot 239 as a number-parsed property. Its default is the shared length8
 * token, and it has no keyword table and no parsing logic of its own.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;

public class TabSizeProperty extends NumberParser
{
    public TabSizeProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "tab-size";
    }
    
    @Override
    public int getIndex()
    {
        return 239;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.length8;
    }
}
