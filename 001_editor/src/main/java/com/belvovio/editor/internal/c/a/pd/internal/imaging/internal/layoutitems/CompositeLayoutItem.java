/*
 * Groups TextSegment2 runs into one line item that covers startIndex..endIndex of the layout's
 * text. addSegment appends segments in order and grows the line's extent to the farthest right
 * edge seen so far. That extent drives horizontal or vertical alignment within the container.
 * draw, createShape and buildShape first place the whole line and then shift each segment by its
 * own offset. Height comes from the first segment, so at least one segment must be added before
 * the line is positioned or measured for height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

public class CompositeLayoutItem extends AbstractLayoutItem {
    private final int startIndex;
    private final int endIndex;
    /**
     * Segments are kept in the order they are added. measureRange stops at the first segment that
     * starts at or after the range end, so segments must be added in ascending index order.
     */
    private List<TextSegment2> segments;
    /**
     * Farthest right edge among the added segments. It starts at 0 and only ever grows.
     */
    private float maxExtent;
    private String label;

    public CompositeLayoutItem(TextLayout2 textLayout, int startIndex, int endIndex, String header) {
        super(textLayout);
        segments = new ArrayList<>();
        maxExtent = 0.0f;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        label = header;
    }

    /**
     * The extent grows to offset plus segment extent. With offset 20 and extent 30 it becomes at
     * least 50, and a later, shorter segment never shrinks it. The offset argument is used here,
     * while drawing uses segment.getOffset().
     */
    public void addSegment(TextSegment2 textSegment, float offset) {
        segments.add(textSegment);
        maxExtent = Math.max(maxExtent, offset + textSegment.getExtent());
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        return endIndex;
    }

    @Override
    public float measureRange(int startIndex, int endIndex) {
        float totalWidth = 0.0f;
        TextSegment2 lastSegment = null;
        for (TextSegment2 segment : segments) {
            if (endIndex <= segment.getStartIndex()) {
                break;
            }
            if (startIndex >= segment.getEndIndex()) {
                continue;
            }
            int rangeStart = Math.max(segment.getStartIndex(), startIndex);
            int rangeEnd = Math.min(segment.getEndIndex(), endIndex);
            totalWidth += context.getCharX(rangeStart, rangeEnd);
            lastSegment = segment;
        }

        if (lastSegment != null) {
            totalWidth += lastSegment.getOffset();
        }
        return totalWidth;
    }

    @Override
    public float getExtent() {
        return maxExtent;
    }

    @Override
    public float getHeight() {
        // An empty segment list throws IndexOutOfBoundsException here.
        return segments.get(0).getHeight();
    }

    @Override
    public float getHorizontalStart() {
        float containerWidth = context.getWidth();
        // An unbounded container width counts as 0, so centred or end-aligned lines get a start
        // that is zero or negative.
        if (FloatHelper.isPositiveInfinity(containerWidth)) {
            containerWidth = 0.0f;
        }

        // In vertical mode the horizontal start depends only on direction and typographic mode,
        // not on alignment.
        if (context.getOptions().isVertical()) {
            if (context.getOptions().isDirectionRightToLeft()) {
                return containerWidth - getHeight() - getInsetTop();
            }
            if (context.getOptions().isTypographic()) {
                return getHeight() + getInsetBottom() + getInsetLeft();
            }
            return getHeight() + getInsetBottom() + getExtraSpace();
        }

        float alignedX;
        switch (context.getOptions().getAlignment()) {
            case 1:
                // Alignment 1 centres the line: width 200 and extent 80 give 60.
                alignedX = (containerWidth - getMaxExtentWidth()) / 2.0f;
                break;
            case 2:
                // For alignment 2, right-to-left uses the trailing space. Left-to-right puts the
                // line against the far edge, less the aligned start.
                if (context.getOptions().isDirectionRightToLeft()) {
                    alignedX = getTrailingSpace();
                } else {
                    alignedX = (containerWidth - getMaxExtentWidth()) - getAlignedStart();
                }
                break;
            default:
                // The default alignment mirrors alignment 2: right-to-left pushes the line to the
                // far edge, left-to-right starts at the aligned start.
                if (context.getOptions().isDirectionRightToLeft()) {
                    alignedX = (containerWidth - getMaxExtentWidth()) - getAlignedStart();
                } else {
                    alignedX = getAlignedStart();
                }
                break;
        }

        return alignedX;
    }

    @Override
    public float getVerticalStart() {
        // In vertical mode alignment runs along the container height. Horizontal lines instead sit
        // at height plus top inset.
        if (context.getOptions().isVertical()) {
            float containerHeight = context.getHeight();
            if (FloatHelper.isPositiveInfinity(containerHeight)) {
                containerHeight = 0.0f;
            }

            float alignedY;
            switch (context.getOptions().getAlignment()) {
                case 1:
                    alignedY = (containerHeight - getMaxExtentWidth()) / 2.0f;
                    break;
                case 2:
                    alignedY = containerHeight - getMaxExtentWidth();
                    break;
                default:
                    alignedY = getAlignedStart();
                    break;
            }
            return alignedY;
        }
        return getHeight() + getInsetTop();
    }

    @Override
    public void draw(GraphicsContext2 graphicsContext, float startX, float startY) {
        if (context.getOptions().isVertical()) {
            // Vertical mode swaps the axes: the vertical position becomes x and the negated
            // horizontal position becomes y.
            drawSegments(graphicsContext, startY + getVerticalStart(), -(startX + getHorizontalStart()));
        } else {
            drawSegments(graphicsContext, startX + getHorizontalStart(), startY + getVerticalStart());
        }
    }

    private void drawSegments(GraphicsContext2 graphicsContext, float offsetX, float offsetY) {
        for (TextSegment2 segment : segments) {
            // Each segment is drawn at the line start plus its own offset, all on the same y.
            segment.drawLine(graphicsContext, offsetX + segment.getOffset(), offsetY);
        }
    }

    @Override
    public Shape createShape(float startX, float startY, FontDescriptor fontDescriptor) {
        GeneralPath path = new GeneralPath();
        for (TextSegment2 segment : segments) {
            // The rotation is cloned so that translate and shear change only this copy, never the
            // layout's shared transform.
            AffineTransform transform = (AffineTransform) context.getRotation().clone();
            if (context.getOptions().isVertical()) {
                // In vertical mode the segment offset moves along the second translate coordinate,
                // matching the axis swap in draw.
                transform.translate(startY + getVerticalStart(), -(startX + getHorizontalStart()) + segment.getOffset());
            } else {
                transform.translate(startX + getHorizontalStart() + segment.getOffset(), startY + getVerticalStart());
            }
            // slant the outline
            transform.shear(-0.17d, 0.0d);
            // Shear is concatenated after translate, so each outline is slanted about its own
            // segment origin before it is moved. Appending with connect false keeps every segment
            // a separate subpath.
            path.append(segment.toShape(Matrix2.wrap(transform)), false);
        }
        return path;
    }

    @Override
    public Shape buildShape(float startX, float startY) {
        GeneralPath path = new GeneralPath();
        for (TextSegment2 segment : segments) {
            AffineTransform transform = (AffineTransform) context.getRotation().clone();
            if (context.getOptions().isVertical()) {
                transform.translate(startY + getVerticalStart(), -(startX + getHorizontalStart()) + segment.getOffset());
            } else {
                transform.translate(startX + getHorizontalStart() + segment.getOffset(), startY + getVerticalStart());
            }
            // Same placement as createShape, but without the slant.
            path.append(segment.toShape(Matrix2.wrap(transform)), false);
        }
        return path;
    }

    /**
     * The extent is the widest right edge, which serves as the line's width in alignment.
     */
    private float getMaxExtentWidth() {
        return getExtent();
    }
}
