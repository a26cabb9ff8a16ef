package com.belvovio.editor.internal.shapes;

/**
 * Container for a late-calculated cell.
 */
public class CalculationCell {
	private final Area2 context;

	private final CellLocation cellEntry;



	private final int sheetIndex;

	CalculationCell(Area2 context, int sheetIndex, int cellIndex) {
        this.context = context;
        this.sheetIndex = sheetIndex;
        // The cell entry is resolved once, by index, when this object is built.
        this.cellEntry = context.book.worksheets.get(this.sheetIndex).getCells().cellList.get(cellIndex);
    }

	/**
	 * Stores calculation result for current cell.
	 *
	 * @param calculatedValue Calculated value.
	 */
	public void setCalculatedValue(Object calculatedValue) {
    	// The value is converted and stored while the context points at this cell's sheet. The
    	// previous active sheet is restored afterwards.
    	if (sheetIndex != context.activeSheet) {
            int old = this.context.activeSheet;
            context.setActiveSheet(this.sheetIndex);
            this.cellEntry.setValue(ChunkFactory.toValue(calculatedValue, context), context);
    		this.context.setActiveSheet(old);
        } else {
            this.cellEntry.setValue(ChunkFactory.toValue(calculatedValue, context), context);
    	}

        // The value type is set after storing the value in both branches, so it is not overwritten
        // by setValue.
        this.cellEntry.setValueType((byte) 2);
    }

	/**
	 * Returns workbook that contains the current cell.
	 *
	 * @return Workbook.
	 */
	public Workbook getWorkbook() {
        return this.context.book.workbook;
    }

	/**
	 * Returns worksheet that contains the current cell.
	 *
	 * @return Worksheet.
	 */
	public Worksheet getWorksheet() {
        return this.context.book.worksheets.get(this.sheetIndex);
    }

	/**
	 * Returns the row of the current cell.
	 */
	public int getCellRow() {
        return this.cellEntry.row;
    }

	/**
	 * Returns the column of the current cell.
	 */
	public int getCellColumn() {
        return this.cellEntry.column;
    }

	/**
	 * Returns current cell.
	 */
	public Cell getCell() {
        // This looks the cell up by row and column instead of returning the stored entry.
        return this.context.book.worksheets.get(this.sheetIndex).getCells().checkCell(this.cellEntry.row, this.cellEntry.column);
    }
}
