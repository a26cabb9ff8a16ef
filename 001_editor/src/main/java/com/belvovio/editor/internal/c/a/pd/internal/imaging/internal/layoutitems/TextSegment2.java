/*
 * One run of text that pairs a TextRun renderer with a LayoutMeasure and sits at a fixed offset in
 * its line. Unless the options preserve text, the constructor trims the string and pulls endIndex
 * back by the number of characters removed. Width over the index range and the renderer's advance
 * are each computed once on first use and cached. A segment can place and draw itself, or
 * CompositeLayoutItem can drive it through drawLine and toShape with positions it computes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textrun.TextRun;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics.LayoutMeasure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textprocessing.FontUtils;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class TextSegment2 extends AbstractLayoutItem {
    private final TextRun renderer;
    private final LayoutMeasure metrics;
    /**
     * Negative means not yet computed. Both caches start at -1.
     */
    private float cachedWidth;
    private float cachedHeight;
    /**
     * Taken from the constructor's width argument and added to the aligned start when positioning.
     */
    private final float offset;
    private final float height;
    private final int startIndex;
    private final int endIndex;
    private final String text;

    public TextSegment2(TextLayout2 textLayout, TextRun segmentRenderer, LayoutMeasure layoutMeasure, float width, float height, int startIndex, int endIndex, String str) {
        super(textLayout);
        cachedWidth = -1.0f;
        cachedHeight = -1.0f;
        renderer = segmentRenderer;
        metrics = layoutMeasure;
        offset = width;
        this.height = height;
        // Preserved text keeps the string and both indices unchanged.
        if (textLayout.getOptions().isTextPreserved()) {
            text = str;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            return;
        }
        // the end index shrinks by the number of characters removed from the text
        text = FontUtils.trimText(str);
        this.startIndex = startIndex;
        // If trimming removes 2 characters, endIndex 10 becomes 8. startIndex is left as given.
        this.endIndex = endIndex - (str.length() - this.text.length());
    }

    protected String getText() {
        return text;
    }

    protected float getOffset() {
        return offset;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Asks the measure directly each time without caching, and uses the indices exactly as passed.
     */
    @Override
    public float measureRange(int startIndex, int endIndex) {
        return metrics.widthBetween(startIndex, endIndex);
    }

    @Override
    public float getExtent() {
        if (cachedWidth < 0.0f) {
            // Measured once over this segment's own index range and reused afterwards.
            cachedWidth = metrics.widthBetween(startIndex, endIndex);
        }
        return cachedWidth;
    }

    /**
     * Caches the renderer's advance, which alignment uses as the run's length.
     */
    private float getCachedHeight() {
        if (cachedHeight < 0.0f) {
            cachedHeight = renderer.getAdvance();
        }
        return cachedHeight;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getHorizontalStart() {
        float containerWidth = context.getWidth();
        if (FloatHelper.isPositiveInfinity(containerWidth)) {
            containerWidth = 0.0f;
        }

        // Unlike the composite line, typographic vertical mode here leaves out the left inset. The
        // vertical branches return before the offset is added.
        if (context.getOptions().isVertical()) {
            if (context.getOptions().isDirectionRightToLeft()) {
                return containerWidth - getHeight() - getInsetTop();
            }
            if (context.getOptions().isTypographic()) {
                return getHeight() + getInsetBottom();
            }
            return getHeight() + getInsetBottom() + getExtraSpace();
        }

        float alignedX;
        switch (context.getOptions().getAlignment()) {
            case 1:
                // Width 200 and advance 80 centre at 60. An offset of 10 then gives 70.
                alignedX = (containerWidth - getCachedHeight()) / 2.0f;
                break;
            case 2:
                if (context.getOptions().isDirectionRightToLeft()) {
                    alignedX = getTrailingSpace();
                } else {
                    alignedX = (containerWidth - getCachedHeight()) - getAlignedStart();
                }
                break;
            default:
                if (context.getOptions().isDirectionRightToLeft()) {
                    alignedX = (containerWidth - getCachedHeight()) - getAlignedStart();
                } else {
                    alignedX = getAlignedStart();
                }
                break;
        }

        // The offset is added only on the horizontal path.
        return alignedX + offset;
    }

    @Override
    public float getVerticalStart() {
        // Unlike the composite line, alignment 2 here also subtracts the trailing space. The
        // offset is added in every vertical case.
        if (context.getOptions().isVertical()) {
            float containerHeight = context.getHeight();
            if (FloatHelper.isPositiveInfinity(containerHeight)) {
                containerHeight = 0.0f;
            }

            float alignedY;
            switch (context.getOptions().getAlignment()) {
                case 1:
                    alignedY = (containerHeight - getCachedHeight()) / 2.0f;
                    break;
                case 2:
                    alignedY = (containerHeight - getCachedHeight()) - getTrailingSpace();
                    break;
                default:
                    alignedY = getAlignedStart();
                    break;
            }
            return alignedY + offset;
        }
        // In horizontal mode the vertical start ignores the offset.
        return getHeight() + getInsetTop();
    }

    @Override
    public void draw(GraphicsContext2 graphicsContext, float startX, float startY) {
        if (context.getOptions().isVertical()) {
            // The same axis swap as the composite line: vertical position as x, negated horizontal
            // position as y.
            drawLine(graphicsContext, startY + getVerticalStart(), -(startX + getHorizontalStart()));
        } else {
            drawLine(graphicsContext, startX + getHorizontalStart(), startY + getVerticalStart());
        }
    }

    @Override
    public Shape createShape(float v1, float v2, FontDescriptor fontDescriptor) {
        // The shared rotation is cloned so that translating and shearing leave it untouched.
        AffineTransform transform = (AffineTransform) context.getRotation().clone();
        if (context.getOptions().isVertical()) {
            transform.translate(v2+getVerticalStart(), -(v1+getHorizontalStart()));
        } else {
            transform.translate(v1+getHorizontalStart(), v2+getVerticalStart());
        }
        // slant the outline
        transform.shear(-0.17, 0.0);

        return toShape(Matrix2.wrap(transform));
    }

    @Override
    public Shape buildShape(float v1, float v2) {
        AffineTransform transform = (AffineTransform) context.getRotation().clone();
        if (context.getOptions().isVertical()) {
            transform.translate(v2 + getVerticalStart(), -(v1 + getHorizontalStart()));
        } else {
            transform.translate(v1+ getHorizontalStart(), v2 + getVerticalStart());
        }
        return toShape(Matrix2.wrap(transform));
    }

    /**
     * Draws at exactly the given point without adding the offset. CompositeLayoutItem adds
     * getOffset() itself before calling this.
     */
    void drawLine(GraphicsContext2 graphicsContext, float startX, float startY) {
        renderer.draw(graphicsContext, startX, startY);
    }

    /**
     * Returns the renderer's outline mapped through the given matrix.
     */
    Shape toShape(Matrix2 matrix2) {
        return renderer.getOutline(matrix2);
    }
}
