/*
 * Wraps a SeekableStream reference that callers may replace through setNode, next to a boolean set
 * only by the constructor. The one-argument constructor sets that boolean to false.
 */
package com.belvovio.editor.internal.c.a.s.internal.scope;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.PixelSourceBase;

// Holds a node together with a flag fixed at construction.

public final class ValueHolder extends PixelSourceBase {
    private SeekableStream node;

    private final boolean inline;

    public ValueHolder(SeekableStream node) {
        this(node, false);
    }

    public ValueHolder(SeekableStream node, boolean inline) {
        this.node = node;
        this.inline = inline;
    }

    public final SeekableStream getNode() {
        return this.node;
    }

    public final void setNode(SeekableStream value) {
        this.node = value;
    }
}
