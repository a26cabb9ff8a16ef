/*
 * Plain holder for a tile range: minimum and maximum row and column, row and column counts and a
 * depth, plus two Node2 references. No value is derived or checked; the counts are not computed
 * from the min and max fields, and every field starts at zero or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class TileBounds {
    private int minRow;
    private int minCol;
    private int maxRow;
    private int maxCol;
    private int rowCount;
    private int colCount;
    private int depth;
    private Node2 primary;
    private Node2 secondary;

    public TileBounds() {
    }

    public int getMinRow() {
        return this.minRow;
    }

    public void setMinRow(int minRow) {
        this.minRow = minRow;
    }

    public int getMinCol() {
        return this.minCol;
    }

    public void setMinCol(int minCol) {
        this.minCol = minCol;
    }

    public int getMaxRow() {
        return this.maxRow;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public int getMaxCol() {
        return this.maxCol;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColCount() {
        return this.colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * The class offers no setter for primary, only for secondary.
     */
    public Node2 getPrimary() {
        return this.primary;
    }

    public Node2 getSecondary() {
        return this.secondary;
    }

    public void setSecondary(Node2 secondary) {
        this.secondary = secondary;
    }
}
