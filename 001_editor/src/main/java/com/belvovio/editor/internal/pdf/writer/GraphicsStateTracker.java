/*
 * Writes PDF content-stream state operators only when the requested value differs from the last
 * one written, keeping that value in a GraphicsState. resetState must run first, since every other
 * method reads the current state. saveState and restoreState pair q and Q with a stack of state
 * copies, and transforms written here also update the tracked matrix used by transformBounds and
 * transformPoint.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

class GraphicsStateTracker {
    private final DocumentContext context;
    /**
     * Holds the copies pushed by saveState and popped last-in-first-out by restoreState, so the
     * two calls must nest like the q and Q they write.
     */
    private final ObjectStack stateStack = new ObjectStack();
    private GraphicsState graphicsState;

    GraphicsStateTracker(DocumentContext context) {
        this.context = context;
    }

    void resetState() {
        this.graphicsState = new GraphicsState();
    }

    void saveState(StreamObject stream) {
        stream.writeOperator("q");
        // A duplicate is pushed so later changes to the live state, its matrix included, leave the
        // saved copy untouched.
        this.stateStack.push(this.graphicsState.duplicate());
    }

    void restoreState(StreamObject stream) {
        stream.writeOperator("Q");
        this.graphicsState = (GraphicsState) this.stateStack.pop();
    }

    void writeTransform(Matrix2 matrix, StreamObject stream) {
        if (matrix == null) {
            return;
        }

        // A large translation is written as several smaller steps, followed by the linear part
        int count = ContentWriter.splitCount(matrix.getOffsetX(), matrix.getOffsetY());
        // Each cm multiplies onto the current matrix, so the translation steps followed by the
        // linear part give the same overall transform; with count 3 and offset (300, 0), translate
        // (100, 0) is written three times, then the matrix with zero offsets.
        if (count > 1) {
            Matrix2 scaleMatrix = new Matrix2();
            scaleMatrix.translate(matrix.getOffsetX() / count, matrix.getOffsetY() / count);

            for (int i = 0; i < count; ++i) {
                this.writeMatrix(scaleMatrix, stream);
            }

            scaleMatrix = new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), 0.0F, 0.0F);
            this.writeMatrix(scaleMatrix, stream);
        } else {
            this.writeMatrix(matrix, stream);
        }
    }

    /**
     * Every matrix written is also multiplied into the tracked matrix, so later bounds and points
     * use the transform in effect in the stream.
     */
    private void writeMatrix(Matrix2 matrix, StreamObject stream) {
        stream.writeMatrixAndName(matrix, "cm");
        this.graphicsState.getMatrix().multiply(matrix, 0);
    }

    /**
     * Color spaces are compared by identity; a stroking request is kept in the fill-color-space
     * slot and a non-stroking one in the stroke slot, the same slots setColor reads, and CS or cs
     * is written only on a change.
     */
    void setColorSpace(ColorSpace3 colorSpace, boolean stroke, StreamObject stream) {
        if (stroke) {
            if (colorSpace == this.graphicsState.getFillColorSpace()) {
                return;
            }

            this.graphicsState.setFillColorSpace(colorSpace);
        } else {
            if (colorSpace == this.graphicsState.getStrokeColorSpace()) {
                return;
            }

            this.graphicsState.setStrokeColorSpace(colorSpace);
        }

        stream.writeOperatorTriple("/{0} {1}", colorSpace.getName(), stroke ? "CS" : "cs");
    }

    void setColor(Color2 color, boolean stroke, StreamObject stream) {
        if (stroke) {
            // Skips writing when this side is already RGB with an equal color; since RG or rg
            // switches a side to RGB, the slot is updated to match.
            if (this.graphicsState.getFillColorSpace() == ColorSpace3.getRgb() && Color2.areEqual(color, this.graphicsState.getStrokeColor())) {
                return;
            }

            this.graphicsState.setFillColorSpace(ColorSpace3.getRgb());
            this.graphicsState.setStrokeColor(color);
        } else {
            if (this.graphicsState.getStrokeColorSpace() == ColorSpace3.getRgb() && Color2.areEqual(color, this.graphicsState.getFillColor())) {
                return;
            }

            this.graphicsState.setStrokeColorSpace(ColorSpace3.getRgb());
            this.graphicsState.setFillColor(color);
        }

        // Transparency goes through an extended graphics state; it is reset once opaque colors follow
        if (color.getAlpha() < 255) {
            // For stroking the alpha goes into the fill-alpha slot, and the swap below moves it
            // into the stroke alpha of the new state; a stroke color with alpha 128 gives about
            // 0.502 while the fill alpha keeps its last value.
            AlphaGraphicsState state = this.context.getImageCache().createGraphicsState();
            float alpha = color.getAlpha() / 255.0F;
            if (stroke) {
                this.graphicsState.setFillAlpha(alpha);
            } else {
                this.graphicsState.setStrokeAlpha(alpha);
            }

            state.setFillAlpha(this.graphicsState.getStrokeAlpha());
            state.setStrokeAlpha(this.graphicsState.getFillAlpha());
            applyExtGState(state, stream);
        } else if (this.hasAlpha()) {
            AlphaGraphicsState state = this.context.getImageCache().createGraphicsState();
            if (stroke) {
                this.graphicsState.setFillAlpha(1.0F);
            } else {
                this.graphicsState.setStrokeAlpha(1.0F);
            }

            state.setFillAlpha(this.graphicsState.getStrokeAlpha());
            state.setStrokeAlpha(this.graphicsState.getFillAlpha());
            applyExtGState(state, stream);
        }

        stream.writeOperatorTriple("{0} {1}", ContentWriter.formatColor(color), stroke ? "RG" : "rg");
    }

    void setTextLeading(float leading, StreamObject stream) {
        // Leading is cached in the text-rise slot, which starts at 0, so a first leading of 0
        // writes no TL.
        if (leading == this.graphicsState.getTextRise()) {
            return;
        }

        this.graphicsState.setTextRise(leading);
        stream.writeOperatorPair("{0} TL", ContentWriter.formatNumber(leading));
    }

    void setFont(FontResource font, float size, StreamObject stream) {
        // The font is compared by identity and the size by exact float equality.
        if (font == this.graphicsState.getFont() && size == this.graphicsState.getFontSize()) {
            return;
        }

        this.graphicsState.setFont(font);
        this.graphicsState.setFontSize(size);
        stream.writeOperatorTriple("/{0} {1} Tf", font.getResourceName(), ContentWriter.formatNumber(size));
    }

    void setRenderingMode(int renderingMode, StreamObject stream) {
        if (renderingMode == this.graphicsState.getRenderingMode()) {
            return;
        }

        this.graphicsState.setRenderingMode(renderingMode);
        stream.writeOperatorPair("{0} Tr", NumberParser.format(renderingMode));
    }

    void setCharSpacing(float charSpacing, StreamObject stream) {
        if (charSpacing == this.graphicsState.getCharSpacing()) {
            return;
        }

        this.graphicsState.setCharSpacing(charSpacing);
        stream.writeOperatorPair("{0} Tc", ContentWriter.formatNumber(charSpacing));
    }

    void setLineWidth(float lineWidth, StreamObject stream) {
        // Line width is cached in the horizontal-scaling slot, which starts at 1, so a first width
        // of 1 writes no w.
        if (lineWidth == this.graphicsState.getHorizontalScaling()) {
            return;
        }

        this.graphicsState.setHorizontalScaling(lineWidth);
        stream.writeOperatorPair("{0} w", ContentWriter.formatNumber(lineWidth));
    }

    void setLineCap(int lineCap, StreamObject stream) {
        if (lineCap == this.graphicsState.getLineCap()) {
            return;
        }

        this.graphicsState.setLineCap(lineCap);
        stream.writeOperatorPair("{0} J", NumberParser.format(lineCap));
    }

    void setLineJoin(int lineJoin, StreamObject stream) {
        if (lineJoin == this.graphicsState.getLineJoin()) {
            return;
        }

        this.graphicsState.setLineJoin(lineJoin);
        stream.writeOperatorPair("{0} j", NumberParser.format(lineJoin));
    }

    void setMiterLimit(float miterLimit, StreamObject stream) {
        if (miterLimit == this.graphicsState.getMiterLimit()) {
            return;
        }

        this.graphicsState.setMiterLimit(miterLimit);
        stream.writeOperatorPair("{0} M", ContentWriter.formatNumber(miterLimit));
    }

    private static void applyExtGState(AlphaGraphicsState state, StreamObject stream) {
        stream.writeOperatorPair("/{0} gs", state.getResourceName());
    }

    RectangleF2 transformBounds(RectangleF2 rect) {
        // Only the top-left and bottom-right corners are mapped, and the result spans them; a
        // scale of 2 turns (0, 0, 10, 20) into (0, 0, 20, 40).
        PointF2[] points = new PointF2[]{new PointF2(rect.getLeft(), rect.getTop()), new PointF2(rect.getRight(), rect.getBottom())};
        this.graphicsState.getMatrix().transformPoints(points);
        return new RectangleF2(
                MathUtils.min(points[0].getX(), points[1].getX()),
                MathUtils.min(points[0].getY(), points[1].getY()),
                MathUtils.abs(points[0].getX() - points[1].getX()),
                MathUtils.abs(points[0].getY() - points[1].getY())
        );
    }

    PointF2 transformPoint(PointF2 point) {
        // The input point is copied so the caller's point stays unchanged.
        PointF2[] points = new PointF2[]{point.copy()};
        this.graphicsState.getMatrix().transformPoints(points);
        return points[0];
    }

    GraphicsState getState() {
        return this.graphicsState;
    }

    boolean hasAlpha() {
        // True while either slot holds an alpha below 1, which setColor uses to decide whether an
        // opaque color must write a reset state.
        return this.graphicsState.getFillAlpha() < 1.0F || this.graphicsState.getStrokeAlpha() < 1.0F;
    }
}
