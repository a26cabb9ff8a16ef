package com.belvovio.editor.internal.support.internal;

/**
 * Date values for the document's date properties and date fields.
 */
public final class DatePropertyReader {

    private DatePropertyReader() {
    }

    /** The current local date and time. */
    public static DateValue now() {
        return DateValue.now();
    }

    /** The date and time of the given parts (month and day from 1, the last part in milliseconds). */
    public static DateValue create(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        return new DateValue(year, month, day, hour, minute, second, millisecond);
    }
}
