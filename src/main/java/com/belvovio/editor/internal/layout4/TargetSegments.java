package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

/**
 * Tracks the free segments of a target. Starts with a single segment that is shrunk by subtracting rectangles from it.
 */
final class TargetSegments {
    private ArrayList<RectF> segments;
    private String target;

    TargetSegments(String target, RectF initialSegment) {
        this.target = target;
        this.segments = new ArrayList<RectF>();
        ListUtil.add(segments, initialSegment);
    }

    /**
     * A null result from splitBy leaves the segment as it is; an empty array drops it entirely;
     * otherwise its pieces replace it.
     */
    final void subtract(RectF rectangle) {
        ArrayList<RectF> splitSegments = new ArrayList<RectF>();
        ArrayList<RectF> affectedSegments = new ArrayList<RectF>();
        for (RectF segment : segments) {
            RectF[] newSegments = splitBy(segment, rectangle);
            if (newSegments != null) {
                ListUtil.add(splitSegments, segment);
                if (newSegments.length > 0) {
                    ListUtil.addAll(affectedSegments, newSegments);
                }
            }
        }
        // Removal waits until the loop ends, because removing from segments while iterating over
        // it would throw ConcurrentModificationException.
        for (RectF segment : splitSegments) {
            segments.remove(segment);
        }
        ListUtil.addRange(segments, affectedSegments);
    }

    /**
     * The parts of segment that rectangle does not cover: null when they do not overlap, an empty array
     * when rectangle covers all of segment, else the bands above and below the overlap (full width) and
     * the pieces left and right of it (overlap height).
     */
    private static RectF[] splitBy(RectF segment, RectF rectangle) {
        if (!segment.intersectsWith(rectangle))
            return null;
        RectF cut = RectF.intersect(segment, rectangle);
        ArrayList<RectF> pieces = new ArrayList<RectF>();
        if (cut.getTop() > segment.getTop())
            pieces.add(RectF.fromLTRB(segment.getLeft(), segment.getTop(), segment.getRight(), cut.getTop()));
        if (cut.getBottom() < segment.getBottom())
            pieces.add(RectF.fromLTRB(segment.getLeft(), cut.getBottom(), segment.getRight(), segment.getBottom()));
        if (cut.getLeft() > segment.getLeft())
            pieces.add(RectF.fromLTRB(segment.getLeft(), cut.getTop(), cut.getLeft(), cut.getBottom()));
        if (cut.getRight() < segment.getRight())
            pieces.add(RectF.fromLTRB(cut.getRight(), cut.getTop(), segment.getRight(), cut.getBottom()));
        return pieces.toArray(new RectF[0]);
    }

    final ArrayList<RectF> getSegments() {
        return segments;
    }

    final String getTarget() {
        return target;
    }
}
