/*
 * A plain record of one culture's date and time formatting data held in public fields, with no
 * behaviour of its own. CultureData creates one empty instance for each culture, so until other
 * code assigns them every name array, pattern string and the pattern map stay null and both int
 * fields stay 0.
 */
package com.belvovio.editor.internal.globalization2;

import java.util.HashMap;

/**
 * The date/time-format fields of one culture, as read from its DateTimeFormat section.
 */
public class DateTimeFormatInfo2 {
    public int firstDayOfWeek;
    public int calendarWeekRule;
    public String[] eraNames;
    public String[] abbreviatedEraNames;
    public String[] abbreviatedDayNames;
    public String[] abbreviatedMonthGenitiveNames;
    public String[] abbreviatedMonthNames;
    public String[] dayNames;
    public String[] monthGenitiveNames;
    public String[] monthNames;
    public String[] shortestDayNames;
    public String amDesignator;
    public String pmDesignator;
    public String dateSeparator;
    public String timeSeparator;
    public String fullDateTimePattern;
    public String longDatePattern;
    public String longTimePattern;
    public String shortDatePattern;
    public String shortTimePattern;
    public String rfc1123Pattern;
    public String sortableDateTimePattern;
    public String universalSortableDateTimePattern;
    public String monthDayPattern;
    public String yearMonthPattern;
    /**
     * A flat array kept apart from the per-character map below; nothing in this class keeps the
     * two in step.
     */
    public String[] allDateTimePatterns;
    /**
     * Standard format character -> its patterns.
     */
    public HashMap<Character, String[]> allStandardDateTimePatterns;
}
