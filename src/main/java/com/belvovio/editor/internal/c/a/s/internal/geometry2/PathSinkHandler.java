/*
 * Callback that emits a path into the given sink, with a flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry2;

public interface PathSinkHandler {
    void emitPath(GeometryPathSink geometryPathSink, boolean z);
}
