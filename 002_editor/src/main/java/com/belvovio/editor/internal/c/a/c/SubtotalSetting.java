/*
 * Infers subtotal settings from a cell area by scanning rows from the top and stopping at the
 * first row whose formulas start with "=SUBTOTAL(". From that row it records the total columns,
 * the grouping column, the function code from the first formula and whether summaries sit below
 * the data. If no row matches, totalList stays null and groupBy and subtotalFunction stay 0.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import com.belvovio.editor.internal.office.spreadsheet.core.base.collections.generic.RichValueTypeNames;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Subtotal settings.
 */
public class SubtotalSetting {
	SubtotalSetting(CellArea ca, Cells cells) {
		cells.getRows();
		String prefix = "=SUBTOTAL(";
		for (int i = ca.StartRow; i <= ca.EndRow; i++) {
			Row row = cells.checkRow(i);
			if (row == null)
				continue;

			SheetIndexList infList = null;
			String totalText = null;
			int totalTextCol = -1;
			String firstFormula = null;
			for (int j = ca.StartColumn; j <= ca.EndColumn; j++) {
				Cell cell = row.findCell(j, true, false);
				if (cell == null)
					continue;

				if (cell.isFormula()) {
					String formula = cell.getFormula();
					if (formula.startsWith(prefix)) {
						if (infList == null)
							infList = new SheetIndexList();
						// Relative to the area: with StartColumn 2, a SUBTOTAL in column 5 is
						// stored as 3.
						infList.add(j - ca.StartColumn);
					}

					// Keeps the row's first formula of any kind; its first argument is parsed as
					// the function below.
					if (firstFormula == null)
						firstFormula = formula;
				} else {
					// 8: string cell
					if (cell.getType() == 8) {
						String txt = cell.getStringValue();
						// The last cell in the row containing " Total" becomes the label.
						if (txt.indexOf(" Total") != -1) {
							totalTextCol = j;
							totalText = txt;
						}
					}
				}
			}

			if (infList != null) {
				// A subtotal on the area's first row means summaries sit above their details.
				if (i == ca.StartRow)
					summaryBelowData = false;

				if (totalTextCol != -1) {
					Row trow = null;
					// With summaries below, group names are searched in the row above; otherwise
					// the label is re-read one row down and names are searched two rows down.
					if (summaryBelowData) {
						trow = cells.checkRow(i - 1);
					} else {
						Row r = cells.checkRow(i + 1);
						if (r != null) {
							Cell c = r.findCell(totalTextCol, true, false);
							totalText = c.getStringValue();
						}

						trow = cells.checkRow(i + 2);
					}

					// "East Total" becomes "East", which is matched against the search row to find
					// the grouping column.
					String gname = StringUtil.replace(totalText, " Total", "");
					for (int j = ca.StartColumn; j <= ca.EndColumn; j++) {
						Cell cell = trow.findCell(j, true, false);
						if (cell != null) {
							String value = cell.getStringValue();
							if (StringUtil.areEqual(value, gname)) {
								totalTextCol = j - ca.StartColumn;
								break;
							}
						}
					}
				} else {
					totalTextCol = ca.StartColumn - 1;
				}
				groupBy = totalTextCol;

				totalList = new int[infList.size()];
				for (int j = 0; j < totalList.length; j++) {
					totalList[j] = infList.get(j);
				}

				int comma = firstFormula.indexOf(',');
				// For "=SUBTOTAL(9,B2:B5)" the prefix length is 10 and the comma is at 11, giving
				// "9".
				String formulaFunction = firstFormula.substring(prefix.length(), prefix.length() + (comma - prefix.length()));
				subtotalFunction = parseSubtotalFunction(formulaFunction);

				return;
			}
		}
	}

	/**
	 * Parse a Subtotal function text to a SubtotalType.
	 *
	 * @param text
	 *            The subtotal function text.
	 * @return A SubtotalType.
	 */
	static int parseSubtotalFunction(String text) {
		int ret;

		// Indexes 0 to 10 are returned unchanged and any other index gives 0, so the order of
		// codes in functionNames defines the result.
		switch (functionNames.indexOf(text)) {
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 1;
			break;
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 3;
			break;
		case 4:
			ret = 4;
			break;
		case 5:
			ret = 5;
			break;
		case 6:
			ret = 6;
			break;
		case 7:
			ret = 7;
			break;
		case 8:
			ret = 8;
			break;
		case 9:
			ret = 9;
			break;
		case 10:
			ret = 10;
			break;
		default:
			ret = 0;
			break;
		}

		return ret;
	}

	private static final RichValueTypeNames functionNames = new RichValueTypeNames(
			"9", "2", "1", "4", "5", "6", "3", "7", "8", "10", "11");

	private int groupBy;
	private int subtotalFunction;
	private int[] totalList;
	/**
	 * Starts true and is cleared only when the first subtotal row is the area's first row.
	 */
	private boolean summaryBelowData = true;

	/**
	 * Gets the group by index by excluding the top-left cell.
	 */
	public int getGroupBy() {
		return groupBy;
	}

	/**
	 * Gets the subtotal function type.
	 */
	public int getSubtotalFunction() {
		return subtotalFunction;
	}

	/**
	 * Gets the indices list of total columns by excluding the top-left cell.
	 */
	public int[] getTotalList() {
		return totalList;
	}

	/**
	 * Gets the value indicating whether summary data is under details data.
	 */
	public boolean getSummaryBelowData() {
		return summaryBelowData;
	}
}
