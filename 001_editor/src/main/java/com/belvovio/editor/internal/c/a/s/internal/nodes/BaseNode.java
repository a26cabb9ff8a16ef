/*
 * Base for every node type here. It holds the wrapped token and offers casts and tests on it,
 * which subclasses use in their constructors to pick a parsing branch.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.Bounds;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public abstract class BaseNode
{
    
    private Token node;
    protected BaseNode(Token node)
    {
        this.node = node;
    }
    
    @Override
    public String toString()
    {
        return getNode().describe();
    }
    
    protected final boolean isBoundaryType()
    {
        // The code check comes first, so the PropertyValue cast only runs when getCode() returns
        // 1; && stops before the cast otherwise.
        return getNode().getCode() == 1 && (((PropertyValue)getNode()).getFlags() == 19 || ((PropertyValue)getNode()).getFlags() == 20);
    }
    
    protected final boolean isMarker()
    {
        return getNode().getCode() == 1 && ((PropertyValue)getNode()).getFlags() == 21;
    }
    
    public final Token getNode()
    {
        return node;
    }
    
    /**
     * Casts without checking, so a token that is not a PropertyValue throws ClassCastException
     * here and in getKind.
     */
    public String getText()
    {
        return ((PropertyValue)getNode()).getStringValue();
    }
    
    public final CssLength getTypedNode()
    {
        return (CssLength)getNode();
    }
    
    public final Bounds getKind()
    {
        return ((PropertyValue)getNode()).getBounds();
    }
}
