/*
 * Steps a NodePosition cursor through a DocumentRange one node at a time until it reaches the
 * range's end position. The cursor starts out null, so the first advanceNode places it at the
 * range's start and may report that start at once. reset sets it back to null, so the next call
 * restarts from the start.
 */
package com.belvovio.editor.internal.layout4;

final class SelectionWalker
{
    private NodePosition cursor;
    private DocumentRange tree;

    SelectionWalker(DocumentRange tree)
    {
        this.tree = tree;
    }

    final boolean advanceNode(boolean forward)
    {
        boolean active;

        if (this.tree.isBoundary() || this.tree.isEmpty())
        {
            return false;
        }

        if (this.cursor == null)
        {
            this.cursor = this.tree.getStart().firstPosition();
            if (this.tree.hasStartContent())
            {
                return true;
            }
        }

        if (isAtSameNode())
        {
            return false;
        }

        // A second move is made when the first one leaves the cursor short of the end and the
        // cursor can still advance.
        if ((active = this.cursor.moveTo(null, true, true, true, !forward, true)) &&
            !isAtSameNode() && this.cursor.canAdvance())
        {
            active = this.cursor.moveTo(null, true, true, true, !forward, true);
        }

        if (!active)
        {
            return false;
        }

        if (!isAtSameNode())
        {
            return true;
        }

        // Reaching the end still counts as a step when the node there is composite.
        if (this.cursor.hasNode() &&
            this.cursor.getNode().isComposite())
        {
            return true;
        }

        return false;
    }

    final void reset()
    {
        this.cursor = null;
    }

    private boolean isAtSameNode()
    {
        return this.tree.getEnd().isSameAs(this.cursor);
    }

    final NodePosition getCursor()
    {
        return this.cursor;
    }
}
