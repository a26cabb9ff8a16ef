package com.belvovio.editor.internal.layout4;

/**
 * A table cell of the layout node tree (kind 16): it stands in a row (LinkOwner, kind 8), next
 * to the other cells of the row in the row's node chain (the chain runs from the row's first cell
 * along next siblings), and holds the cell's paragraphs and nested tables in its own chain. The
 * cell boxes (TableCell) laid out for it are its children, kept by their first and last box.
 */
class CellContext extends AbstractNodeList
{
    private ActionContext firstBox;
    private ActionContext lastBox;

    @Override
    final int getKind()
    {
        return 16;
    }

    @Override
    ActionContext getFirstChild()
    {
        return this.firstBox;
    }

    @Override
    void setFirstChild(ActionContext value)
    {
        this.firstBox = value;
    }

    @Override
    ActionContext getLastChild()
    {
        return this.lastBox;
    }

    @Override
    void setLastChild(ActionContext value)
    {
        this.lastBox = value;
    }

    /**
     * The first cell box laid out for the cell, or null.
     */
    final TableCell getFirstCell()
    {
        return (TableCell)this.getFirstChild();
    }

    /**
     * The last cell box laid out for the cell, or null.
     */
    final TableCell getLastCell()
    {
        return (TableCell)this.getLastChild();
    }

    /**
     * The row the cell stands in.
     */
    final LinkOwner getRow()
    {
        return (LinkOwner)this.getParent();
    }

    /**
     * The next cell of the row, or null for the last cell.
     */
    final CellContext getNextCell()
    {
        return (CellContext)this.getNextSibling();
    }

    /**
     * The previous cell of the row, or null for the first cell.
     */
    final CellContext getPrevCell()
    {
        return (CellContext)this.getPrevSibling();
    }

    final CellContext getPreviousSibling()
    {
        return this.getPrevCell();
    }

    final boolean isFirstCell()
    {
        return this.isFirstSibling();
    }

    final boolean isLastCell()
    {
        return this.isLastSibling();
    }

    /**
     * The position of the cell in its row, counted from 0 at the row's first cell.
     */
    final int getColumnIndex()
    {
        int index = 0;
        for (LayoutNode3 cell = this.getPrevSibling(); cell != null; cell = cell.getPrevSibling())
            index++;
        return index;
    }
}
