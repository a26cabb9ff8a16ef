/*
 * Reads a token as either the normal keyword, which sets flag, or an operand parsed by
 * ParsedLength.fromTerm; only one of the two is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FlagNode extends BaseNode
{
    private LengthValue operand;
    private boolean flag;
    public FlagNode(Token node)
    {
        super(node);
        
        // Compared by reference, so only the shared constant matches.
        if (CssValues.Constants.normalKeyword == node)
        {
            flag = true;
        }
        else
        {
            operand = ParsedLength.fromTerm(node);
        }
    }
}
