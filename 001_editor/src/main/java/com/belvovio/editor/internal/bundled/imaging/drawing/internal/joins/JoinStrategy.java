/*
 * Contract for adding the corner geometry of one subpath at a join, given the stroker, the
 * subpath, the start vector and the start offsets.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState;

public interface JoinStrategy
{
    void join(PathStroker path, SubpathState subpath, FloatPoint startVector, MarginOffsets startOffsets, boolean isStart);
}
