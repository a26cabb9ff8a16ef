/*
 * Per-call state shared by the processing loop and its handlers: the start point and last end
 * point, the current item's coordinates, the collected segments, and the done flag that turns
 * later items into plain copies.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Shared mutable state carried through the path processing loop.
 */
class PathState
{
    float x;
    /**
     * Arc processors use y as the radius around the start point beyond which processing stops.
     */
    float y;
    float startX = 0.0f;
    float startY = 0.0f;
    float endX = 0.0f;
    float endY = 0.0f;
    float[] parameters;
    FloatPoint startTangent;
    PathData segments = new PathData();
    PathBrush rotationStyle = null;
    public boolean done = false;
}
