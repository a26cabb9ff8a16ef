/*
 * Checked exception wrapping the cause when a progress callback cancels processing.
 */
package com.belvovio.editor.internal.layout4;

class ProcessCanceledException extends Exception {

    ProcessCanceledException(Exception innerException)
    {
        super("Processing was canceled from progress callback.", innerException);
    }
}
