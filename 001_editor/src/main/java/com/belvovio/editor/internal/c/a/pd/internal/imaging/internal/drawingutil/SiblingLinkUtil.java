/*
 * Tells whether the node that directly follows a given node inside its composite parent carries a
 * link. The public method resolves the parent, and the private scan finds the next child by
 * equality.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lang.TypeUtils;

public final class SiblingLinkUtil
{
    public static boolean hasLinkedNextNode(GraphNode apsNode)
    {
        if (apsNode == null)
        {
            throw new ArgumentNullException("apsNode");
        }
        // The node must also be a Shape2, otherwise this cast throws ClassCastException.
        Shape2 childNode = (Shape2) apsNode;
        CompositeElement parent = TypeUtils.tryCast(childNode.getParent(), CompositeElement.class);
        // A node without a parent, or whose parent is not a CompositeElement, gives false.
        if (parent == null)
        {
            return false;
        }
        GraphNode nextSibling = TypeUtils.tryCast(findNextSibling(parent, childNode), GraphNode.class);
        return nextSibling != null && nextSibling.getLink() != null;
    }

    private static Shape2 findNextSibling(CompositeElement parent, Shape2 child)
    {
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            // The first equal child that is not last wins; if the only match is the last child,
            // the loop ends and null is returned.
            if (parent.getChild(i).equals(child) && i < parent.getChildCount() - 1)
            {
                return parent.getChild(i + 1);
            }
        }
        return null;
    }
    
    private SiblingLinkUtil()
    {
    }
}
