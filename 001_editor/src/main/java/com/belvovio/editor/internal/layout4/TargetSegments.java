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
            RectF[] newSegments = NodeTypeChecker.splitBy(segment, rectangle);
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

    final ArrayList<RectF> getSegments() {
        return segments;
    }

    final String getTarget() {
        return target;
    }
}
