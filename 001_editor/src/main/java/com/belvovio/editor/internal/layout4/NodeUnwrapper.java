/*
 * Replaces each matched composite node with its children, moved in order into its parent; for
 * example, [A, G(x,y), B] becomes [A, x, y, B].
 */
package com.belvovio.editor.internal.layout4;

final class NodeUnwrapper extends NodeCollector
{
    NodeUnwrapper(int... nodeTypes)
    {
        super(nodeTypes);
    }

    @Override
    protected final void processNode(Node node)
    {
        CompositeNode groupShape = (CompositeNode)node;
        while (groupShape.getFirstChild() != null)
        {
            groupShape.getParentNode().insertBefore(groupShape.getFirstChild(), groupShape);
        }

        groupShape.remove();
    }
}
