package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentCoords;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentData;

import java.util.List;

/**
 * Implementations of PathAlignment compute offset segments on both sides of
 * an original path segment.
 *
 */
public interface PathAlignment {
    /**
     * Check whether current alignment is CompoundAlignment that holds list
     * of contained PathAlignments.
     * 
     * @return true if alignment is composite
     */
    boolean isComposite();

    /**
     * Get list of contained PathAlignments
     */
    List<PathAlignment> getAlignments();

    /**
     * Check whether alignment transforms original shape and performs mirroring
     */
    boolean isReflective();

    /**
     * Returns BoundingBox between original shape and end of normal line
     * 
     * @param parX
     *            x-coordinate of tangent in original shape
     * @param parY
     *            y-coordinate of tangent in original shape
     * @return offset to transformed point.
     */
    BoundingBox getNormalOffset(float parX, float parY);

    /**
     * Returns BoundingBox between original shape and rendering shape
     * 
     * @param parX
     *            x-coordinate of tangent in original shape
     * @param parY
     *            y-coordinate of tangent in original shape
     * @return offset to transformed point.
     */
    BoundingBox getOffset(float parX, float parY);

    /**
     * Transform Quadratic segment
     * 
     * @param parXs
     *            Array with x and y coordinates of segment
     * @param offs
     *            Offset to start of segment
     * @return coordinates of both offset segments
     */
    SegmentCoords alignQuad(float[] parXs, int offs);

    /**
     * Transform Cubic segment
     * 
     * @param parXs
     *            Array with x and y coordinates of segment
     * @param offs
     *            Offset to start of segment
     * @return coordinates of both offset segments
     */
    SegmentData alignCubic(float[] parXs, int offs);
}
