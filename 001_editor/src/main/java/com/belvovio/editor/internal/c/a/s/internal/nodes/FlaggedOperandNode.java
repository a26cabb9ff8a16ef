/*
 * Wraps one token parsed by ParsedLength.fromTerm and exposes it as a LengthValue.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FlaggedOperandNode extends BaseNode
{
    
    private final ParsedLength value;
    
    /**
     * Delegates to ParsedLength.isAuto on the value parsed in the constructor.
     */
    public final boolean isEnabled()
    {
        return value.isAuto();
    }
    
    public final LengthValue getValue()
    {
        return value;
    }
    
    public FlaggedOperandNode(Token node)
    {
        super(node);
        value = ParsedLength.fromTerm(node);
    }
}
