package com.belvovio.editor.internal.layout4;

class FieldSeparatorNode extends FieldNode2
{
    FieldSeparatorNode(MarkdownInline inline, int index)
    {
        super(inline, index);
    }

    /**
     * Matches only an active node with a type 7 delimiter, no adjacent type 10 node before it, and
     * nothing of type 6 found between them; copyContent then decides.
     */
    @Override
    @SuppressWarnings("RedundantIfStatement")
    final boolean matches(DelimiterNode delimiterNode)
    {
        if (delimiterNode.getType() != 7)
            return false;

        if (isInactive())
        {
            return false;
        }

        if (isAdjacentToPrevious())
            return false;

        if (MarkdownHelper.findBracketBetween(6, this, delimiterNode) != null)
            return false;

        return FieldSegment.copyContent(this, delimiterNode);
    }

    @Override
    final int getType()
    {
        return 6;
    }

    @Override
    protected final boolean canClose()
    {
        return false;
    }

    /**
     *  Returns true if an active previous node exists, has type 10, and ends
     *  immediately before this node (no characters between the two).
     */
    private boolean isAdjacentToPrevious()
    {
        if (getPrevious() == null || getPrevious().isInactive())
        {
            return false; // no active previous node
        }

        DelimiterNode previousNode;
        // The previous node is cast to DelimiterNode, so it must be one.
        if ((previousNode = (DelimiterNode) getPrevious()).getType() != 10) return false;
        // Example: a previous node ending at 4 and this node starting at 5 are adjacent.
        return previousNode.getEnd() + 1 == getPosition(); // positions are adjacent
    }
}
