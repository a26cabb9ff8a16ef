package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.util.TimeZone;

/**
 * The culture and time zone that the engine formats with on the current thread. Until a thread
 * sets its own, it uses the JVM's default format culture and default time zone.
 */
public final class ColumnPartRef {

    private static final ThreadLocal<CultureInfo2> CULTURE = new ThreadLocal<>();
    private static final ThreadLocal<TimeZone> TIME_ZONE = new ThreadLocal<>();

    private ColumnPartRef() {
    }

    /** The culture of the current thread. */
    public static CultureInfo2 getCurrent() {
        CultureInfo2 culture = CULTURE.get();
        return culture != null ? culture : CultureInfo2.getCurrentCulture();
    }

    public static CultureInfo2 getCurrentCulture() {
        return getCurrent();
    }

    /** Sets the culture of the current thread; null goes back to the default. */
    public static void setCulture(CultureInfo2 culture) {
        CULTURE.set(culture);
    }

    /** Sets the culture of the current thread by its name, such as "en-US". */
    public static void setLocaleName(String name) {
        setCulture(new CultureInfo2(name));
    }

    /** The time zone of the current thread. */
    public static TimeZone getTimeZone() {
        TimeZone zone = TIME_ZONE.get();
        return zone != null ? zone : TimeZone.getDefault();
    }

    /** Sets the time zone of the current thread; null goes back to the default. */
    public static void setTimeZone(TimeZone zone) {
        TIME_ZONE.set(zone);
    }
}
