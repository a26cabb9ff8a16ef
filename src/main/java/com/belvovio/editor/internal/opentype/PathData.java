package com.belvovio.editor.internal.opentype;

import java.util.ArrayList;

/**
 * The outline a font program draws: its segments in drawing order (move-to points, line-to points,
 * curves and close points).
 */
class PathData {
    private final SegmentList segments = new SegmentList();

    public final SegmentList getSegments() {
        return segments;
    }

    static final class SegmentList extends ArrayList<FontTableMarker> {
        public final FontTableMarker getItem(int index) {
            return get(index);
        }
    }
}
