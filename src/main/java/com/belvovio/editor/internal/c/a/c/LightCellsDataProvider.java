package com.belvovio.editor.internal.c.a.c;

/**
 * Provides simple optimized cell data reading.
 */
public interface LightCellsDataProvider {
    /**
     * Mirrors the handler callbacks, except that a sheet is chosen by its index.
     */
    boolean startSheet(int sheetIndex);

    int nextRow();

    void startRow(Row row);

    int nextCell();

    void startCell(Cell cell);

    boolean isGatherString();
}
