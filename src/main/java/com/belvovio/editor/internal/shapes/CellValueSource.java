package com.belvovio.editor.internal.shapes;

/**
 * Provides the values that a region iterator should traverse.
 */
interface CellValueSource
{
	/**
	 * Sets the factor applied to the returned values.
	 */
	public void setScale(double value);

	/**
	 * Gets the number of values in the row at the given offset.
	 *
	 * @param rowOffset The offset of the row to check.
	 * @return The number of values in the row.
	 */
	public int getRowCount(int rowOffset);

	/**
	 * Gets the number of values in the column at the given offset.
	 *
	 * @param colOffset The offset of the column to check.
	 * @return The number of values in the column.
	 */
	public int getColumnCount(int colOffset);

	/**
	 * Gets the sheet row at the given row offset.
	 *
	 * @param rowOffset The offset of the row.
	 * @return The index of the sheet row.
	 */
	public int getRowIndex(int rowOffset);

	/**
	 * Gets the value of the given item.
	 *
	 * @param itemIdentifier A number that identifies the item.
	 * @return The value of the item.
	 */
	public double getValue(int itemIdentifier);

	/**
	 * Gets the minimum value for the given item.
	 *
	 * @param itemIdentifier A number that identifies the item.
	 * @return The minimum value.
	 */
	public double getMinValue(int itemIdentifier);

	/**
	 * Takes the same item identifier as getValue and getMinValue, but returns an int index rather
	 * than a double.
	 */
	public int getMaxIndex(int itemIdentifier);
}
