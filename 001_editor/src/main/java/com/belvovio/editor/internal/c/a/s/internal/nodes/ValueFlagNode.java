/*
 * Reads a token as the normal keyword, which sets flag and leaves value null, or as a value parsed
 * by ParsedLength.fromTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ValueFlagNode extends BaseNode
{
    
    private LengthValue value;
    
    private boolean flag;
    
    /**
     * Null whenever isFlagged() returns true, so check the flag first.
     */
    public final LengthValue getValue()
    {
        return value;
    }
    
    public final boolean isFlagged()
    {
        return flag;
    }
    
    public ValueFlagNode(Token node)
    {
        super(node);
        
        if (CssValues.Constants.normalKeyword == node)
        {
            flag = true;
        }
        else
        {
            value = ParsedLength.fromTerm(node);
        }
    }
}
