/*
 * Contract for drawing a shape at a line's start or end. Each is offered once for PathSink and
 * once for GeometryPathSink, and each takes margin data and an EndKind.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;

public interface LineEnd {
    void drawAtEnd(PathSink pathSink, MarginData data, EndKind kind);
    void drawAtStart(PathSink pathSink, MarginData data, EndKind kind);
    void drawAtEnd(GeometryPathSink pathSink, MarginData data, EndKind kind);
    void drawAtStart(GeometryPathSink pathSink, MarginData data, EndKind kind);
}
