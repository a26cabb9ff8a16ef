/*
 * Positions a group of text runs as one unit. Children are added with offsets, and the group's
 * width grows to cover the furthest child end. draw computes one origin from alignment and
 * direction: getChildOffset gives the position along the line, getAlignedOffset the cross
 * position. In vertical text the two are swapped and the line coordinate negated. Each child is
 * then drawn at that origin plus its own base offset.
 */
package com.belvovio.editor.internal.box;

import com.belvovio.editor.internal.globalization.FloatUtils;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.textlayout.TextLayout2;

import java.util.ArrayList;
import java.util.List;

public class GroupBox extends BaseLayoutBox {
    private List<TextRunBox> children = new ArrayList<>();
    private float contentWidth = 0;
    private final int startOffset;
    private final int endOffset;
    private String text;

    public GroupBox(TextLayout2 context, int startOffset, int endOffset, String text) {
        super(context);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.text = text;
    }

    /**
     * Width is the maximum of offset plus child width over all adds, not a sum; e.g. a child of
     * width 30 at offset 0 and one of width 20 at offset 10 give 30. The offset is used only here,
     * since drawing uses each child's own base offset.
     */
    public void addChild(TextRunBox box, float offset) {
        this.children.add(box);
        this.contentWidth = Math.max(this.contentWidth, offset + box.getWidth());
    }

    @Override
    public float getWidth() {
        return this.contentWidth;
    }

    /**
     * Requires at least one child; on an empty group List.get throws IndexOutOfBoundsException.
     */
    public float getFirstChildOffset() {
        return this.children.get(0).getWidth3();
    }

    public float getChildOffset() {
        float width = this.context.getMaxWidth();
        // An unbounded max width is treated as zero, so the centered and far-end cases below then
        // compute against zero and can give negative offsets.
        if (FloatUtils.isPositiveInfinity(width)) {
            width = 0;
        }

        if (this.context.getParagraphFormat().isDirectionVertical()) {
            if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                return width - this.getFirstChildOffset() - this.getLeftEdge();
            } else if (this.context.getParagraphFormat().isGenericTypographic()) {
                return this.getFirstChildOffset() + this.getTopEdge() + this.getRightEdge();
            } else {
                float offset = this.getTrailingSpace();
                return this.getFirstChildOffset() + this.getTopEdge() + offset;
            }
        } else {
            // Alignment 1 centers the group in the width, 2 places it at the far end (the content
            // end for right-to-left), and 3 or any other value starts at the content start,
            // mirrored for right-to-left. Example: width 200, group width 80, alignment 1 gives
            // (200 - 80) / 2 = 60.
            switch (this.context.getParagraphFormat().getAlignment()) {
                case 1:
                    return (width - this.getTotalWidth()) / 2;
                case 2:
                    if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                        return this.getContentEnd();
                    }

                    return width - this.getTotalWidth() - this.getContentStart();
                case 3:
                default:
                    if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                        return width - this.getTotalWidth() - this.getContentStart();
                    }

                    return this.getContentStart();
            }
        }
    }

    /**
     * Cross-axis origin: vertical text aligns within the max height by the same codes, with
     * infinite height taken as zero; horizontal text uses the first child's getWidth3 plus the
     * left edge.
     */
    public float getAlignedOffset() {
        if (this.context.getParagraphFormat().isDirectionVertical()) {
            float height = this.context.getMaxHeight();
            if (FloatUtils.isPositiveInfinity(height)) {
                height = 0;
            }

            switch (this.context.getParagraphFormat().getAlignment()) {
                case 1:
                    return (height - this.getTotalWidth()) / 2;
                case 2:
                    return height - this.getTotalWidth();
                case 3:
                default:
                    return this.getContentStart();
            }
        } else {
            return this.getFirstChildOffset() + this.getLeftEdge();
        }
    }

    @Override
    public void draw(Graphics2 g, float x, float y) {
        if (this.context.getParagraphFormat().isDirectionVertical()) {
            // In vertical text the offsets swap roles: the cross offset is added to y and becomes
            // the first draw coordinate, while the line offset is added to x and negated.
            this.drawChildren(g, y + this.getAlignedOffset(), -(x + this.getChildOffset()));
        } else {
            this.drawChildren(g, x + this.getChildOffset(), y + this.getAlignedOffset());
        }

    }

    /**
     * Every child gets the same y; x is shifted by each child's base offset, so children keep
     * their placement relative to each other.
     */
    private void drawChildren(Graphics2 g, float x, float y) {
        for (TextRunBox current : this.children) {
            current.drawPiece(g, x + current.getBaseOffset(), y);
        }

    }

    private float getTotalWidth() {
        return this.getWidth();
    }
}
