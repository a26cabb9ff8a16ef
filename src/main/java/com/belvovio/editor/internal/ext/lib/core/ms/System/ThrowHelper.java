package com.belvovio.editor.internal.ext.lib.core.ms.System;

import java.util.concurrent.TimeoutException;

/**
 * Throw helpers of the ported runtime.
 */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    /** Throws for a wait that ran out of time (.NET TimeoutException); the JDK TimeoutException is the cause. */
    public static void throwTimeout(String message) {
        throw new IllegalStateException(message, new TimeoutException(message));
    }
}
