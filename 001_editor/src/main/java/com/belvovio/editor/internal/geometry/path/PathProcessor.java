/*
 * Contract for turning one PathData into a Result: the rewritten segments, the brush to draw
 * rotated (null when none), and the start point and tangent.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public interface PathProcessor
{

    class Result
    {
        public PathData segments;
        public PathBrush rotationStyle;
        public FloatPoint startPoint;
        public FloatPoint startTangent;
    }

    Result process(PathData segmentData);
}
