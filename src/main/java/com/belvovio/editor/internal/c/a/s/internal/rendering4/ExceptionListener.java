package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducer;

/**
 * Receives I/O errors from an event producer.
 */
public interface ExceptionListener extends EventProducer {
    /**
     * Called with the sender and the I/O error.
     */
    void onError(Object sender, IOException ex);
}
