/*
 * Walks a LayoutBox's children as TableCell nodes, starting at the first child and following
 * getNextNode until it reaches null.
 */
package com.belvovio.editor.internal.layout4;

final class ChildIterator extends NodeIterator2
{
    ChildIterator(final LayoutBox parent)
    {
        super(parent);
        this.current = (TableCell) parent.getFirstChild();
    }

    @Override
    final boolean moveNext()
    {
        if (!this.isEndReached())
        {
            this.current = this.current.getNextNode();
        }

        return !this.isEndReached();
    }

    @Override
    protected final boolean hasCurrent()
    {
        // A collapsed cell counts as not current, while the end state counts as current.
        return this.isEndReached() || !((TableCell) super.current).isCollapsed();
    }

    @Override
    protected final boolean isEndReached()
    {
        return super.current == null;
    }
}
