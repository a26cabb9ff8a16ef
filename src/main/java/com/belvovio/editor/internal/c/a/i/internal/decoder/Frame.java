/*
 * Groups one frame's slices and sequence headers with a color-info object; all three are final and
 * created with the frame, and both lists start empty.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;
import com.belvovio.editor.internal.c.a.i.internal.timing.TimedFrame;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Frame {

    public final List<Slice> slices = new List<Slice>();
    public final List<SequenceHeader> frameHeaders = new List<SequenceHeader>();
    public final TimedFrame colorInfo = new TimedFrame(null);
}
