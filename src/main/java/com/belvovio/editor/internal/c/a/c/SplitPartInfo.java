package com.belvovio.editor.internal.c.a.c;

/**
 * Provides useful information about a part of a workbook.
 */
public class SplitPartInfo {
	private final Worksheet worksheet;
	private final int partIndex;

	/**
	 * The worksheet may be null; the getters then return -1 and null.
	 */
	SplitPartInfo(Worksheet worksheet, int partIndex) {
		this.worksheet = worksheet;
		this.partIndex = partIndex;
	}

	/**
	 * Returns the part index.
	 */
	public int getPartIndex() {
		return partIndex;
	}

	/**
	 * Returns the sheet index, or -1 when the workbook has no more than one sheet.
	 */
	public int getSheetIndex() {
		// Yields -1 both when there is no worksheet and when the workbook has a single sheet, so a
		// single-sheet part carries no sheet index.
		return worksheet != null && worksheet.getWorkbook().getWorksheets().getCount() > 1 ? worksheet.getIndex() : -1;
	}

	/**
	 * Returns the sheet name.
	 */
	public String getSheetName() {
		return worksheet != null ? worksheet.getName() : null;
	}
}
