package com.belvovio.editor.internal.layout4;

/**
 * A table row of the layout node tree (kind 8): it stands in a table line node (kind 4) and owns
 * the row boxes laid out for it, which are its children. Its cells form the node chain: the
 * chain's tail is the first cell and its head the last one (a node appended to the chain becomes
 * its head).
 */
abstract class LinkOwner extends AbstractNodeList
{
    private ActionContext firstBox;
    private ActionContext lastBox;

    @Override
    final int getKind()
    {
        return 8;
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
     * The first box laid out for the row, or null.
     */
    final LayoutBox getFirstBox()
    {
        return (LayoutBox)this.getFirstChild();
    }

    /**
     * The last box laid out for the row, or null.
     */
    final LayoutBox getLastBox()
    {
        return (LayoutBox)this.getLastChild();
    }

    /**
     * The first cell of the row, or null when it has none.
     */
    final LayoutNode3 getFirstCell()
    {
        return this.getTail();
    }

    /**
     * The last cell of the row, or null when it has none.
     */
    final LayoutNode3 getLastCell()
    {
        return this.getHead();
    }

    /**
     * The cell at the given position of the row (0 for the first cell), or null past the last one.
     */
    final CellContext getCellContext(int index)
    {
        LayoutNode3 cell = this.getFirstCell();
        for (int i = 0; i < index && cell != null; i++)
            cell = cell.getNextSibling();
        return (CellContext)cell;
    }

    /**
     * The table (kind 4) the row stands in.
     */
    final LineNode getTable()
    {
        return (LineNode)this.getParent();
    }

    /**
     * The row after this one in its table, or null for the last row.
     */
    final LayoutNode3 getNextRow()
    {
        return this.getNextSibling();
    }

    final boolean isLastRow()
    {
        return this.getNextRow() == null;
    }

    /**
     * The cell spacing of the row (its row format, CellFormat3), 0 when the row has none.
     */
    final int getSpacing()
    {
        CellFormat3 format = (CellFormat3)this.getStyle();
        return format != null ? format.getSpacing() : 0;
    }

    /**
     * A row with cell spacing: its cells stand apart, the spacing is added around them and the
     * table's borders and shading are drawn for the row.
     */
    final boolean hasSpacing()
    {
        return this.getSpacing() > 0;
    }

    /**
     * A heading row repeats at the top of each page (its row format, CellFormat3, says so).
     */
    final boolean isHeading()
    {
        CellFormat3 format = (CellFormat3)this.getStyle();
        return format != null && format.isHeaderRowRepeat();
    }
}
