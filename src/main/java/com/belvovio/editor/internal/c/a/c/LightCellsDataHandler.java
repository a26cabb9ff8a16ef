package com.belvovio.editor.internal.c.a.c;

/**
 * Provides simple optimized cell data reading.
 */
public interface LightCellsDataHandler {

    /**
     * Called when worksheet begins.
     * 
     * @param worksheet
     *            Worksheet.
     * @return True processing needed.
     */
    boolean startSheet(Worksheet worksheet);

    /**
     * Called when row begins.
     * 
     * @param index
     *            Row index.
     * @return True processing needed.
     */
    boolean startRow(int index);

    /**
     * Called on row.
     * 
     * @param row
     *            Row.
     * @return True processing needed.
     */
    boolean processRow(Row row);

    /**
     * Called when cell begins.
     * 
     * @param index
     *            Cell index.
     * @return True processing needed.
     */
    boolean startCell(int index);

    /**
     * Called on each cell.
     * 
     * @param cell
     *            Cell.
     * @return True processing needed.
     */
    boolean processCell(Cell cell);
}
