/*
 * Converts between time-period names, such as the quarters Q1 to Q4 and the months M1 to M12, and
 * their indexes in a fixed NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TimePeriodType
{
	private static final NameIndexTable timePeriods = new NameIndexTable(
		1,
		new String[]
		{
			"null",
			"aboveAverage",
			"belowAverage",
			"tomorrow",
			"today",
			"yesterday",
			"nextWeek",
			"thisWeek",
			"lastWeek",
			"nextMonth",
			"thisMonth",
			"lastMonth",
			"nextQuarter",
			"thisQuarter",
			"lastQuarter",
			"nextYear",
			"thisYear",
			"lastYear",
			"yearToDate",
			"Q1",
			"Q2",
			"Q3",
			"Q4",
			"M1",
			"M2",
			"M3",
			"M4",
			"M5",
			"M6",
			"M7",
			"M8",
			"M9",
			"M10",
			"M11",
			"M12"
		}
	);

	public static int parseValue(String value)
	{
		// An unknown name parses to 0. The entry "null" in the table is a literal name, not Java
		// null.
		return timePeriods.contains(value)
			? timePeriods.indexOf(value)
			: 0;
	}

	public static String formatValue(int index)
	{
		return timePeriods.nameAt(index);
	}
}
