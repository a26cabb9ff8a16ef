/*
 * A PathSink plus finish2, which PathStroker.flushAll calls once at its end.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker;

import com.belvovio.editor.internal.geompath.PathSink;

public interface FinishingPathSink extends PathSink
{
    void finish2();
}
