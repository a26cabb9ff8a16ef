/*
 * Converts between calendar type names and int codes through a NameIndexTable. Parsing returns 0
 * for any name the table does not contain, and formatting asks the table for the name at a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CalendarTypeMapper {
	private static final NameIndexTable calendarTypes = new NameIndexTable(1, new String[] { "none", "gregorian",
			"gregorianUs", "japan", "taiwan", "korea", "hijri", "thai", "hebrew", "gregorianMeFrench",
			"gregorianArabic", "gregorianXlitEnglish", "gregorianXlitFrench" });

	public static int parseCalendarType(String value) {
		return calendarTypes.contains(value) ? calendarTypes.indexOf(value) : 0;
	}

	public static String formatCalendarType(int value) {
		return calendarTypes.nameAt(value);
	}
}
