/*
 * Reads tokens the same way as PairNode, but with mutable fields and getters: one dimension, or a
 * collection of one or two, yields a start and an end.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class RangeNode extends BaseNode
{
    
    private LengthValue start;
    
    private LengthValue end;
    
    public RangeNode(Token node)
    {
        super(node);
        
        if (node.getCode() == 2)
        {
            // One element gives a range of a single point: end is parsed and start shares the same
            // object, so getStart() == getEnd().
            if (((ShapeCollection)node).size() == 1)
            {
                end = ParsedLength.fromDimension(((AbstractValue)((ShapeCollection)node).get(0)));
                start = end;
            }
            else
            {
                // Elements beyond the second are ignored. Each element is cast to AbstractValue
                // before parsing.
                start = ParsedLength.fromDimension(((AbstractValue)((ShapeCollection)node).get(0)));
                end = ParsedLength.fromDimension(((AbstractValue)((ShapeCollection)node).get(1)));
            }
        }
        else
        {
            end = ParsedLength.fromDimension(((AbstractValue)node));
            start = end;
        }
    }
    
    public final LengthValue getStart()
    {
        return start;
    }
    
    public final LengthValue getEnd()
    {
        return end;
    }
}
