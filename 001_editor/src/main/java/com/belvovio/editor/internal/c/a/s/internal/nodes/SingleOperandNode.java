/*
 * Parses one dimension token into a LengthValue. The package-private constructor lets only classes
 * in this package create it.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SingleOperandNode extends BaseNode
{
    
    private LengthValue value;
    SingleOperandNode(Token node)
    {
        super(node);
        // The token must be an AbstractValue, or the cast throws.
        value = ParsedLength.fromDimension(((AbstractValue)node));
    }
    
    public final LengthValue getValue()
    {
        return value;
    }
}
