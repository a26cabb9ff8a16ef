/*
 * Reads one dimension, or a collection of one or two dimensions, into start and end.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PairNode extends BaseNode
{
    private final LengthValue start;
    private final LengthValue end;
    
    public PairNode(Token node)
    {
        super(node);
        // Both fields are final, so each branch must assign both. A single dimension, bare or in a
        // one-element collection, becomes both start and end as the same object.
        if (node.getCode() == 2)
        {
            if (((ShapeCollection)node).size() == 1)
            {
                end = ParsedLength.fromDimension(((AbstractValue)((ShapeCollection)node).get(0)));
                start = end;
            }
            else
            {
                // With two or more elements, only the first two are read.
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
}
