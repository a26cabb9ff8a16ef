package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.PathIterator;
import java.util.Iterator;

/**
 * Feeds path items into a PathSink. Each emit method calls end once after the last item, including
 * when there are none.
 */
public class PathEmitter
{
    /**
     * Emits a stroke outlines
     *
     * @param path the path containing stroke outlines
     * @param sink the path sink
     */
    public static void emitOutlines(Path2 path, PathSink sink)
    {
        emitIterator(path.outlineIterator(), sink);
    }

    /**
     * Emits a fill shapes
     *
     * @param path the path containing fill shapes
     * @param sink the path sink
     */
    public static void emitFills(Path2 path, PathSink sink)
    {
        emitIterator(path.fillIterator(), sink);
    }

    private static void emitIterator(Iterator<PathItem> items, PathSink sink)
    {
        PathItem item;
        while (items.hasNext())
        {
            item = (PathItem) items.next();
            item.accept(sink);
        }
        sink.end();
    }

    /**
     * Emits stroke paths from shape
     *
     * @param shape the shape
     * @param sink  The path sink
     */
    public static void emitShape(java.awt.Shape shape, PathSink sink)
    {
        // A null shape returns without calling end on the sink.
        if (shape == null)
            return;

        PathIterator it = shape.getPathIterator(null);
        emitPathIterator(it, sink);
    }

    /**
     * Consumes the iterator and maps each segment directly to the matching sink call. Segment
     * types other than the five standard ones are skipped.
     */
    public static void emitPathIterator(PathIterator it, PathSink sink)
    {
        float[] coords = new float[6];
        while (!it.isDone())
        {
            switch (it.currentSegment(coords))
            {
                case PathIterator.SEG_CLOSE:
                    sink.closePath();
                    break;

                case PathIterator.SEG_CUBICTO:
                    sink.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;

                case PathIterator.SEG_QUADTO:
                    sink.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;

                case PathIterator.SEG_LINETO:
                    sink.lineTo(coords[0], coords[1]);
                    break;

                case PathIterator.SEG_MOVETO:
                    sink.moveTo(coords[0], coords[1]);
                    break;
            }
            it.next();
        }
        sink.end();
    }
}
