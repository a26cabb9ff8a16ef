package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.i18n;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A Locale specific text.
 */
public class TextBundle
    extends LocalizedMessage
{
    /**
     * Returns the text for the given Locale.
     *
     * @param locale The locale to use.
     * @return The text.
     * @throws MissingEntryException If the entry cannot be found.
     */
    public String getText(Locale locale)
        throws MissingEntryException
    {
        // The default time zone is read on every call, so later changes to it are picked up.
        return getEntry("text", locale, TimeZone.getDefault());
    }
}
