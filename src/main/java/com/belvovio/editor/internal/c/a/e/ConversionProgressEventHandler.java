package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.mail.ProgressEventHandlerInfo;

/**
 * Represents a method that handles a conversion progress event.
 */
public interface ConversionProgressEventHandler
{
    /**
     * Called to signal a conversion progress event.
     * 
     * @param info An object that provides data for the event.
     */
    void onProgress(ProgressEventHandlerInfo info);
}
