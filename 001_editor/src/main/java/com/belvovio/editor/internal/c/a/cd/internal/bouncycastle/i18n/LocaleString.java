package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.i18n;

import java.util.Locale;

/**
 * A Locale specific string.
 */
public class LocaleString
    extends LocalizedMessage
{
    /**
     * Returns the Locale specific string for the given Locale.
     *
     * @param locale The locale to use.
     * @return The Locale specific string.
     */
    public String getLocaleString(Locale locale)
    {
        // Passes a null key and a null time zone, unlike getText, which asks for "text" with the
        // default zone.
        return getEntry(null, locale, null);
    }
}
