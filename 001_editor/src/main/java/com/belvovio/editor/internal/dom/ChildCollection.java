/*
 * Node collection that keeps each member's parent link in step with membership: adding an item
 * sets its parent to the owning node, and removing one clears it to null.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeCollection2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class ChildCollection <T extends XmlNode2> extends NodeCollection2
{
    public ChildCollection(XmlNode2 parent)
    {
        this(parent, (short) 5);
    }

    public ChildCollection(XmlNode2 parent, short capacity)
    {
        super(capacity);
        // The parent is fixed here and is the node every later attach call assigns.
        this.parent = parent;
    }

    private XmlNode2 parent;

    protected void attach(T value)
    {
        value.setParentNode(parent);
    }

    protected void detach(T value)
    {
        value.setParentNode(null);
    }

    @Override
    protected void onItemRemoved(ValueNode2 wm)
    {
        detach((T) wm);
    }

    @Override
    protected void onItemAdded(ValueNode2 wm)
    {
        attach((T) wm);
    }
}
