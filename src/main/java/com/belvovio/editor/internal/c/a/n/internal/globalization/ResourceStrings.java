package com.belvovio.editor.internal.c.a.n.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * The culture the messages of this package tree's exceptions are formatted with (the .NET resource
 * class's Culture property). Null, the default, means the current culture.
 */
public final class ResourceStrings {

    private static volatile CultureInfo2 culture;

    private ResourceStrings() {
    }

    public static CultureInfo2 getCulture() {
        return culture;
    }

    public static void setCulture(CultureInfo2 value) {
        culture = value;
    }
}
