package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Receives the messages, errors and exceptions of font program runs; the implementation decides
 * where they go.
 */
interface ErrorListener {
    void logError(String message);

    void logErrorWithException(String message, RuntimeException exception);

    void logException(RuntimeException exception);

    void logMessage(String message);
}
