package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Adds nothing to PathSink; it only gives the cursors a common type.
 */
public interface Colors extends PathSink
{
}
