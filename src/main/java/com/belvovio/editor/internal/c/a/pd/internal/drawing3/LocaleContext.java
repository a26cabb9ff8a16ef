/*
 * Keeps a separate Locale for each thread. setLocale also updates the current ManagedThread
 * culture, but a thread that never calls setLocale gets the JVM default locale without any change
 * to its culture.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

import java.util.Locale;

/**
 * Per-thread locale holder
 */
public final class LocaleContext {

    private LocaleContext() {
    }

    /**
     * The default locale is read when a thread first calls get, so later changes to the default do
     * not reach that thread.
     */
    private static final ThreadLocal<Locale> currentLocale = new ThreadLocal<Locale>() {
        protected Locale defaultLocale() {
            return Locale.getDefault();
        }

        @Override
        protected Locale initialValue() {
            return defaultLocale();
        }
    };

    public static Locale getLocale() {
        return currentLocale.get();
    }

    /**
     * Matches Locale.toString() exactly, so "en_US" works but "en-US" does not; no match,
     * including null, throws ArgumentFormatException.
     */
    public static void setLocale(String locale) {
        for (Locale thisLocale : Locale.getAvailableLocales()) {
            if (thisLocale.toString().equals(locale)) {
                LocaleContext.setLocale(thisLocale);
                return;
            }
        }

        throw new ArgumentFormatException("Unsupported locale: " + locale);
    }

    public static void setLocale(Locale locale) {
        currentLocale.set(locale);
        ManagedThread.getCurrent().setCurrentCulture(CultureInfo2.fromLocale(locale));
    }
}
