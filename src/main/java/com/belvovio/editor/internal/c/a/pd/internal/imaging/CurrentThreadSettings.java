/*
 * Keeps one locale per thread, which starts as the JVM default locale on its first read. Callers
 * can switch it by passing a Locale or its string form, and each switch also sets the current
 * thread's culture so the two stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

import java.util.Locale;

public final class CurrentThreadSettings
{
    private static ThreadLocal<Locale> currentLocaleHolder = new ThreadLocal()
    {
        protected Locale defaultLocale()
        {
            return Locale.getDefault();
        }

        @Override
        protected Object initialValue()
        {
            return defaultLocale();
        }
    };

    private CurrentThreadSettings()
    {
    }

    public static Locale getLocale()
    {
        return currentLocaleHolder.get();
    }

    /**
     * Compares the text with Locale.toString of each available locale, so an underscore form such
     * as "en_US" is expected rather than "en-US"; if nothing matches, a FrameworkException is
     * thrown.
     */
    public static void setLocale(String locale)
    {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale loc : locales)
        {
            if (loc.toString().equals(locale))
            {
                setLocale(loc);
                return;
            }
        }
        throw new FrameworkException("Unsupported locale: " + locale);
    }

    public static void setLocale(Locale value)
    {
        currentLocaleHolder.set(value);

        com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread()
                .setCurrentCulture(CultureInfo.fromJava(value));
    }
}
