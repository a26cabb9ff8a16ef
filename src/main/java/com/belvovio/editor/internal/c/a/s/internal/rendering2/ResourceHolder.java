package com.belvovio.editor.internal.c.a.s.internal.rendering2;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.internal.render.Canvas;

/**
 * Canvas that owns its writer: dispose releases the writer and clears it, so a second dispose does
 * nothing.
 */
public class ResourceHolder implements Canvas {
    private TextWriter2 writer;
    private SeekableStream stream;

    /**
     * Gets the writer.
     *
     * @return The output writer.
     */
    @Override
    public final TextWriter2 getState() {
        return this.writer;
    }

    /**
     * Sets the writer.
     *
     * @param value The output writer.
     */
    @Override
    public final void setState(TextWriter2 value) {
        this.writer = value;
    }

    @Override
    public final void dispose() {
        this.stream = null;
        if (this.writer != null) {
            this.writer.dispose();
            this.writer = null;
        }
    }
}
