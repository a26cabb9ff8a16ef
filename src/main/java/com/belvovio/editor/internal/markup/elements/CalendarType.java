/*
 * Maps calendar type names to int codes and back through one NameIndexTable. parseCalendarType
 * returns 0 for any name the table does not contain, so unknown input never reaches indexOf.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * 
 * Defines the types of calendars to use.
 * 
 *
 */
public class CalendarType {
    private static final NameIndexTable calendarTypes = new NameIndexTable(1, new String[]{"gregorian", "hijri", "hebrew", "taiwan", "japan",
            "thai", "korea", "saka", "gregorianXlitEnglish", "gregorianXlitFrench"});

    public static int parseCalendarType(String value) {
        return calendarTypes.contains(value) ? calendarTypes.indexOf(value) : 0;
    }


    public static String formatCalendarType(int value) {
        return calendarTypes.nameAt(value);
    }

}
