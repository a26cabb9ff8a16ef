package com.belvovio.editor.internal.c.a.s.ms.System;

import java.util.Locale;

/**
 * The locale that stands for the current culture: Java keeps one default locale, which setting
 * the current culture replaces.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
