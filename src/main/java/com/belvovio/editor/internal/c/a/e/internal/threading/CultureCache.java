package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Culture cache
 */

public class CultureCache {
    /**
     * Cached culture
     */
    public static CultureInfo2 cachedCulture = null;
}
