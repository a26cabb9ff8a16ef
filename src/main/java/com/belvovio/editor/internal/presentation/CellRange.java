/*
 * Holds a named block of cells with fixed bounds; the first and last column and row are all
 * inclusive. The column and row counts are computed as last minus first plus one, so rows 2..6
 * give 5.
 */
package com.belvovio.editor.internal.presentation;

class CellRange {
    private final String name;
    public final String getName() {
        return name; }

    private final int firstColumn;
    public final int getFirstColumn() {
        return firstColumn; }

    private final int lastColumn;
    public final int getLastColumn() {
        return lastColumn; }

    public final int getColumnCount() {
        return lastColumn - firstColumn + 1; }

    private final int firstRow;
    public final int getFirstRow() {
        return firstRow; }

    private final int lastRow;
    public final int getLastRow() {
        return lastRow; }

    public final int getRowCount() {
        return lastRow - firstRow + 1; }

    /**
     * The bounds are stored as given without any ordering check, so a last bound below its first
     * yields a count of zero or less.
     */
    public CellRange(String name, int startColumn, int endColumn, int startRow, int endRow) {
        this.name = name;
        firstColumn = startColumn;
        lastColumn = endColumn;
        firstRow = startRow;
        lastRow = endRow;
    }
}
