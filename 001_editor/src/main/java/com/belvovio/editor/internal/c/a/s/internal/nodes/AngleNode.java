/*
 * Turns one angle token into a node. A marker keyword becomes either the isLeft or isRight flag,
 * or a fixed angle of -90, 0 or 90. Any other token is read as a dimension through ParsedLength.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class AngleNode extends BaseNode
{
    
    private LengthValue angle;
    
    private boolean isLeft;
    
    private boolean isRight;
    
    public AngleNode(Token node)
    {
        super(node);
        
        // Keywords are compared by reference against the shared constants, so only those exact
        // instances match. A marker that matches none of the five leaves angle null and both flags
        // false.
        if (isMarker())
        {
            if (CssValues.Constants.higherKeyword == node)
            {
                isLeft = true;
            }
            else if (CssValues.Constants.lowerKeyword == node)
            {
                isRight = true;
            }
            else if (CssValues.Constants.belowKeyword == node)
            {
                angle = new LengthValue(-90.0F, 10);
            }
            else if (CssValues.Constants.levelKeyword == node)
            {
                angle = new LengthValue(0.0F, 10);
            }
            else if (CssValues.Constants.aboveKeyword == node)
            {
                angle = new LengthValue(90.0F, 10);
            }
        }
        else
        {
            angle = ParsedLength.fromDimension(((AbstractValue)node));
        }
    }
}
