package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.globalization.CultureHelper;

import java.util.Locale;

public class CurrentThreadSettings {
    /**
     Gets the locale setting for current thread.
    */
    public static final Locale getLocale() {
        return CultureHelper.toLocale(CultureHelper.getCurrentLcid());
    }

    /**
     Sets the locale setting for current thread.
    */
    public static final void setLocale(Locale value) {
        // Rejects null up front instead of storing it as the thread's locale.
        if (value == null) {
            throw new NullPointerException("Locale can't be null");
        }
        com.belvovio.editor.internal.c.a.i.CurrentThreadSettings.setLocale(value);
    }

    /**
     Sets the locale setting for current thread
     @param value the locale name
    */
    public static final void setLocale(String value) {
        // Empty names are rejected with the same NullPointerException as null.
        if (value == null || (value != null && "".equals(value))) {
            throw new NullPointerException("LocaleName can't be null or empty");
        }
        // The whole string becomes the Locale language. A tag such as "fr-CA" is not split into
        // language and country.
        com.belvovio.editor.internal.c.a.i.CurrentThreadSettings.setLocale(new Locale(value));
    }

}
