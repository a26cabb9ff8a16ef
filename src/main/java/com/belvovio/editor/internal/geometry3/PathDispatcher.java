/*
 * Static helpers that replay path geometry into a PathSink. PathData is replayed through its
 * forward or reverse iterator, and a Shape or PathIterator is replayed segment by segment. Each of
 * these routes calls end on the sink once, after the last segment. writeShape with a null shape
 * returns without touching the sink.
 */
package com.belvovio.editor.internal.geometry3;

import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Iterator;

public class PathDispatcher {

    /**
     * Writes all segments to sink. Calls end
     */
    public static void writeAll(PathData data, PathSink sink) {
        writeSegments(data.iterator(), sink);
    }
    
    /**
     * Writes all segments in reverse order to sink. Calls end
     */
    public static void writeSubpaths(PathData data, PathSink sink) {
        writeSegments(data.reverseIterator(), sink);
    }
    
    /**
     * Each PathItem draws itself into the sink, so segment translation lives in the items. end is
     * called even when the iterator is empty.
     */
    private static void writeSegments(Iterator<PathItem> iterator, PathSink sink) {
        while (iterator.hasNext()) {
            PathItem item = iterator.next();
            item.drawTo(sink);
        }
        sink.end();
    }

    public static void writeShape(Shape shape, PathSink sink) {
        // A null shape sends nothing, not even end, so code that waits for end will not see it for
        // this case.
        if (shape == null) {
            return;
        }
        PathIterator iter = shape.getPathIterator(null);
        writePath(iter, sink);
    }

    public static void writePath(PathIterator iterator, PathSink sink) {
        // One six-float buffer is reused for every segment; that is room for a cubic's three
        // points, and shorter segments read only the leading entries.
        float coords[] = new float[6];
        int type;
        while (!iterator.isDone()) {
            type = iterator.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    sink.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    sink.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    sink.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    sink.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    sink.closePath();
                    break;
                // Unknown segment types are skipped rather than raising an error.
                default:
                    break;
            }

            iterator.next();
        }
        sink.end();
    }

}
