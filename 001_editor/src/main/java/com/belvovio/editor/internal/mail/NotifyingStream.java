/*
 * Wraps a stream and reports closing to an optional event handler, passing itself as the sender
 * along with new EventArgs.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.concurrent.atomic.AtomicInteger;

class NotifyingStream extends StreamWrapper {
    private final EventHandler closeHandler;
    private AtomicInteger closeCount;

    NotifyingStream(Stream content, EventHandler closeHandler) {
        super(content);

        this.closeCount = new AtomicInteger();
        this.closeHandler = closeHandler;
    }

    // notifies the handler on the first close only
    @Override
    public void close() {
        // incrementAndGet returns 1 for just one call, even when callers race, so the handler
        // fires once. With a null handler, closes are only counted.
        if (closeCount.incrementAndGet() == 1) {
            if (this.closeHandler != null) {
                this.closeHandler.invoke(this, new EventArgs());
            }
        }
    }
}
