/*
 * Single-method callback that is handed a ProgressEventHandlerInfo value.
 */
package com.belvovio.editor.internal.mail;

public interface ConversionProgressEventHandler {
    void onProgress(ProgressEventHandlerInfo pehi);
}
