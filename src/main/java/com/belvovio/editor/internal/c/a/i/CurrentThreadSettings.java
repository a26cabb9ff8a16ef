/*
 * Keeps one locale per thread, starting at the JVM default locale on each thread's first read.
 * setLocale also pushes a new locale into the current thread's culture.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

import java.util.Locale;

@Deprecated
public final class CurrentThreadSettings {
    private static final ThreadLocal<Locale> localeHolder = new ThreadLocal<Locale>() {

        protected Locale defaultLocale() {
            return Locale.getDefault();
        }

        @Override
        protected Locale initialValue() {
            return defaultLocale();
        }
    };

    private CurrentThreadSettings() {
    }

    public static Locale getLocale() {
        return localeHolder.get();
    }

    public static void setLocale(String name) {
        // if argument is valid locale name like en_US then detailed locale is set.
        // otherwise new Locale is constructed from given argument
        final Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.toString().equals(name)) {
                setLocale(locale);
                return;
            }
        }

        // Splitting on _ or - keeps only the language. For example, en-US matches no available
        // locale's toString and becomes Locale("en"). A null name throws NullPointerException
        // here.
        final String[] parts = name.split("[_-]");
        name = parts.length > 0 ? parts[0] : name;
        setLocale(new Locale(name));
    }

    /**
     * Both stores are set here, the thread-local first and then the thread's culture.
     */
    public static void setLocale(Locale locale) {
        localeHolder.set(locale);
        com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread()
                .setCurrentCulture(CultureInfo.fromJava(locale));
    }
}
