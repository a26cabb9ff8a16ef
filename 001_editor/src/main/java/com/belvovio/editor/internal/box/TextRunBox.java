/*
 * A single run of text placed on a line. It wraps a Piece that draws and measures glyphs, a
 * MeasureSource that gives advances by index, and a fixed x offset within its group. The run can
 * be drawn alone through draw, which computes its own aligned position from the context's format.
 * A GroupBox instead calls drawPiece, supplying the origin and adding only this run's base offset.
 * Both widths are measured lazily and cached.
 */
package com.belvovio.editor.internal.box;

import com.belvovio.editor.internal.globalization.FloatUtils;
import com.belvovio.editor.internal.measure.MeasureSource;
import com.belvovio.editor.internal.raster.FontStyleAttributes;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.textlayout2.Piece;

public class TextRunBox extends BaseLayoutBox {
    private final Piece piece;
    private final MeasureSource measure;
    private final float offsetX;
    private final float width;
    private final int startIndex;
    private final int endIndex;
    private final String text;
    /**
     * A negative value means not yet measured; a result of zero is cached like any other, and
     * neither cache is refreshed after its first fill.
     */
    private float cachedAdvance = -1;
    private float cachedPieceWidth = -1;

    public TextRunBox(TextLayout2 context, Piece piece, MeasureSource measure, float offsetX, float width, int startIndex, int endIndex, String text) {
        super(context);
        this.piece = piece;
        this.measure = measure;
        this.offsetX = offsetX;
        this.width = width;
        // Unless the format keeps text as is, the text is normalized and the end index shifted by
        // the change in length, so startIndex..endIndex still spans the run; e.g. 10 characters
        // normalized to 8 with endIndex 10 give endIndex 8.
        if (context.getParagraphFormat().isTextPreserved()) {
            this.text = text;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        } else {
            this.text = FontStyleAttributes.normalize(text);
            this.startIndex = startIndex;
            // shift the end by the number of characters removed by normalization
            this.endIndex = endIndex - (text.length() - this.text.length());
        }

    }

    protected float getBaseOffset() {
        return this.offsetX;
    }

    @Override
    public float getWidth() {
        // Advance comes from the measure source over startIndex..endIndex, separate from the
        // piece's own width used for alignment below.
        if (this.cachedAdvance < 0) {
            this.cachedAdvance = this.measure.advanceBetween(this.startIndex, this.endIndex);
        }

        return this.cachedAdvance;
    }

    private float getPieceWidth() {
        if (this.cachedPieceWidth < 0) {
            this.cachedPieceWidth = this.piece.getWidth();
        }

        return this.cachedPieceWidth;
    }

    public float getWidth3() {
        return this.width;
    }

    /**
     * Position along the line, following the same cases as GroupBox.getChildOffset but with the
     * piece width, and offsetX added in the horizontal cases. Example: max width 300, piece width
     * 100, offsetX 20, alignment 1 gives (300 - 100) / 2 + 20 = 120.
     */
    public float getAlignedStart() {
        float width = this.context.getMaxWidth();
        if (FloatUtils.isPositiveInfinity(width)) {
            width = 0;
        }

        if (this.context.getParagraphFormat().isDirectionVertical()) {
            if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                return width - this.getWidth3() - this.getLeftEdge();
            } else if (this.context.getParagraphFormat().isGenericTypographic()) {
                return this.getWidth3() + this.getTopEdge();
            } else {
                float offset = this.getTrailingSpace();
                return this.getWidth3() + this.getTopEdge() + offset;
            }
        } else {
            switch (this.context.getParagraphFormat().getAlignment()) {
                case 1:
                    return (width - this.getPieceWidth()) / 2.0F + this.offsetX;
                case 2:
                    if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                        return this.getContentEnd() + this.offsetX;
                    }

                    return width - this.getPieceWidth() - this.getContentStart() + this.offsetX;
                case 3:
                default:
                    if (this.context.getParagraphFormat().isDirectionRightToLeft()) {
                        return width - this.getPieceWidth() - this.getContentStart() + this.offsetX;
                    }

                    return this.getContentStart() + this.offsetX;
            }
        }
    }

    /**
     * Cross position: vertical text aligns within the max height (infinite taken as zero) by the
     * same codes with offsetX added, and alignment 2 also subtracts the content end; horizontal
     * text uses getWidth3 plus the left edge.
     */
    public float getAlignedEnd() {
        if (this.context.getParagraphFormat().isDirectionVertical()) {
            float height = this.context.getMaxHeight();
            if (FloatUtils.isPositiveInfinity(height)) {
                height = 0;
            }

            switch (this.context.getParagraphFormat().getAlignment()) {
                case 1:
                    return (height - this.getPieceWidth()) / 2.0F + this.offsetX;
                case 2:
                    return height - this.getPieceWidth() - this.getContentEnd() + this.offsetX;
                case 3:
                default:
                    return this.getContentStart() + this.offsetX;
            }
        } else {
            return this.getWidth3() + this.getLeftEdge();
        }
    }

    @Override
    public void draw(Graphics2 g, float x, float y) {
        // As in GroupBox, vertical text swaps the two coordinates and negates the line one.
        if (this.context.getParagraphFormat().isDirectionVertical()) {
            this.drawPiece(g, y + this.getAlignedEnd(), -(x + this.getAlignedStart()));
        } else {
            this.drawPiece(g, x + this.getAlignedStart(), y + this.getAlignedEnd());
        }

    }

    /**
     * Draws the piece exactly at the given point with no alignment; GroupBox supplies the point.
     */
    void drawPiece(Graphics2 g, float x, float y) {
        this.piece.draw(g, x, y);
    }
}
