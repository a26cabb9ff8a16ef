package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.geometry.SegmentData;
import com.belvovio.editor.internal.geometry.SegmentInfo;

import java.util.List;

/**
 * This interface offsets line segments of an arc by provided distance.
 */
public interface PathAlignment {
    /**
     * When isComposite is false, getChildren in this package throws UnsupportedOperationException.
     */
    boolean isComposite();

    List<PathAlignment> getChildren();

    boolean isClosed();

    /**
     * Returns side 1 and side 2 offsets for a segment with direction (dx, dy). The implementations
     * here return zero offsets for a zero vector.
     */
    MarginOffsets getNormal(float dx, float dy);

    MarginOffsets getReverseNormal(float dx, float dy);

    SegmentInfo offsetQuad(float[] points, int offset);

    /**
     * Offsets cubic bezier curve.
     * @param corners sequence of cubic control points to offset:
     * sx, sy, wx, wy, sx2, sy2, ex, ey where: (sx, sy) is start point,
     * (wx, wy) is the first control point, (sx2, sy2) is the second control point and
     * (ex, ey) is the end point.
     * @param cornersOffset index in sequence for point (sx, sy)
     * @return data of the two offset cubic curves, one to each side, or lines
     * if the curve reduces
     */
    SegmentData offsetCubic(float[] corners, int cornersOffset);
}
