/*
 * Serves a possibly jagged two-dimensional array of cells through MatrixSource. It reads straight
 * from the array it was given, so later changes to that array show through.
 */
package com.belvovio.editor.internal.shapes;

/**
 * An implementation of {@link MatrixSource} where cells are stored in a 2-dimensional array.
 */
class CellMatrix implements MatrixSource {
	private final CellValue[][] cells;

	/**
	 * Creates a new instance for the given two-dimensional array of cells.
	 *
	 * @param cells
	 * 		a matrix of cells.
	 */
	public CellMatrix(final CellValue[][] cells) {
		this.cells = cells;
	}

	@Override
	public int getRowCount() {
		return cells.length;
	}

	@Override
	public int getMaxColumnCount() {
		// Null rows are skipped, so with no rows, or with only null rows, the result is 0.
		int max = 0;
		CellValue[][] rows = cells;

		for (CellValue[] row : rows) {
			if (row != null && row.length > max) {
				max = row.length;
			}
		}

		return max;
	}

	@Override
	public int getColumnCount(final int row) {
		// A null row counts as having no columns, and getRow likewise returns null for it instead
		// of a sequence.
		return cells[row] == null ? 0 : cells[row].length;
	}

	@Override
	public Chunk getRow(final int row) {
		return cells[row] == null ? null : new ObjectSequence(cells[row]);
	}

	@Override
	public int getCellHeight(final int row) {
		// Every row reports the same height of 4, whatever it contains.
		return 4;
	}

	@Override
	public boolean isSameAs(final MatrixSource obj) {
		// Two matrices are the same only when they hold the very same array reference; equal
		// contents in a different array do not count.
		return obj instanceof CellMatrix && ((CellMatrix) obj).cells == cells;
	}

	@Override
	public boolean matches(final int row, final int column, final CellValue value) {
		// Compares through the given value's valueEquals, so value must not be null, and both
		// indices must fall inside that row.
		return value.valueEquals(cells[row][column]);
	}

	@Override
	public CellValue getCell(final int row, final int column) {
		return cells[row][column];
	}

	@Override
	public Object getCellValue(final int row, final int column, final Area2 area) {
		return cells[row][column].getValue(area);
	}

	@Override
	public void appendCell(final int row, final int column, final StringBuilder builder, final FormulaStringBuilder formulaBuilder) {
		cells[row][column].appendTo(builder, formulaBuilder);
	}
}
