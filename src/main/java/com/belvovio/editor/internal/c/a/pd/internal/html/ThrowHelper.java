package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Throws for states a caller cannot handle. fail is typed to return T so that it can stand in a
 * return statement of any type; it never returns.
 */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    public static <T> T fail(Class<T> type, String message) {
        throw new InvalidOperationException(message);
    }
}
