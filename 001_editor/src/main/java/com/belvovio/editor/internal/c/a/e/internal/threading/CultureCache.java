package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.globalization3.Culture;

/**
 * Culture cache
 */

public class CultureCache {
    /**
     * Cached culture
     */
    public static Culture cachedCulture = null;
}
