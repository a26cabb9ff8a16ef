package com.belvovio.editor.internal.shapes;

/**
 * Specifies the mode in which the Spreadsheet Application recalculates formulas contained in the workbook when values are changed.
 */
public final class CalcModeType {
	/**
	 * Constants holder, never instantiated; the calculation mode is stored as one of these plain
	 * ints.
	 */
	private CalcModeType() {
    }

	/**
	 * All dependent formulas in the workbook are calculated automatically whenever any referenced value changes.
	 */
	public static final int AUTOMATIC = 0;

	/**
	 * Same as automatic except that tables are not recalculated.
	 */
	public static final int AUTOMATIC_EXCEPT_TABLE = 1;

	/**
	 * Dependent formulas are not calculated automatically. In this case, they are calculated when explicitly returned to by the user.
	 */
	public static final int MANUAL = 2;
}
