/*
 * Holds culture-specific names and patterns for formatting and parsing dates and times: AM/PM
 * designators, separators, date and time patterns, and day, month and era name arrays. An instance
 * starts from fixed defaults and is changed through setters until it is made read-only, after
 * which the guarded setters throw InvalidOperationException2. getReadOnly and deepClone go through
 * copyState, which rebuilds a writable instance through the public setters. The calendar is
 * created lazily from calendarId. getInstance resolves a provider through getFormat and falls back
 * to the invariant culture's info.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendars.CalendarFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

@MarkerAttribute
public final class DateTimeFormatInfo2 implements ICloneable2, IFormatProvider2, Cloneable {

	/**
	 * Set at construction or by getReadOnly. Once true, the guarded setters and
	 * validateDayNames/validateMonthNames throw; deepClone clears it on the copy.
	 */
	private boolean readOnly;
	/**
	 * Shared message for every InvalidOperationException2 thrown when a guarded setter is called
	 * on a read-only instance.
	 */
	private static String readOnlyMessage = "This instance is read only";
	private String amDesignator;
	private String pmDesignator;
	private String dateSeparator;
	private String timeSeparator;
	private String shortDatePattern;
	private String longDatePattern;
	private String shortTimePattern;
	private String longTimePattern;
	private String monthDayPattern;
	private String yearMonthPattern;
	private String fullDateTimePattern;
	private String rfc1123Pattern;
	private String sortableDatePattern;
	private String universalDateTimePattern;
	private int firstDayOfWeek;
	/**
	 * Stays null until getCalendar creates it from calendarId or setCalendar stores one.
	 */
	private Calendar2 calendar = null;
	private int calendarWeekRule;
	/**
	 * Seven entries, indexes 0 to 6, as required by validateDayNames and read by
	 * getAbbreviatedDayName.
	 */
	private String[] abbreviatedDayNames;
	private String[] dayNames;
	/**
	 * Thirteen entries, as required by validateMonthNames; getMonthName maps month m to index m -
	 * 1.
	 */
	private String[] monthNames;
	private String[] abbreviatedMonthNames;
	private String[] shortDatePatterns;
	private String[] longDatePatterns;
	private String[] shortTimePatterns;
	private String[] longTimePatterns;
	private String[] monthDayPatterns;
	private String[] yearMonthPatterns;
	private String[] shortestDayNames;
	private int calendarFlags;
	private boolean customized;
	private boolean overridden;
	/**
	 * Chooses the calendar that getCalendar creates lazily. Changing it after the calendar exists
	 * does not replace that calendar.
	 */
	private int calendarId;
	private boolean useUserOverrides;
	private String nativeName;
	private String nativeLocaleName;
	/**
	 * Positional with the era numbers from getCalendar().getEras(): the era at position i is named
	 * eraNames[i], and abbreviatedEraNames follows the same positions.
	 */
	private String[] eraNames;
	private String[] abbreviatedEraNames;
	private String[] alternateDatePatterns;
	private String[] alternateTimePatterns;
	private int eraValues[];
	private String[] alternateMonthNames;
	private String[] monthGenitiveNames;
	private String[] abbreviatedMonthGenitiveNames;
	private String[] alternateAbbreviatedMonthNames;
	private String nativeCalendarName;

	private static char[] formatSpecifierChars = { 'd', 'D', 'f', 'F', 'g', 'G', 'm', 'M', 'o', 'O', 'r', 'R', 's',
			't', 'T', 'u', 'U', 'y', 'Y' };

	/**
	 * Default name arrays shared by every instance the constructor builds. The name setters
	 * replace the field with a new array, so they never write into these statics.
	 */
	private static String[] defaultAbbreviatedDayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	private static String[] defaultDayNames = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };
	/**
	 * Thirteen entries, so it passes validateMonthNames when copyState hands it back through the
	 * setters.
	 */
	private static String[] defaultAbbreviatedMonthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec", "" };
	private static String[] defaultMonthNames = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December", "" };
	static String[] defaultShortestDayNames = { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };

	/**
	 * Cache for getReadOnlyInvariantInfo, created on its first call.
	 */
	private static DateTimeFormatInfo2 instance;

	/**
	 * Returned by getUniversalSortableDateTimePattern. It has no setter and is not part of the
	 * state that copyState carries over.
	 */
	private static final String universalSortablePattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK";

	/**
	 * Every array field set here points at a shared static default, not a copy. The Internal
	 * getters return that same array, so their callers must not write into it; the public getters
	 * clone. Fields not set here keep Java defaults: calendarWeekRule and calendarId are 0, and
	 * the era names and calendar are null.
	 */
	DateTimeFormatInfo2(boolean readOnly) {
		this.readOnly = readOnly;
		amDesignator = "AM";
		pmDesignator = "PM";
		dateSeparator = "/";
		timeSeparator = ":";
		shortDatePattern = "MM/dd/yyyy";
		longDatePattern = "dddd, dd MMMM yyyy";
		shortTimePattern = "HH:mm";
		longTimePattern = "HH:mm:ss z";
		monthDayPattern = "MMMM dd";
		yearMonthPattern = "MMMM, yyyy";
		fullDateTimePattern = "dddd, dd MMMM yyyy HH:mm:ss zzz";
		rfc1123Pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
		sortableDatePattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
		universalDateTimePattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
		firstDayOfWeek = 0;
		abbreviatedDayNames = defaultAbbreviatedDayNames;
		dayNames = defaultDayNames;
		abbreviatedMonthNames = defaultAbbreviatedMonthNames;
		monthNames = defaultMonthNames;
		abbreviatedMonthGenitiveNames = defaultAbbreviatedMonthNames;
		monthGenitiveNames = defaultMonthNames;
		shortestDayNames = defaultShortestDayNames;
	}

	/**
	 * Instances made through the public constructor always start writable.
	 */
	public DateTimeFormatInfo2() {
		this(false);
	}

	/**
	 * Asks the provider for this type through getFormat and casts the result, so a provider
	 * returning some other non-null object fails with ClassCastException. A null provider or a
	 * null answer falls back to getInvariantInfo.
	 */
	public static DateTimeFormatInfo2 getInstance(IFormatProvider2 provider) {
		if (provider != null) {
			DateTimeFormatInfo2 info = (DateTimeFormatInfo2) provider
					.getFormat(TypeHelper.typeOf(DateTimeFormatInfo2.class));
			if (info != null) {
				return info;
			}
		}
		return getInvariantInfo();
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Produces a separate read-only copy and leaves info itself unchanged. A null info throws
	 * NullPointerException at the deepClone call.
	 */
	public static DateTimeFormatInfo2 getReadOnly(DateTimeFormatInfo2 info) {
		DateTimeFormatInfo2 copy = (DateTimeFormatInfo2) info.deepClone();
		copy.readOnly = true;
		return copy;
	}

	/**
	 * copyState builds the copy through setters that would throw on a read-only target, so it
	 * starts writable. The calendar is set afterwards because copyState does not carry it. Calling
	 * getCalendar here creates this instance's calendar if it is still null, and the copy then
	 * shares that same calendar object. The copy is returned writable even when this instance is
	 * read-only.
	 */
	@Override
	public Object deepClone() {
		DateTimeFormatInfo2 copy = (DateTimeFormatInfo2) this.copyState();
		copy.setCalendar(this.getCalendar());
		copy.readOnly = false;
		return copy;
	}

	@Override
	public Object getFormat(RuntimeType type) {
		return type.isSameType(TypeHelper
				.typeOf(DateTimeFormatInfo2.class)) ? this
				: null;
	}

	/**
	 * Finds the position of era in the calendar's era list and returns the abbreviated name at
	 * that same position. Example: if getEras() returns {1} and era is 1, the loop stops at index
	 * 0 and the result is abbreviatedEraNames[0]. An era of 2 is not found and throws
	 * ArgumentOutOfRangeException2 with the era number as text.
	 */
	public String getAbbreviatedEraName(int era) {
		boolean found = false;
		// The eras are read from getCalendar, which creates the calendar if it does not exist yet.
		int[] eras = this.getCalendar().getEras();
		int index = 0;
		// index is declared outside the loop so that after break it holds the matched position.
		for (index = 0; index < eras.length; index++) {
			if (era == eras[index]) {
				found = true;
				break;
			}
		}
		if (!found) {
			throw new ArgumentOutOfRangeException2("era", Integer.toString(era));
		}

		return abbreviatedEraNames[index];
	}

	/**
	 * Accepts months 1 to 13 so the thirteenth slot is reachable. Month 13 maps to index 12; month
	 * 0 or 14 throws.
	 */
	public String getAbbreviatedMonthName(int month) {
		if (month < 1 || month > 13) {
			throw new ArgumentOutOfRangeException2();
		}
		return abbreviatedMonthNames[month - 1];
	}

	/**
	 * Matches s first against the full era names, then against the abbreviated ones, using the
	 * current culture's CompareInfo with option 1L. The matching position is turned into the era
	 * number from the calendar. Example: with eraNames {"A.D."} and getEras() {1}, a match at
	 * index 0 returns 1. A name found in neither list returns -1 instead of throwing; a null s
	 * throws ArgumentNullException2.
	 */
	public int getEra(String s) {
		if (s == null) {
			throw new ArgumentNullException2();
		}
		for (int index = 0; index < eraNames.length; index++) {
			if (CultureInfo2.getCurrentCulture().getCompareInfo()
					.compare(s, eraNames[index], 1L) == 0) {
				return this.getCalendar().getEras()[index];
			}
		}
		for (int index = 0; index < abbreviatedEraNames.length; index++) {
			if (CultureInfo2.getCurrentCulture().getCompareInfo()
					.compare(s, abbreviatedEraNames[index], 1L) == 0) {
				return this.getCalendar().getEras()[index];
			}
		}
		// era not found
		return -1;
	}

	/**
	 * Same lookup as getAbbreviatedEraName, but returns the full name from eraNames at the matched
	 * position.
	 */
	public String getEraName(int era) {
		boolean found = false;
		int[] eras = this.getCalendar().getEras();
		int index = 0;
		for (index = 0; index < eras.length; index++) {
			if (era == eras[index]) {
				found = true;
				break;
			}
		}
		if (!found) {
			throw new ArgumentOutOfRangeException2("era", Integer.toString(era));
		}

		return eraNames[index];
	}

	/**
	 * Month 1 returns monthNames[0]. The range 1 to 13 matches the thirteen-entry array that
	 * validateMonthNames requires.
	 */
	public String getMonthName(int month) {
		if (month < 1 || month > 13) {
			throw new ArgumentOutOfRangeException2();
		}

		return monthNames[month - 1];
	}

	/**
	 * Returns a copy, so changes to the result do not reach this instance.
	 */
	public String[] getAbbreviatedDayNames() {
		return cloneArray(this.getAbbreviatedDayNamesInternal());
	}

	public void setAbbreviatedDayNames(String[] names) {
		setAbbreviatedDayNamesInternal(names);
	}

	/**
	 * Returns the stored array itself, without copying. Right after construction this is the
	 * shared static default.
	 */
	public String[] getAbbreviatedDayNamesInternal() {
		return abbreviatedDayNames;
	}

	/**
	 * Validation runs first, so a read-only instance or a bad array throws before the field
	 * changes. The stored array is a copy, so later edits by the caller have no effect.
	 */
	void setAbbreviatedDayNamesInternal(String[] names) {
		validateDayNames(names);
		abbreviatedDayNames = cloneArray(names);
	}

	public String[] getAbbreviatedMonthNames() {
		return cloneArray(this.getAbbreviatedMonthNamesInternal());
	}

	public void setAbbreviatedMonthNames(String[] names) {
		setAbbreviatedMonthNamesInternal(names);
	}

	public String[] getAbbreviatedMonthNamesInternal() {
		return abbreviatedMonthNames;
	}

	/**
	 * Same order as the day-name setter, checked against thirteen entries instead of seven.
	 */
	void setAbbreviatedMonthNamesInternal(String[] names) {
		validateMonthNames(names);
		abbreviatedMonthNames = cloneArray(names);
	}

	public String[] getDayNames() {
		return cloneArray(this.getDayNamesInternal());
	}

	public void setDayNames(String[] value) {
		setDayNamesInternal(value);
	}

	public String[] getDayNamesInternal() {
		return dayNames;
	}

	void setDayNamesInternal(String[] value) {
		validateDayNames(value);
		dayNames = cloneArray(value);
	}

	public String[] getMonthNames() {
		return cloneArray(this.getMonthNamesInternal());
	}

	public void setMonthNames(String[] value) {
		setMonthNamesInternal(value);
	}

	public String[] getMonthNamesInternal() {
		return monthNames;
	}

	void setMonthNamesInternal(String[] value) {
		validateMonthNames(value);
		monthNames = cloneArray(value);
	}

	public String[] getAbbreviatedMonthGenitiveNames() {
		return cloneArray(this.abbreviatedMonthGenitiveNames);
	}

	/**
	 * Checked like the other month setters, but value is stored as given, so the caller's array
	 * and this instance share it.
	 */
	public void setAbbreviatedMonthGenitiveNames(String[] value) {
		validateMonthNames(value);
		this.abbreviatedMonthGenitiveNames = value;
	}

	public String[] getMonthGenitiveNames() {
		return cloneArray(monthGenitiveNames);
	}

	/**
	 * Stored as given after the thirteen-entry check, so the caller's array is shared.
	 */
	public void setMonthGenitiveNames(String[] value) {
		validateMonthNames(value);
		monthGenitiveNames = value;
	}

	public String getNativeCalendarName() {
		return "";
	}

	public String[] getShortestDayNames() {
		return cloneArray(this.shortestDayNames);
	}

	/**
	 * Stored as given after the seven-entry check, so the caller's array is shared.
	 */
	public void setShortestDayNames(String[] value) {
		validateDayNames(value);
		this.shortestDayNames = value;
	}

	public String getAMDesignator() {
		return amDesignator;
	}

	/**
	 * Every guarded setter checks read-only before null, so a read-only instance throws
	 * InvalidOperationException2 even when value is null.
	 */
	public void setAMDesignator(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		amDesignator = value;
	}

	public String getPMDesignator() {
		return pmDesignator;
	}

	public void setPMDesignator(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		pmDesignator = value;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	public void setDateSeparator(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		dateSeparator = value;
	}

	public String getTimeSeparator() {
		return timeSeparator;
	}

	public void setTimeSeparator(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		timeSeparator = value;
	}

	public String getLongDatePattern() {
		return longDatePattern;
	}

	public void setLongDatePattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		longDatePattern = value;
	}

	public String getShortDatePattern() {
		return shortDatePattern;
	}

	public void setShortDatePattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		shortDatePattern = value;
	}

	public String getShortTimePattern() {
		return shortTimePattern;
	}

	public void setShortTimePattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		shortTimePattern = value;
	}

	public String getLongTimePattern() {
		return longTimePattern;
	}

	public void setLongTimePattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		longTimePattern = value;
	}

	public String getMonthDayPattern() {
		return monthDayPattern;
	}

	public void setMonthDayPattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		monthDayPattern = value;
	}

	public String getYearMonthPattern() {
		return yearMonthPattern;
	}

	public void setYearMonthPattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		yearMonthPattern = value;
	}

	public String getFullDateTimePattern() {
		return fullDateTimePattern;
	}

	public void setFullDateTimePattern(String value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		fullDateTimePattern = value;
	}

	/**
	 * Comes from CultureInfo2's invariant culture, not from the cached instance behind
	 * getReadOnlyInvariantInfo, so the two methods can return different objects.
	 */
	public static DateTimeFormatInfo2 getInvariantInfo() {
		return CultureInfo2.getInvariantCulture().getDateTimeFormat();
	}

	/**
	 * The format of the current culture (CultureInfo2.current()).
	 */
	public static DateTimeFormatInfo2 currentInfo() {
		return CultureInfo2.current().getDateTimeFormat();
	}

	/**
	 * After the first call, every caller gets the same cached read-only object.
	 */
	public static DateTimeFormatInfo2 getReadOnlyInvariantInfo() {
		if (instance == null) {
			// initializeDatePatterns writes the fields directly, so it also
			// works on the read-only copy
			instance = getReadOnly(new DateTimeFormatInfo2());
			instance.initializeDatePatterns();
		}
		return instance;
	}

	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	/**
	 * Accepts 0 to 6, the index range of dayNames. With the default day names, 0 is the index of
	 * "Sunday".
	 */
	public void setFirstDayOfWeek(int value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value < 0 || value > 6) {
			throw new ArgumentOutOfRangeException2();
		}
		firstDayOfWeek = value;
	}

	/**
	 * A calendar already created here or stored by setCalendar stays in place even if calendarId
	 * changes later.
	 */
	public Calendar2 getCalendar() {
		if (this.calendar == null) {
			// created on first use from the calendar id
			this.calendar = CalendarFactory.create(calendarId);
		}
		return this.calendar;
	}

	public void setCalendar(Calendar2 value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (value == null) {
			throw new ArgumentNullException2();
		}
		this.calendar = value;
	}

	public int getCalendarWeekRule() {
		return calendarWeekRule;
	}

	/**
	 * Only the read-only check applies; unlike setFirstDayOfWeek, no range is enforced.
	 */
	public void setCalendarWeekRule(int value) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		calendarWeekRule = value;
	}

	/**
	 * Assigns without a read-only or null check, so it also takes effect on a read-only instance.
	 * The sortable and universal pattern setters below behave the same way.
	 */
	public void setRFC1123Pattern(String pattern) {
		this.rfc1123Pattern = pattern;
	}

	public String getRFC1123Pattern() {
		return rfc1123Pattern;
	}

	/**
	 * Returns the constant universalSortablePattern. The universalDateTimePattern field is
	 * separate and is read by getUniversalDateTimePattern.
	 */
	public String getUniversalSortableDateTimePattern() {
		return universalSortablePattern;
	}

	public void setSortableDateTimePattern(String pattern) {
		sortableDatePattern = pattern;
	}

	public String getSortableDateTimePattern() {
		return sortableDatePattern;
	}

	public void setUniversalDateTimePattern(String pattern) {
		universalDateTimePattern = pattern;
	}

	public String getUniversalDateTimePattern() {
		return universalDateTimePattern;
	}

	/**
	 * Null until it is set. The getter returns a copy or null, and copyState passes the value on
	 * through that getter.
	 */
	String[] optionalCalendarNames;

	public String[] getOptionalCalendarNames() {
		if (optionalCalendarNames != null)
			return cloneArray(optionalCalendarNames);
		else
			return null;
	}

	public void setOptionalCalendarNames(String[] calNames) {
		optionalCalendarNames = calNames;
	}

	/**
	 * Maps a format specifier character to its candidate patterns. It stays null until
	 * setFormatPatternMap is called.
	 */
	HashMap<Character, String[]> formatPatternMap;

	public void setFormatPatternMap(HashMap<Character, String[]> map) {
		formatPatternMap = map;
	}

	/**
	 * Returns the stored array itself, or null for a key with no entry. Calling this before
	 * setFormatPatternMap throws NullPointerException because the map is still null.
	 */
	public String[] getFormatPatterns(char key) {
		return formatPatternMap.get(key);
	}

	/**
	 * value is an index from 0 to 6 into dayNames. With the defaults, 0 gives "Sunday" and 6 gives
	 * "Saturday".
	 */
	public String getDayName(int value) {
		int index = (int) value;
		if (index < 0 || index > 6) {
			throw new ArgumentOutOfRangeException2();
		}
		return dayNames[index];
	}

	public String getAbbreviatedDayName(int value) {
		int index = (int) value;
		if (index < 0 || index > 6) {
			throw new ArgumentOutOfRangeException2();
		}
		return abbreviatedDayNames[index];
	}

	/**
	 * Fills the plural pattern arrays, which only this method sets. shortTimePatterns gets four
	 * variants; each of the others gets one.
	 */
	private void initializeDatePatterns() {
		shortDatePatterns = new String[] { "MM/dd/yyyy" };
		longDatePatterns = new String[] { "dddd, dd MMMM yyyy" };
		longTimePatterns = new String[] { "HH:mm:ss" };
		shortTimePatterns = new String[] { "HH:mm", "hh:mm tt", "H:mm", "h:mm tt" };
		monthDayPatterns = new String[] { "MMMM dd" };
		yearMonthPatterns = new String[] { "yyyy MMMM" };
	}

	/**
	 * Builds every date-then-time pair in date-major order. For dateParts {"d1","d2"} and
	 * timeParts {"t1","t2","t3"}, the result has 2 * 3 = 6 entries, each built from a date part, a
	 * space and a time part, starting "d1 t1", "d1 t2", "d1 t3", then "d2 t1". Either array null
	 * gives null; an empty array gives an empty result.
	 */
	static String[] combinePatterns(String[] dateParts, String[] timeParts) {
		if ((dateParts) == null || (timeParts) == null) {
			return null;
		}

		String[] result = new String[(dateParts.length) * (timeParts.length)];
		// index carries across both loops, so each pair lands in the next free slot; it ends equal
		// to result.length.
		int index = 0;
		for (String part1 : dateParts) {
			for (String part2 : timeParts) {
				result[index++] = StringUtil.concat(new String[] { part1, " ", part2 });
			}
		}

		return result;
	}

	/**
	 * Same 0 to 6 range as getDayName, read from shortestDayNames.
	 */
	public String getShortestDayName(int value) {
		int index = (int) value;
		if (index < 0 || index > 6) {
			throw new ArgumentOutOfRangeException2();
		}
		return shortestDayNames[index];
	}

	/**
	 * Shared check for every seven-entry day array. The checks run in this order: read-only, null
	 * array, wrong length, then the first null element. For the last check, ArrayUtil.indexOf
	 * reports the null element's position, so an array whose element 3 is null fails with a
	 * message naming index 3.
	 */
	private void validateDayNames(String[] names) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (names == null) {
			throw new ArgumentNullException2();
		}
		if (names.length != 7) {
			throw new ArgumentException2("An array with exactly 7 elements is required");
		}
		int index = ArrayUtil.indexOf(names, null, 0, names.length);
		if (index >= 0) {
			throw new ArgumentNullException2(StringUtil.format("Element at index {0} is null", new Object[] { index }));
		}
	}

	/**
	 * Same checks and order as validateDayNames, with a required length of 13.
	 */
	private void validateMonthNames(String[] names) {
		if (isReadOnly()) {
			throw new InvalidOperationException2(readOnlyMessage);
		}
		if (names == null) {
			throw new ArgumentNullException2();
		}
		if (names.length != 13) {
			throw new ArgumentException2("An array with exactly 13 elements is required");
		}
		int index = ArrayUtil.indexOf(names, null, 0, names.length);
		if (index >= 0) {
			throw new ArgumentNullException2(StringUtil.format("Element at index {0} is null", new Object[] { index }));
		}
	}

	/**
	 * The new instance is created writable because each setter below checks isReadOnly; a
	 * read-only target would throw on the first call. The calendar object is not copied here, and
	 * deepClone sets it.
	 */
	protected Object copyState() {
		DateTimeFormatInfo2 info = new DateTimeFormatInfo2(false);
		info.setCalendarWeekRule(this.getCalendarWeekRule());
		info.setFirstDayOfWeek(this.getFirstDayOfWeek());
		// setEraNames and setAbbreviatedEraNames replace null with a one-entry default. These
		// guards keep a copy of an instance without era names from gaining them.
		if (eraNames != null) {
			info.setEraNames(eraNames);
		}
		if (abbreviatedEraNames != null) {
			info.setAbbreviatedEraNames(abbreviatedEraNames);
		}
		// The array getters return copies, and some setters copy again, so the new instance shares
		// no name array with this one.
		info.setAbbreviatedDayNames(this.getAbbreviatedDayNames());
		info.setAbbreviatedMonthGenitiveNames(this.getAbbreviatedMonthGenitiveNames());
		info.setAbbreviatedMonthNames(this.getAbbreviatedMonthNames());
		info.setDayNames(this.getDayNames());
		info.setMonthGenitiveNames(this.getMonthGenitiveNames());
		info.setMonthNames(this.getMonthNames());
		info.setShortestDayNames(this.getShortestDayNames());
		info.setAMDesignator(this.getAMDesignator());
		info.setPMDesignator(this.getPMDesignator());
		info.setDateSeparator(this.getDateSeparator());
		info.setTimeSeparator(this.getTimeSeparator());
		info.setFullDateTimePattern(this.getFullDateTimePattern());
		info.setLongDatePattern(this.getLongDatePattern());
		info.setLongTimePattern(this.getLongTimePattern());
		info.setShortDatePattern(this.getShortDatePattern());
		info.setShortTimePattern(this.getShortTimePattern());
		info.setRFC1123Pattern(this.getRFC1123Pattern());
		info.setUniversalDateTimePattern(this.getUniversalDateTimePattern());
		info.setSortableDateTimePattern(this.getSortableDateTimePattern());
		info.setMonthDayPattern(this.getMonthDayPattern());
		info.setYearMonthPattern(this.getYearMonthPattern());
		info.setOptionalCalendarNames(this.getOptionalCalendarNames());
		// The new HashMap has its own mappings, but its String[] values are the same arrays as in
		// this instance's map.
		if (formatPatternMap != null) {
			info.setFormatPatternMap(new HashMap<Character, String[]>(formatPatternMap));
		}
		// Only the id is copied, so the copy's getCalendar would build a fresh calendar from it
		// unless one is set, as deepClone does.
		info.setCalendarId(this.getCalendarId());
		return info;
	}

	public int getCalendarId() {
		return this.calendarId;
	}

	public void setCalendarId(int value) {
		this.calendarId = value;
	}

	/**
	 * Null or empty input is replaced by a one-entry default instead of being rejected; other
	 * input is stored as a copy. No read-only check applies here.
	 */
	public void setEraNames(String[] value) {
		if (value == null || value.length <= 0) {
			eraNames = new String[] { "A.D." };
		} else {
			eraNames = cloneArray(value);
		}

	}

	public void setAbbreviatedEraNames(String[] value) {
		if (value == null || value.length <= 0) {
			abbreviatedEraNames = new String[] { "AD" };
		} else {
			abbreviatedEraNames = cloneArray(value);
		}
	}

	/**
	 * Makes a shallow copy: a new array holding the same String references. Null gives null, and a
	 * zero-length source is returned as it is, since an empty array has no elements to change.
	 */
	private String[] cloneArray(String[] source) {
		if (source == null) {
			return null;
		}
		int count = source.length;
		if (count == 0) {
			return source;
		}
		String[] result = new String[count];
		System.arraycopy(source, 0, result, 0, count);
		return result;
	}

	/**
	 * Compares content, not identity. Name arrays are compared with Arrays.equals, strings with
	 * StringUtil.areEqual, and the calendar only through calendarId. readOnly, the calendar
	 * object, the plural pattern arrays and formatPatternMap are not compared. Most arrays are
	 * read through getters that return copies, so each call allocates.
	 */
	@Override
	public boolean equals(Object value) {
		if (value == null || !(value instanceof DateTimeFormatInfo2)) {
			return false;
		}
		DateTimeFormatInfo2 dtfi = (DateTimeFormatInfo2) value;
		return this.getCalendarId() == dtfi.getCalendarId()
				&& this.getCalendarWeekRule() == dtfi.getCalendarWeekRule()
				&& this.getFirstDayOfWeek() == dtfi.getFirstDayOfWeek()
				&& Arrays.equals(eraNames, dtfi.eraNames)
				&& Arrays.equals(abbreviatedEraNames, dtfi.abbreviatedEraNames)
				&& Arrays.equals(this.getAbbreviatedDayNames(), dtfi.getAbbreviatedDayNames())
				&& Arrays.equals(this.getAbbreviatedMonthGenitiveNames(), dtfi.getAbbreviatedMonthGenitiveNames())
				&& Arrays.equals(this.getAbbreviatedMonthNames(), dtfi.getAbbreviatedMonthNames())
				&& Arrays.equals(this.getDayNames(), dtfi.getDayNames())
				&& Arrays.equals(this.getMonthGenitiveNames(), dtfi.getMonthGenitiveNames())
				&& Arrays.equals(this.getMonthNames(), dtfi.getMonthNames())
				&& Arrays.equals(this.getShortestDayNames(), dtfi.getShortestDayNames())
				&& StringUtil.areEqual(this.getAMDesignator(), dtfi.getAMDesignator())
				&& StringUtil.areEqual(this.getPMDesignator(), dtfi.getPMDesignator())
				&& StringUtil.areEqual(this.getDateSeparator(), dtfi.getDateSeparator())
				&& StringUtil.areEqual(this.getTimeSeparator(), dtfi.getTimeSeparator())
				&& StringUtil.areEqual(this.getFullDateTimePattern(), dtfi.getFullDateTimePattern())
				&& StringUtil.areEqual(this.getLongDatePattern(), dtfi.getLongDatePattern())
				&& StringUtil.areEqual(this.getLongTimePattern(), dtfi.getLongTimePattern())
				&& StringUtil.areEqual(this.getShortDatePattern(), dtfi.getShortDatePattern())
				&& StringUtil.areEqual(this.getShortTimePattern(), dtfi.getShortTimePattern())
				&& StringUtil.areEqual(this.getRFC1123Pattern(), dtfi.getRFC1123Pattern())
				&& StringUtil.areEqual(this.getUniversalDateTimePattern(), dtfi.getUniversalDateTimePattern())
				&& StringUtil.areEqual(this.getSortableDateTimePattern(), dtfi.getSortableDateTimePattern())
				&& StringUtil.areEqual(this.getMonthDayPattern(), dtfi.getMonthDayPattern())
				&& StringUtil.areEqual(this.getYearMonthPattern(), dtfi.getYearMonthPattern())
				&& Arrays.equals(this.getOptionalCalendarNames(), dtfi.getOptionalCalendarNames());
	}

	/**
	 * Folds each field into the running value with a multiply-by-31 step, in declaration order.
	 * Arrays are hashed by content, and null counts as 0. Example for the first two steps:
	 * readOnly true gives 0 * 31 + 1 = 1, then 1 * 31 + amDesignator.hashCode().
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash = hash * 31 + (readOnly ? 1 : 0);
		hash = hash * 31 + ((amDesignator != null) ? amDesignator.hashCode() : 0);
		hash = hash * 31 + ((pmDesignator != null) ? pmDesignator.hashCode() : 0);
		hash = hash * 31 + ((dateSeparator != null) ? dateSeparator.hashCode() : 0);
		hash = hash * 31 + ((timeSeparator != null) ? timeSeparator.hashCode() : 0);
		hash = hash * 31 + ((shortDatePattern != null) ? shortDatePattern.hashCode() : 0);
		hash = hash * 31 + ((longDatePattern != null) ? longDatePattern.hashCode() : 0);
		hash = hash * 31 + ((shortTimePattern != null) ? shortTimePattern.hashCode() : 0);
		hash = hash * 31 + ((longTimePattern != null) ? longTimePattern.hashCode() : 0);
		hash = hash * 31 + ((monthDayPattern != null) ? monthDayPattern.hashCode() : 0);
		hash = hash * 31 + ((yearMonthPattern != null) ? yearMonthPattern.hashCode() : 0);
		hash = hash * 31 + ((fullDateTimePattern != null) ? fullDateTimePattern.hashCode() : 0);
		hash = hash * 31 + ((rfc1123Pattern != null) ? rfc1123Pattern.hashCode() : 0);
		hash = hash * 31 + ((sortableDatePattern != null) ? sortableDatePattern.hashCode() : 0);
		hash = hash * 31 + ((universalDateTimePattern != null) ? universalDateTimePattern.hashCode() : 0);
		hash = hash * 31 + firstDayOfWeek;
		hash = hash * 31 + ((calendar != null) ? calendar.hashCode() : 0);
		hash = hash * 31 + calendarWeekRule;
		hash = hash * 31 + ((abbreviatedDayNames != null) ? Arrays.hashCode(abbreviatedDayNames) : 0);
		hash = hash * 31 + ((dayNames != null) ? Arrays.hashCode(dayNames) : 0);
		hash = hash * 31 + ((monthNames != null) ? Arrays.hashCode(monthNames) : 0);
		hash = hash * 31 + ((abbreviatedMonthNames != null) ? Arrays.hashCode(abbreviatedMonthNames) : 0);
		hash = hash * 31 + ((shortDatePatterns != null) ? Arrays.hashCode(shortDatePatterns) : 0);
		hash = hash * 31 + ((longDatePatterns != null) ? Arrays.hashCode(longDatePatterns) : 0);
		hash = hash * 31 + ((shortTimePatterns != null) ? Arrays.hashCode(shortTimePatterns) : 0);
		hash = hash * 31 + ((longTimePatterns != null) ? Arrays.hashCode(longTimePatterns) : 0);
		hash = hash * 31 + ((monthDayPatterns != null) ? Arrays.hashCode(monthDayPatterns) : 0);
		hash = hash * 31 + ((yearMonthPatterns != null) ? Arrays.hashCode(yearMonthPatterns) : 0);
		hash = hash * 31 + ((shortestDayNames != null) ? Arrays.hashCode(shortestDayNames) : 0);
		hash = hash * 31 + calendarFlags;
		hash = hash * 31 + (customized ? 1 : 0);
		hash = hash * 31 + (overridden ? 1 : 0);
		hash = hash * 31 + calendarId;
		hash = hash * 31 + (useUserOverrides ? 1 : 0);
		hash = hash * 31 + ((nativeName != null) ? nativeName.hashCode() : 0);
		hash = hash * 31 + ((nativeLocaleName != null) ? nativeLocaleName.hashCode() : 0);
		hash = hash * 31 + ((eraNames != null) ? Arrays.hashCode(eraNames) : 0);
		hash = hash * 31 + ((abbreviatedEraNames != null) ? Arrays.hashCode(abbreviatedEraNames) : 0);
		hash = hash * 31 + ((alternateDatePatterns != null) ? Arrays.hashCode(alternateDatePatterns) : 0);
		hash = hash * 31 + ((alternateTimePatterns != null) ? Arrays.hashCode(alternateTimePatterns) : 0);
		hash = hash * 31 + ((eraValues != null) ? Arrays.hashCode(eraValues) : 0);
		hash = hash * 31 + ((alternateMonthNames != null) ? Arrays.hashCode(alternateMonthNames) : 0);
		hash = hash * 31 + ((monthGenitiveNames != null) ? Arrays.hashCode(monthGenitiveNames) : 0);
		hash = hash * 31 + ((abbreviatedMonthGenitiveNames != null) ? Arrays.hashCode(abbreviatedMonthGenitiveNames) : 0);
		hash = hash * 31 + ((alternateAbbreviatedMonthNames != null) ? Arrays.hashCode(alternateAbbreviatedMonthNames) : 0);
		hash = hash * 31 + ((nativeCalendarName != null) ? nativeCalendarName.hashCode() : 0);
		hash = hash * 31 + ((optionalCalendarNames != null) ? Arrays.hashCode(optionalCalendarNames) : 0);
		hash = hash * 31 + ((formatPatternMap != null) ? formatPatternMap.hashCode() : 0);
		return hash;
	}

}
