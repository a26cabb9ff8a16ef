package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;

/**
 * State of one DOM serialization, handed to every DOMWriter hook. It holds the outermost writer of
 * the run (the last decorator when writers are decorated), so a hook that must apply the escaping
 * of the whole chain asks the context for the writer instead of using itself.
 */
public class SerializationContext {
    private final DOMWriter writer;

    public SerializationContext(DOMWriter writer) {
        this.writer = writer;
    }

    public DOMWriter getWriter() {
        return writer;
    }
}
