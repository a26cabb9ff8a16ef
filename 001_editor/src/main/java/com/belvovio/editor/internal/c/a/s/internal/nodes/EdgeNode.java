/*
 * Reads a token into a pair of NodeWrapper values, or into one of two keyword flags when the token
 * is a marker.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class EdgeNode extends BaseNode
{
    
    private NodeWrapper first;
    private NodeWrapper second;
    private boolean isTrueFlag;
    private boolean isFalseFlag;
    
    public final NodeWrapper getFirst()
    {
        return first;
    }
    
    public final NodeWrapper getSecond()
    {
        return second;
    }
    
    public EdgeNode(Token node)
    {
        super(node);
        if (isMarker())
        {
            if (CssValues.Constants.coverKeyword == node)
            {
                isTrueFlag = true;
            }
            else if (CssValues.Constants.containKeyword == node)
            {
                isFalseFlag = true;
            }
        }
        else if (node.getCode() == 2)
        {
            if (((ShapeCollection)node).size() == 1)
            {
                first = new NodeWrapper(((ShapeCollection)node).get(0));
                second = new NodeWrapper(CssValues.Constants.autoKeyword);
            }
            else
            {
                first = new NodeWrapper(((ShapeCollection)node).get(0));
                second = new NodeWrapper(((ShapeCollection)node).get(1));
            }
        }
        else
        {
            // A single plain token fills both slots with the same wrapper instance. A marker other
            // than cover or contain leaves both wrappers null.
            second = first = new NodeWrapper(node);
        }
    }
}
