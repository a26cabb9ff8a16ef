/*
 * Abstract cursor over the area of a CellAnchoredLink that, when built, decides how a target Area2
 * is pinned and in which directions it spans. It also stores cell keys for those directions, so
 * subclasses can act on each location through apply.
 */
package com.belvovio.editor.internal.shapes;

abstract class CellRangeOperation extends CellAreaCursor {

    protected Area2 target;
    protected final boolean spansColumns;
    protected final boolean spansRows;
    protected final boolean rowMode;
    protected int lastRow = -1;
    protected int lastColumn = -1;
    protected boolean done = false;
    protected boolean active2 = true;
    protected final long startCell;
    protected final long endCell;
    protected final int firstRow;
    protected final int firstColumn;
    protected boolean dirty2 = false;

    CellRangeOperation(CellAnchoredLink link, Area2 target) {
        super(link.getArea());
        this.target = target;
        // The link area's start row and column are stored one lower than given, and the target is
        // pinned to these shifted values.
        this.firstRow = link.getArea().StartRow - 1;
        this.firstColumn = link.getArea().StartColumn - 1;
        
        boolean spansColumns = false;
        boolean spansRows = false;
        
        // A relative start pins both row and column and may span in either direction. Otherwise
        // exactly one direction spans: start-anchored pins the column and spans columns, else it
        // pins the row and spans rows.
        if (link.isRelativeStart()) {
            this.rowMode = true;
            target.row = firstRow;
            target.column = (short)firstColumn;
            
            if (!link.isPrintable()) {
                spansColumns = true;
            }
            
            if (!link.isAutoFit()) {
                spansRows = true;
            }
        } else {
            this.rowMode = false;
            
            if (link.isStartAnchored()) {
                target.column = (short)firstColumn;
                spansColumns = true;
            } else {
                target.row = firstRow;
                spansRows = true;
            }
        }
        
        this.spansColumns = spansColumns;
        this.spansRows = spansRows;
        
        // A key into target.cells is computed only for a spanned direction, so -1 marks a
        // direction that does not span.
        if (spansColumns) {
            startCell = Cell.getKey(target.cells, link.beginRow, link.beginColumn);
        } else {
            startCell = -1;
        }
        
        if (spansRows) {
            endCell = Cell.getKey(target.cells, link.endRow, link.endColumn);
        } else {
            endCell = -1;
        }
    }
    
    abstract void apply(CellLocation loc);
}
