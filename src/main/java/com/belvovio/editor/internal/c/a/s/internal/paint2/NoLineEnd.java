/*
 * A line end that draws nothing: all four methods return without touching the sink, the margin
 * data or the kind.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;

/**
 * Can be passed wherever a LineEnd is expected when no shape should be added at either end.
 */
public class NoLineEnd implements LineEnd {
    @Override
    public void drawAtEnd(PathSink pathSink, MarginData data, EndKind kind) {
        // No-op
    }

    @Override
    public void drawAtStart(PathSink pathSink, MarginData data, EndKind kind) {
        // No-op
    }

    @Override
    public void drawAtEnd(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        // No-op
    }

    @Override
    public void drawAtStart(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        // No-op
    }
}
