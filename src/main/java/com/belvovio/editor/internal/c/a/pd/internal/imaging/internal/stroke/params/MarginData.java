package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.CompositeAlignment;

import java.util.List;

public class MarginData {
    /** The start point of the path the margin is generated from.
     */
    public PointF2 startPoint;

    /** The margin box of this margin.
     */
    public MarginBox box;

    /** The end point of the path the margin is generated from.
     */
    public PointF2 endPoint;

    /**
     * Initializes a new instance of the {@link MarginData} class.
     *
     * @param alignment
     *            The alignment of this data.
     * @param startX
     *            The X component of the start point of the margin.
     * @param startY
     *            The Y component of the start point of the margin.
     * @param endX
     *            The X component of the end point of the margin.
     * @param endY
     *            The Y component of the end point of the margin.
     */
    protected MarginData(Alignment alignment, float startX, float startY, float endX, float endY) {
        this(alignment, new PointF2(startX, startY), new PointF2(endX, endY));
    }

    /**
     * Initializes a new instance of the {@link MarginData} class.
     *
     * @param alignment
     *            The alignment of this data.
     * @param startPoint
     *            The start point of the path.
     * @param endPoint
     *            The end point of the path.
     */
    protected MarginData(Alignment alignment, PointF2 startPoint, PointF2 endPoint) {
        this.startPoint = startPoint;
        this.box = alignment.computeVector(endPoint.getX(), endPoint.getY());
        this.endPoint = endPoint;
    }

    public boolean isCompound() {
        return false;
    }

    public List<MarginData> getSubMargins() {
        throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins");
    }

    /**
     * Creates a margin for the alignment, based on the start and end point of the source path.
     *
     * @param alignment
     *            The alignment to use for calculating the margin.
     * @param startX
     *            The X component of the start point of the margin.
     * @param startY
     *            The Y component of the start point of the margin.
     * @param endX
     *            The X component of the end point of the margin.
     * @param endY
     *            The Y component of the end point of the margin.
     * @return The calculated margin data.
     */
    public static MarginData createMargin(Alignment alignment, float startX, float startY, float endX, float endY) {
        return createMargin(alignment, new PointF2(startX, startY), new PointF2(endX, endY));
    }

    /**
     * Creates a margin for the alignment, based on the start and end point of the source path.
     *
     * @param alignment
     *            The alignment to use for calculating the margin.
     * @param startPoint
     *            The start point of the margin.
     * @param endPoint
     *            The end point of the margin.
     * @return The calculated margin data.
     */
    public static MarginData createMargin(Alignment alignment, PointF2 startPoint, PointF2 endPoint) {

        // seperate CompoundAlignment from the rest, as the created margin type differs from a normal MarginData
        if (alignment.isComposite()) {
            return new CompoundMarginData((CompositeAlignment) alignment, startPoint, endPoint);
        } else {
            return new MarginData(alignment, startPoint, endPoint);
        }
    }
}
