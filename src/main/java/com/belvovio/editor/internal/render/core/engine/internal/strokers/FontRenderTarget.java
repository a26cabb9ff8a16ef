/*
 * Adds no members to PathSink, so a FontRenderTarget is used exactly like a PathSink.
 */
package com.belvovio.editor.internal.render.core.engine.internal.strokers;

import com.belvovio.editor.internal.geompath.PathSink;

public interface FontRenderTarget extends PathSink
{
}
