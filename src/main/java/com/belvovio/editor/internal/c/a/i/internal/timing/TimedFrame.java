/*
 * DecoderState subclass adding one long timestamp; copyFrom takes the source's timestamp first and
 * then passes the same source to the superclass copyFrom.
 */
package com.belvovio.editor.internal.c.a.i.internal.timing;

import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

public class TimedFrame extends DecoderState {
    private long timestamp;

    public TimedFrame(DecoderState decoderState) {
        super(decoderState);
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final void copyFrom(TimedFrame source) {
        timestamp = source.timestamp;
        super.copyFrom(source);
    }
}
