/*
 * Captures a culture's date, time and number conventions as final values. The main constructor
 * reads Java's short date pattern and medium time pattern for the culture's Locale and finds the
 * separator between fields. From these it derives an order code, per-field patterns, a
 * four-digit-year short date in the locale separator plus a slash variant, hour, minute and second
 * patterns, and whether an AM/PM marker appears. Patterns it cannot parse fall back to M/d/yyyy
 * and H:mm:ss. Number separators come from arguments, and the copy constructor swaps them while
 * tracking whether each differs from the culture's own.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

class LocaleFormat {
    public final CultureInfo2 culture;
    public final char timeSeparator;
    public final char dateSeparator;
    public final char decimalSeparator;
    public final char groupSeparator;
    public final int dateOrder;
    public final String yearPattern;
    public final String monthPattern;
    public final String dayPattern;
    public final String shortDatePattern;
    public final String slashDatePattern;
    public final String hourPattern;
    public final String minutePattern;
    public final String secondPattern;
    public final String longTimePattern;
    public final String shortTimePattern;
    /**
     * These flags record whether each number separator counts as overridden relative to the
     * culture.
     */
    private final boolean decimalSeparatorChanged;
    private final boolean groupSeparatorChanged;
    /**
     * True only for '.' as the decimal separator together with ',' as the group separator.
     */
    private final boolean invariantSeparators;
    private final boolean hasAmPm;

    /**
     * Uses the first character of the culture's own decimal and group separators and marks neither
     * as changed.
     */
    public LocaleFormat(CultureInfo2 culture) {
        this(culture, decimalSeparatorOf(culture), groupSeparatorOf(culture), false, false);
    }

    public LocaleFormat(LocaleFormat locale, char decimalSeparator, char groupSeparator) {
        this.culture = locale.culture;
        this.timeSeparator = locale.timeSeparator;
        this.dateSeparator = locale.dateSeparator;
        this.dateOrder = locale.dateOrder;
        this.yearPattern = locale.yearPattern;
        this.monthPattern = locale.monthPattern;
        this.dayPattern = locale.dayPattern;
        this.shortDatePattern = locale.shortDatePattern;
        this.slashDatePattern = locale.slashDatePattern;
        this.hourPattern = locale.hourPattern;
        this.minutePattern = locale.minutePattern;
        this.secondPattern = locale.secondPattern;
        this.longTimePattern = locale.longTimePattern;
        this.shortTimePattern = locale.shortTimePattern;
        this.hasAmPm = locale.hasAmPm;
        // A separator already marked changed stays changed when kept or when set to anything but
        // the culture default. For example, with culture '.' and current ',' marked changed: a new
        // ',' stays true, a new '.' becomes false and a new ';' is true. A separator not yet
        // marked becomes changed only when the new character differs from the current one.
        if (locale.decimalSeparatorChanged) {
            this.decimalSeparatorChanged = decimalSeparator == locale.decimalSeparator ? true : decimalSeparator != decimalSeparatorOf(this.culture);
        } else {
            this.decimalSeparatorChanged = decimalSeparator != locale.decimalSeparator;
        }
        if (locale.groupSeparatorChanged) {
            this.groupSeparatorChanged = groupSeparator == locale.groupSeparator ? true : groupSeparator != groupSeparatorOf(this.culture);
        } else {
            this.groupSeparatorChanged = groupSeparator != locale.groupSeparator;
        }
        this.decimalSeparator = decimalSeparator;
        this.groupSeparator = groupSeparator;
        this.invariantSeparators = this.decimalSeparator == '.' && this.groupSeparator == ',';
    }

    public LocaleFormat(CultureInfo2 culture, char decimalSeparator, char groupSeparator, boolean hasCustomDecimalSeparator, boolean hasCustomGroupSeparator) {
        this.culture = culture;
        Locale locale = CultureInfo2.toLocale(culture);
        // 16393 is the English (India) culture id
        if (culture.getLcid() == 16393) {
            this.dateSeparator = '-';
            this.yearPattern = "yyyy";
            this.monthPattern = "MM";
            this.dayPattern = "dd";
            this.dateOrder = 3;
            this.shortDatePattern = "dd-MM-yyyy";
            this.slashDatePattern = "dd/MM/yyyy";
        } else {
            // Style 3 is DateFormat.SHORT. A result that is not a SimpleDateFormat falls through
            // to the M/d/yyyy defaults below.
            DateFormat dateFormat = DateFormat.getDateInstance(3, locale);
            if (dateFormat instanceof SimpleDateFormat) {
                String pattern = ((SimpleDateFormat) dateFormat).toPattern();
                // For these locales dashes become slashes before the separator search, so a dashed
                // pattern yields '/' as separator.
                if (isEastAsianLocale(locale)) {
                    pattern = pattern.replace('-', '/');
                }
                char separator = findSeparator(pattern, true);
                // No single separator sits between two date fields, so the US-style defaults with
                // order 2 apply.
                if (separator == 0) {
                    this.dateSeparator = '/';
                    this.yearPattern = "yyyy";
                    this.monthPattern = "M";
                    this.dayPattern = "d";
                    this.dateOrder = 2;
                    this.shortDatePattern = "M/d/yyyy";
                    this.slashDatePattern = this.shortDatePattern;
                } else {
                    this.dateSeparator = separator;
                    int yearIndex = pattern.indexOf('y');
                    int i;
                    int len;
                    // A pattern without a year gets the separator (unless it already ends with
                    // one) and yyyy appended, so the order tests below always find a year.
                    if (yearIndex < 0) {
                        if (pattern.charAt(pattern.length() - 1) != separator) {
                            pattern = pattern + separator;
                        }

                        pattern = pattern + "yyyy";
                        this.yearPattern = "yyyy";
                    } else {
                        // Takes the run of y's starting at the first y, so "yy/MM/dd" gives "yy".
                        // The short and slash patterns below use yyyy whatever this run is.
                        len = 1;

                        for (i = yearIndex + 1; i < pattern.length() && pattern.charAt(i) == 'y'; ++i) {
                            ++len;
                        }

                        this.yearPattern = pattern.substring(i - len, i);
                    }

                    // Month and day runs default to M and d when the letter is absent.
                    String monthRun = findPatternRun('M', pattern);
                    if (monthRun == null) {
                        monthRun = "M";
                    }

                    this.monthPattern = monthRun;
                    String dayRun = findPatternRun('d', pattern);
                    if (dayRun == null) {
                        dayRun = "d";
                    }

                    this.dayPattern = dayRun;
                    // len is reused as the index of the first y in the possibly extended pattern.
                    // With monthIndex and dayIndex it picks one of six order codes: 2 M-D-Y, 3
                    // D-M-Y, 4 Y-M-D, 5 Y-D-M, 6 M-Y-D, 7 D-Y-M.
                    len = pattern.indexOf('y');
                    int monthIndex = pattern.indexOf('M');
                    int dayIndex = pattern.indexOf('d');
                    StringBuilder pat;
                    // "M/d/yy" has y at 4, M at 0 and d at 2, so it reaches order 2 with
                    // "M/d/yyyy". "dd.MM.yy" has y at 6, M at 3 and d at 0, giving order 3 with
                    // "dd.MM.yyyy" and the slash form "dd/MM/yyyy".
                    if (len > monthIndex) {
                        if (monthIndex > dayIndex) {
                            this.dateOrder = 3;
                            pat = new StringBuilder(16);
                            pat.append(this.dayPattern).append(this.dateSeparator).append(this.monthPattern).append(this.dateSeparator).append("yyyy");
                            this.shortDatePattern = pat.toString();
                            pat.setLength(0);
                            pat.append(this.dayPattern).append('/').append(this.monthPattern).append("/yyyy");
                            this.slashDatePattern = pat.toString();
                        } else if (len > dayIndex) {
                            this.dateOrder = 2;
                            pat = new StringBuilder(16);
                            pat.append(this.monthPattern).append(this.dateSeparator).append(this.dayPattern).append(this.dateSeparator).append("yyyy");
                            this.shortDatePattern = pat.toString();
                            pat.setLength(0);
                            pat.append(this.monthPattern).append('/').append(this.dayPattern).append("/yyyy");
                            this.slashDatePattern = pat.toString();
                        } else {
                            this.dateOrder = 6;
                            pat = new StringBuilder(16);
                            pat.append(this.monthPattern).append(this.dateSeparator).append("yyyy").append(this.dateSeparator).append(this.dayPattern);
                            this.shortDatePattern = pat.toString();
                            pat.setLength(0);
                            pat.append(this.monthPattern).append("/yyyy").append('/').append(this.dayPattern);
                            this.slashDatePattern = pat.toString();
                        }
                    } else if (monthIndex < dayIndex) {
                        this.dateOrder = 4;
                        pat = new StringBuilder(16);
                        pat.append("yyyy").append(this.dateSeparator).append(this.monthPattern).append(this.dateSeparator).append(this.dayPattern);
                        this.shortDatePattern = pat.toString();
                        pat.setLength(0);
                        pat.append("yyyy").append('/').append(this.monthPattern).append('/').append(this.dayPattern);
                        this.slashDatePattern = pat.toString();
                    } else if (len > dayIndex) {
                        this.dateOrder = 7;
                        pat = new StringBuilder(16);
                        pat.append(this.dayPattern).append(this.dateSeparator).append("yyyy").append(this.dateSeparator).append(this.monthPattern);
                        this.shortDatePattern = pat.toString();
                        pat.setLength(0);
                        pat.append(this.dayPattern).append("/yyyy").append('/').append(this.monthPattern);
                        this.slashDatePattern = pat.toString();
                    } else {
                        this.dateOrder = 5;
                        pat = new StringBuilder(16);
                        pat.append("yyyy").append(this.dateSeparator).append(this.dayPattern).append(this.dateSeparator).append(this.monthPattern);
                        this.shortDatePattern = pat.toString();
                        pat.setLength(0);
                        pat.append("yyyy").append('/').append(this.dayPattern).append('/').append(this.monthPattern);
                        this.slashDatePattern = pat.toString();
                    }
                }
            } else {
                this.dateSeparator = '/';
                this.yearPattern = "yyyy";
                this.monthPattern = "M";
                this.dayPattern = "d";
                this.dateOrder = 2;
                this.shortDatePattern = "M/d/yyyy";
                this.slashDatePattern = this.shortDatePattern;
            }
        }

        // Style 2 is DateFormat.MEDIUM. AM/PM is detected only as an 'a' next to a space.
        DateFormat timeFormat = DateFormat.getTimeInstance(2, locale);
        if (timeFormat instanceof SimpleDateFormat) {
            String pattern = ((SimpleDateFormat) timeFormat).toPattern();
            this.hasAmPm = pattern.indexOf(" a") > -1 || pattern.indexOf("a ") > -1;
            char separator = findSeparator(pattern, false);
            // No single separator sits between two time fields, so the colon and H:mm:ss defaults
            // apply.
            if (separator == 0) {
                this.timeSeparator = ':';
                this.hourPattern = "H";
                this.minutePattern = "mm";
                this.secondPattern = "ss";
                this.longTimePattern = "H:mm:ss";
                this.shortTimePattern = "H:mm:ss";
            } else {
                // Both time patterns keep the full locale pattern. The field runs are read from a
                // copy cut after the time letters that follow the last separator, dropping any
                // trailing marker or zone text.
                this.longTimePattern = pattern;
                this.shortTimePattern = pattern;
                this.timeSeparator = separator;
                // For "HH:mm:ss z" the last ':' is at 5 and the scan stops at 8. That leaves
                // "HH:mm:ss", with runs HH, mm and ss.
                int i = pattern.lastIndexOf(separator) + 1;

                while (i < pattern.length() && isTimeChar(pattern.charAt(i))) {
                    ++i;
                }

                pattern = pattern.substring(0, i);
                // Each lookup finds the first run of that exact letter. A missing letter gets H,
                // mm or ss.
                String hourRun = findPatternRun('H', pattern);
                if (hourRun == null) {
                    hourRun = "H";
                }

                this.hourPattern = hourRun;
                String minuteRun = findPatternRun('m', pattern);
                if (minuteRun == null) {
                    minuteRun = "mm";
                }

                this.minutePattern = minuteRun;
                String secondRun = findPatternRun('s', pattern);
                if (secondRun == null) {
                    secondRun = "ss";
                }

                this.secondPattern = secondRun;
            }
        } else {
            this.timeSeparator = ':';
            this.hourPattern = "H";
            this.minutePattern = "mm";
            this.secondPattern = "ss";
            this.longTimePattern = "H:mm:ss";
            this.shortTimePattern = "H:mm:ss";
            this.hasAmPm = false;
        }

        // The number separators and their changed flags are taken as given, without comparing them
        // to the culture.
        this.decimalSeparator = decimalSeparator;
        this.groupSeparator = groupSeparator;
        this.decimalSeparatorChanged = hasCustomDecimalSeparator;
        this.groupSeparatorChanged = hasCustomGroupSeparator;
        this.invariantSeparators = this.decimalSeparator == '.' && this.groupSeparator == ',';
    }

    /**
     * True for the zh language or for the upper-cased country codes CN, TW, HK, MO, SG, CHS or
     * CHT. An empty or null country gives false.
     */
    private static boolean isEastAsianLocale(Locale locale) {
        if ("zh".equals(locale.getLanguage())) {
            return true;
        } else {
            String country = locale.getCountry();
            if (country != null && !country.equals("")) {
                country = country.toUpperCase();
                return country.equals("CN") || country.equals("TW") || country.equals("HK") || country.equals("MO") || country.equals("SG") || country.equals("CHS") || country.equals("CHT");
            } else {
                return false;
            }
        }
    }

    /**
     * Only the first character of the culture's separator string is kept, and an empty string
     * makes charAt throw.
     */
    public static char decimalSeparatorOf(CultureInfo2 culture) {
        return culture.getNumberFormat().getDecimalSeparator().charAt(0);
    }

    public static char groupSeparatorOf(CultureInfo2 culture) {
        return culture.getNumberFormat().getNumberGroupSeparator().charAt(0);
    }

    public CultureInfo2 getCulture() {
        return this.culture;
    }

    /**
     * Returns the single non-pattern character found between two runs of pattern letters, or 0
     * when the pattern is null, empty or has none. After a run ends, only a one-character gap
     * followed by a pattern letter counts. So "M/d/yy" returns '/', while "y. M. d" has
     * two-character gaps and returns 0.
     */
    private static char findSeparator(String pattern, boolean isDatePattern) {
        if (pattern != null && !pattern.equals("")) {
            boolean state = isPatternChar(pattern.charAt(0), isDatePattern);

            for (int i = 1; i < pattern.length(); ++i) {
                char c = pattern.charAt(i);
                if (state) {
                    if (!isPatternChar(c, isDatePattern)) {
                        // Looks one character ahead. If that character is not a pattern letter,
                        // the run state is cleared and the scan moves past the gap.
                        ++i;
                        if (i < pattern.length() && isPatternChar(pattern.charAt(i), isDatePattern)) {
                            return pattern.charAt(i - 1);
                        }

                        state = false;
                    }
                } else if (isPatternChar(c, isDatePattern)) {
                    state = true;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns the first run of patternChar, or null when it is absent. For example, 'M' in
     * "dd.MM.yy" gives "MM". Later runs of the same letter are ignored.
     */
    private static String findPatternRun(char patternChar, String pattern) {
        int index = pattern.indexOf(patternChar);
        if (index < 0) {
            return null;
        } else {
            int count;
            for (count = index + 1; count < pattern.length() && pattern.charAt(count) == patternChar; ++count) {
            }

            return pattern.substring(index, count);
        }
    }

    private static boolean isPatternChar(char c, boolean isDatePattern) {
        return isDatePattern ? isDateChar(c) : isTimeChar(c);
    }

    /**
     * Date letters are D, M, d and y. Anything else, including separators and quotes, is a
     * non-pattern character.
     */
    private static boolean isDateChar(char c) {
        switch (c) {
            case 'D':
            case 'M':
            case 'd':
            case 'y':
                return true;
            default:
                return false;
        }
    }

    /**
     * 'a' and zone letters are not time letters, which is how the field scan after the last
     * separator stops before them.
     */
    private static boolean isTimeChar(char c) {
        switch (c) {
            case 'H':
            case 'K':
            case 'S':
            case 'h':
            case 'k':
            case 'm':
            case 's':
                return true;
            default:
                return false;
        }
    }

    public boolean hasAmPm() {
        return this.hasAmPm;
    }

    public boolean usesInvariantSeparators() {
        return this.invariantSeparators;
    }

    public boolean isDecimalSeparatorChanged() {
        return this.decimalSeparatorChanged;
    }

    public boolean isGroupSeparatorChanged() {
        return this.groupSeparatorChanged;
    }

    public char getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public char getGroupSeparator() {
        return this.groupSeparator;
    }

    public int getDateOrder() {
        return this.dateOrder;
    }

    public char getDateSeparator() {
        return this.dateSeparator;
    }

    public char getTimeSeparator() {
        return this.timeSeparator;
    }

    public String getMonthPattern() {
        return this.monthPattern;
    }

    public String getDayPattern() {
        return this.dayPattern;
    }

    public String getSlashDatePattern() {
        return this.slashDatePattern;
    }

    public String getHourPattern() {
        return this.hourPattern;
    }

    public String getMinutePattern() {
        return this.minutePattern;
    }

    public String getSecondPattern() {
        return this.secondPattern;
    }
}
