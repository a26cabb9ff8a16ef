package com.belvovio.editor.internal.shapes;

/**
 * Options used to manage accessing cached on demand data.
 * Calculation, validation or saving workbook will cached required data and these options will be used to specify what data must be cached.
 * Turning off caching some data, will improve application memory economy, but may reduce it's performance.
 */
public final class AccessCacheOptions
{
	/**
	 * Values combine as bit sets, and ALL (-1) has every bit set. Several include others:
	 * CALCULATE_FORMULA 8388617 is 8388608 | 9, so it includes CELLS_DATA. CONDITIONAL_FORMATTING
	 * and VALIDATION add 9 the same way, and POSITION_AND_SIZE is 1 | 2.
	 */
	private AccessCacheOptions(){}

	/**
	 * Do not cache data.
	 */
	public static final int NONE = 0;

	/**
	 * Cache any available data.
	 */
	public static final int ALL = -1;

	/**
	 * Cache position and size.
	 */
	public static final int POSITION_AND_SIZE = 3;

	/**
	 * Cache cells data.
	 */
	public static final int CELLS_DATA = 9;

	/**
	 * Cache data used for calculating cell text.
	 */
	public static final int CELL_DISPLAY = 1048710;

	/**
	 * Cache data used for parsing compiled cell formulas.
	 */
	public static final int GET_FORMULA = 2097152;

	/**
	 * Cache data used for compiling source formulas for the cell or conditional formatting.
	 */
	public static final int SET_FORMULA = 4194304;

	/**
	 * Cache data used for calculating cells formulas.
	 */
	public static final int CALCULATE_FORMULA = 8388617;

	/**
	 * Cache data used for conditional formatting calculation.
	 */
	public static final int CONDITIONAL_FORMATTING = 16777225;

	/**
	 * Cache data used for data validation calculation.
	 */
	public static final int VALIDATION = 33554441;
}
