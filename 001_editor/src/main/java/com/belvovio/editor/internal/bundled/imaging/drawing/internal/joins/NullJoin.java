/*
 * A join strategy that adds nothing: join leaves the subpath's side paths and corner points as
 * they are, so that join gets no corner geometry.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState;

public class NullJoin implements JoinStrategy
{
    @Override
    public void join(PathStroker path, SubpathState subpath, FloatPoint startVector, MarginOffsets startOffsets, boolean isStart)
    {
    }	
}
