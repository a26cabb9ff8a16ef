/*
 * Adds nothing to DecoderState; its one constructor passes an existing state to the superclass.
 */
package com.belvovio.editor.internal.c.a.i.internal.segment;

import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

public class FrameSegment extends DecoderState {
    public FrameSegment(DecoderState decoderState) {
        super(decoderState);
    }
}
