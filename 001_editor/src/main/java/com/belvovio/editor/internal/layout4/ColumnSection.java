package com.belvovio.editor.internal.layout4;

/**
 * A column of a page in the layout tree (node type 2). The columns laid out side by side for one
 * section on a page form a group: neighbouring columns with the same section index. The next and
 * previous links run on past the page (a column flows into the next one); a sibling is a linked
 * node under the same parent.
 */
class ColumnSection extends ContainerNode2
{
    private final int sectionIndex;
    private BlockLayout2 blockLayout;
    private RunSequence runSequence;

    ColumnSection(int sectionIndex)
    {
        this.sectionIndex = sectionIndex;
    }

    @Override
    final int getTypeId()
    {
        return 2;
    }

    /**
     * The index of the document section whose text this column holds.
     */
    final int getSectionIndex()
    {
        return this.sectionIndex;
    }

    /**
     * The layout node of the column's block (built lazily by its story), or null.
     */
    final BlockLayout2 getBlockLayout()
    {
        return this.blockLayout;
    }

    final void setBlockLayout(BlockLayout2 value)
    {
        this.blockLayout = value;
    }

    /**
     * The layout node of the column's endnote run (built lazily by its story), or null.
     */
    final RunSequence getRunSequence()
    {
        return this.runSequence;
    }

    final void setRunSequence(RunSequence value)
    {
        this.runSequence = value;
    }

    /**
     * The next column in the flow (the children of a page are all columns, so their chain links
     * columns only), or null.
     */
    @Override
    final ColumnSection getNext()
    {
        return (ColumnSection)super.getNext();
    }

    /**
     * The previous column in the flow, or null.
     */
    @Override
    final ColumnSection getPrevious()
    {
        return (ColumnSection)super.getPrevious();
    }

    /**
     * The box that holds the column (its parent: a page, or a box laid out in columns).
     */
    ActionContext getContainer()
    {
        return this.getParent();
    }

    /**
     * The next linked node when it stands under the same parent, else null.
     */
    final ActionContext getNextSibling()
    {
        ActionContext next = this.getNext();
        return next != null && next.getParent() == this.getParent() ? next : null;
    }

    /**
     * The last child (the container keeps it in its previous-sibling link).
     */
    final ActionContext getLastChild()
    {
        return this.getPreviousSibling();
    }

    /**
     * The first column of this column's group.
     */
    final ColumnSection getFirstColumn()
    {
        ColumnSection first = this;
        ColumnSection previous;
        while ((previous = first.getPrevious()) != null && first.isSameGroup(previous))
        {
            first = previous;
        }
        return first;
    }

    /**
     * The last column of this column's group.
     */
    final ColumnSection getLastColumn()
    {
        ColumnSection last = this;
        ColumnSection next;
        while ((next = last.getNextColumn()) != null)
        {
            last = next;
        }
        return last;
    }

    /**
     * The column after this one in its group, or null for the group's last column.
     */
    final ColumnSection getNextColumn()
    {
        ActionContext next = this.getNextSibling();
        return next != null && this.isSameGroup(next) ? (ColumnSection)next : null;
    }

    private boolean isSameGroup(ActionContext node)
    {
        return node instanceof ColumnSection && node.getParent() == this.getParent()
            && ((ColumnSection)node).sectionIndex == this.sectionIndex;
    }
}
