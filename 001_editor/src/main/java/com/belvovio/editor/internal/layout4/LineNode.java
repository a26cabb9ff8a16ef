package com.belvovio.editor.internal.layout4;

/**
 * A table of the layout node tree (kind 4): its rows (LinkOwner, kind 8) form its node chain, the
 * chain's tail being the first row and its head the last one (a node appended to the chain
 * becomes its head; LayoutNode3.getCellContainer reads the head of a preceding table).
 */
class LineNode extends AbstractNodeList
{
    @Override
    final int getKind()
    {
        return 4;
    }

    /**
     * The first row of the table, or null when it has none.
     */
    final LayoutNode3 getFirstRow()
    {
        return this.getTail();
    }

    /**
     * The last row of the table, or null when it has none.
     */
    final LayoutNode3 getLastRow()
    {
        return this.getHead();
    }
}
