package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

/**
 * Draws a line-end shape into a path, along the margin of the stroke, forward (start to end) or
 * backward.
 */
public interface PathRenderer {

    void renderForward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options);

    void renderBackward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options);
}
