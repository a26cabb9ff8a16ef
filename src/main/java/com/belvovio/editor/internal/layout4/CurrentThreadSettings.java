package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnPartRef;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.util.Locale;
import java.util.TimeZone;

/**
  Provides information about application settings for the current thread.
*/
@SuppressWarnings("all")
public final class CurrentThreadSettings {
    /**
      Gets the locale of the current thread settings.
    */
    public static Locale getLocale() {
        // Reads whatever ColumnPartRef currently holds. Nothing is cached in this class.
        return CultureInfo2.toLocale(ColumnPartRef.getCurrent());
    }

    /**
      Sets the locale by name.
      
      @param localeName The name of the locale.
    */
    public static void setLocale(String localeName) {
        ColumnPartRef.setLocaleName(localeName);
    }

    /**
      Sets the locale.
    */
    public static void setLocale(Locale newLocale) {
        // Wraps the locale in a CultureInfo2 on each call.
        ColumnPartRef.setCulture(CultureInfo2.fromLocale(newLocale));
    }

    /**
      Gets the time zone associated with the current thread.
    */
    public static TimeZone getTimeZone() {
        return ColumnPartRef.getTimeZone();
    }

    /**
      Sets the time zone associated with the current thread.
    */
    public static void setTimeZone(TimeZone newTimeZone) {
        ColumnPartRef.setTimeZone(newTimeZone);
    }

    /**
     * This class has only static accessors, so no instances are made.
     */
    private CurrentThreadSettings() {
    }
}
