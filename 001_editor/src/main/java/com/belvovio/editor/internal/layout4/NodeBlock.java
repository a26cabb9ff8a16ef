package com.belvovio.editor.internal.layout4;

final class NodeBlock implements BlockBuilder
{
    /// <summary>
    /// Constructs an object that builds a block from an ordinary node.
    /// </summary>
    NodeBlock(Node node)
    {
        this.node = node;
    }

    @Override
    public final void buildBlock(DocumentBuilder builder)
    {
        // Inserts the node given at construction; each call passes that same node.
        builder.insertNode(node);
    }

    private Node node;
}
