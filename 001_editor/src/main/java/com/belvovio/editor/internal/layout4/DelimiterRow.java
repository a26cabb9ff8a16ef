/*
 * Models a row of separator characters (colon, dash, pipe and space) whose cells are held in one
 * PipeRow, so matching, length and column count are all read from it. canContain takes in child
 * elements according to their kind. isValidRow checks that a list element's last line splits into
 * as many cells as this row has columns.
 */
package com.belvovio.editor.internal.layout4;

final class DelimiterRow extends ElementBase
{
    private PipeRow cells = new PipeRow();

    @Override
    final boolean matchesAt(String value, int cellIndex)
    {
        if (!cells.matchesAt(value, cellIndex))
            return false;
        // This runs only after the cells match; on a failed match the action is left as it was.
        setAction(2);
        return true;
    }

    @Override
    final boolean canContain(NodeVisitor element)
    {
        PipeRow row;
        switch (element.getKind())
        {
            case 12:
                addChild(element).setElementKind((byte) 17);
                return true;

            case 13:
                ((ListFieldVisitor) element).getLines().size();
                // Only the first line is parsed, so the element is expected to have at least one
                // line; if that line yields an empty PipeRow, the element is refused.
                if ((row = new PipeRow(((ListFieldVisitor) element).getLines().get(0))).isEmpty())
                    return false;
                addChild(row);
                return true;

            case 19:
                addChild((PipeRow) element);
                return true;

            default:
                return false;
        }
    }

    final boolean isValidRow(ListFieldVisitor element)
    {
        if ((element.getLines().size() == 0) ||
                element.isHeaderRow())
            return false;

        if (element.isTerminated())
        {
            if (element.getLines().size() > 1)
                return false;

            // Kind 17 is the mark canContain puts on the kind-12 children it absorbs, so a
            // terminated element already carrying one is refused.
            if (element.findChild((byte) 17, true) != null)
                return false;
        }

        String value = element.getLines().get(element.getLines().size() - 1);
        // For example, a three-column row accepts only elements whose last line parses into three
        // cells.
        if (cells.getCount() != PipeRow.parseCells(value).size())
            return false;
        return true;
    }

    @Override
    protected final boolean isSeparator(char ch)
    {
        switch (ch)
        {
            case ':':
            case '-':
            case '|':
            case ' ':
                return true;
            default:
                return false;
        }
    }

    @Override
    final int getLength()
    {
        return cells.getLength();
    }

    @Override
    final byte getKind()
    {
        return 20;
    }

    @Override
    final int getNodeKind()
    {
        return 3;
    }

    final PipeRow getCells()
    {
        return cells;
    }

    final int getColumnsCount()
    {
        return cells.getCount();
    }
}
