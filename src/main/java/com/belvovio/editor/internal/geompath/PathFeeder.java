/*
 * Drives a PathSink from either PathData items or a java.awt PathIterator, calling finish when the
 * source is exhausted. feedOutline walks the items forward and feedInner walks them backward, with
 * each item emitting itself into the sink. feedIterator maps each iterator segment type to the
 * matching sink method.
 */
package com.belvovio.editor.internal.geompath;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Iterator;

public class PathFeeder
{
    public static void feedOutline(com.belvovio.editor.internal.c.a.e.internal.path.PathData outline, PathSink recorder)
    {
        feedSegments(outline.iterateForward(), recorder);
    }

    public static void feedInner(com.belvovio.editor.internal.c.a.e.internal.path.PathData outline, PathSink recorder)
    {
        feedSegments(outline.iterateBackward(), recorder);
    }

    private static void feedSegments(
        Iterator<com.belvovio.editor.internal.c.a.e.internal.path.PathItem> items, PathSink sink)
    {
        while (items.hasNext())
            items.next().emit(sink);
        sink.finish();
    }

    public static void feedShape(Shape shape, PathSink sink)
    {
        // A null shape returns early, so finish is not called.
        if (shape == null)
            return;
        feedIterator(shape.getPathIterator(null), sink);
    }

    public static void feedIterator(PathIterator iterator, PathSink sink)
    {
        float[] coords = new float[6];
        while (!iterator.isDone())
        {
            // Segment types other than the five listed fall through the switch and are ignored.
            switch (iterator.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO:
                    sink.moveTo(coords[0], coords[1]);
                    break;

                case PathIterator.SEG_LINETO:
                    sink.lineTo2(coords[0], coords[1]);
                    break;

                case PathIterator.SEG_QUADTO:
                    sink.quadTo2(coords[0], coords[1], coords[2], coords[3]);
                    break;

                case PathIterator.SEG_CUBICTO:
                    sink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;

                case PathIterator.SEG_CLOSE:
                    sink.closePath2();
                    break;
            }
            iterator.next();
        }
        sink.finish();
    }

}
