package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

/**
 * The receiver of a stroke emitter's path commands. finish ends one segment; flush comes once
 * after all segments, to emit what only the whole stroke decides (caps and the end join).
 */
public interface PathSegmentSink extends PathSink {
    void flush();
}
