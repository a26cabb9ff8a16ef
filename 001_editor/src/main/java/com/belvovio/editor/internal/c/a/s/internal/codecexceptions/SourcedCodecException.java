/*
 * Codec exception that stores the Brush2 passed to its constructor as its source; no message is
 * set.
 */
package com.belvovio.editor.internal.c.a.s.internal.codecexceptions;

import com.belvovio.editor.internal.c.a.s.internal.brush.Brush2;

public class SourcedCodecException extends CodecException {
    private Brush2 source;

    public SourcedCodecException(Brush2 brush2) {
        this.source = brush2;
    }
}
