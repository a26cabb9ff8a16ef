/*
 * Grid entry for a table cell during merging: it pairs the cell with its own copy of the cell
 * attributes and adds span and merge counters. fromCell deep-clones the attributes, so later edits
 * to the entry do not touch the source collection. fromMergedCell also marks the copy as
 * horizontally merged, and empty creates a virtual entry with no cell.
 */
package com.belvovio.editor.internal.layout4;

final class MergedCell
{
    private CellAttrCollection properties;
    private Cell cell;
    /**
     * Both spans and the vertical merge start at 1 and change only through the setters.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int verticalMerge = 1;

    private MergedCell(CellAttrCollection properties, Cell cell)
    {
        this.properties = properties;
        this.cell = cell;
    }

    static MergedCell fromCell(CellAttrCollection properties, Cell cell)
    {
        CellAttrCollection properties2 = properties;
        return new MergedCell((CellAttrCollection)properties.deepClone(), cell);
    }

    static MergedCell fromMergedCell(CellAttrCollection properties, Cell cell)
    {
        MergedCell mergedCell = fromCell(properties, cell);
        CellAttrCollection result = mergedCell.properties;
        // Horizontal merge is set to 2, and the six borders are reassigned from the source
        // collection onto the copy.
        result.setHorizontalMerge(2);
        result.setTopBorder(properties.getTopBorder());
        result.setLeftBorder(properties.getLeftBorder());
        result.setBottomBorder(properties.getBottomBorder());
        result.setRightBorder(properties.getRightBorder());
        result.setDiagonalDownBorder(properties.getDiagonalDownBorder());
        result.setDiagonalUpBorder(properties.getDiagonalUpBorder());
        return mergedCell;
    }

    /**
     * The null cell makes isVirtual return true; the attributes are a fresh empty collection.
     */
    static MergedCell empty()
    {
        return new MergedCell(new CellAttrCollection(), null);
    }

    final CellAttrCollection getProperties()
    {
        return properties;
    }

    final Cell getCell()
    {
        return cell;
    }

    final boolean isVirtual()
    {
        if (cell == null)
        {
            return true;
        }

        return false;
    }

    final int getColumnSpan()
    {
        return columnSpan;
    }

    final void setColumnSpan(int span)
    {
        columnSpan = span;
    }

    final int getRowSpan()
    {
        return rowSpan;
    }

    final void setRowSpan(int span)
    {
        rowSpan = span;
    }

    final int getVerticalMerge()
    {
        return verticalMerge;
    }

    final void setVerticalMerge(int merge)
    {
        verticalMerge = merge;
    }
}
