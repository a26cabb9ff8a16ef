/*
 * Writes PDF graphics-state operators while mirroring the current state in a GraphicsState object,
 * so each setter can skip an operator whose value is already in effect. saveState and restoreState
 * emit q and Q and push or pop copies of that mirror, keeping it in step with the content stream's
 * own state stack. resetState must run before any other call, because the mirror starts out null.
 * The mirrored transformation matrix also drives transformBounds and transformPoint, which map
 * geometry through every cm written so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class GraphicsStateWriter {
    private final ContentContext context;
    /**
     * Holds copies of the state saved by q; each Q pops the latest copy, so saves and restores
     * must be balanced.
     */
    private final ContentStack stateStack = new ContentStack();
    private GraphicsState state;

    GraphicsStateWriter(ContentContext context) {
        this.context = context;
    }

    void resetState() {
        this.state = new GraphicsState();
    }

    void saveState(PdfStream writer) {
        writer.writeOperator("q");
        // A copy is pushed because later setters mutate the current object and would otherwise
        // alter the saved snapshot.
        this.stateStack.push(this.state.copy());
    }

    void restoreState(PdfStream writer) {
        writer.writeOperator("Q");
        this.state = (GraphicsState) this.stateStack.pop();
    }

    void concatMatrix(Matrix2 matrix, PdfStream writer) {
        // A null matrix writes nothing.
        if (matrix == null) {
            return;
        }

        // When Section2.quantizeLevel reports a level above 1, the size is written as that many
        // equal cm steps of width and height divided by the level. The linear part of the matrix
        // then follows with its translation set to zero. Otherwise the matrix is written once as
        // given.
        int level = Section2.quantizeLevel(matrix.getWidth(), matrix.getHeight());
        if (level > 1) {
            Matrix2 detailMatrix = new Matrix2();
            detailMatrix.setSize(matrix.getWidth() / level, matrix.getHeight() / level);

            for (int i = 0; i < level; i++) {
                writeMatrix(detailMatrix, writer);
            }

            Matrix2 base = new Matrix2(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), 0, 0);
            writeMatrix(base, writer);
        } else {
            writeMatrix(matrix, writer);
        }
    }

    /**
     * Every cm written is also multiplied into the mirrored matrix, so transformBounds and
     * transformPoint follow what the stream has applied.
     */
    private void writeMatrix(Matrix2 matrix, PdfStream writer) {
        writer.writeFilteredString(matrix, "cm");
        this.state.getCtm().multiply(matrix, 0);
    }

    /**
     * Writes CS or cs only when the tracked colour space differs from the requested one.
     */
    void setColorSpace(ColorSpace2 colorSpace, boolean stroking, PdfStream writer) {
        if (stroking) {
            if (colorSpace == this.state.getFillColorSpace()) {
                return;
            }

            this.state.setFillColorSpace(colorSpace);
        } else {
            if (colorSpace == this.state.getStrokeColorSpace()) {
                return;
            }

            this.state.setStrokeColorSpace(colorSpace);
        }

        writer.writeEntries("/{0} {1}",
            colorSpace.getName(),
            stroking ? "CS" : "cs");
    }

    /**
     * Writes an RGB colour with RG or rg, and skips it when the tracked space is already DeviceRGB
     * and the colour is equal. The colour operator carries no alpha, so alpha goes into an
     * ExtGState resource written before the colour.
     */
    void setColor(DrawingColor color, boolean stroking, PdfStream writer) {
        if (stroking) {
            if (this.state.getFillColorSpace() == ColorSpace2.getDeviceRgb() &&
                DrawingColor.isEqual(color, this.state.getFillColor())) {
                return;
            }

            this.state.setFillColorSpace(ColorSpace2.getDeviceRgb());
            this.state.setFillColor(color);
        } else {
            if (this.state.getStrokeColorSpace() == ColorSpace2.getDeviceRgb() &&
                DrawingColor.isEqual(color, this.state.getStrokeColor())) {
                return;
            }

            this.state.setStrokeColorSpace(ColorSpace2.getDeviceRgb());
            this.state.setStrokeColor(color);
        }

        // A colour with alpha below 255 stores alpha/255 in the mirror (128 gives about 0.502) and
        // writes a new gs resource carrying both alphas.
        if (color.getAlpha() < 255) {
            GraphicsStateResource resource = this.context.getResources().createGraphicsStateResource();
            float alpha = (float) color.getAlpha() / 255;
            if (stroking) {
                this.state.setFillAlpha(alpha);
            } else {
                this.state.setStrokeAlpha(alpha);
            }

            resource.setFillAlpha(this.state.getStrokeAlpha());
            resource.setStrokeAlpha(this.state.getFillAlpha());
            applyExtGState(resource, writer);
        } else if (isTransparent()) {
            GraphicsStateResource resource = this.context.getResources().createGraphicsStateResource();
            if (stroking) {
                this.state.setFillAlpha(1);
            } else {
                this.state.setStrokeAlpha(1);
            }

            resource.setFillAlpha(this.state.getStrokeAlpha());
            resource.setStrokeAlpha(this.state.getFillAlpha());
            applyExtGState(resource, writer);
        }

        writer.writeEntries("{0} {1}",
            Section2.colorToString(color),
            stroking ? "RG" : "rg");
    }

    /**
     * This setter and the text, font and line setters below share one pattern. Each compares the
     * value with the mirror and returns if it is unchanged; otherwise it updates the mirror and
     * writes its operator (TL, Tf, Tr, Tc, w, J, j, M).
     */
    void setTextLeading(float leading, PdfStream writer) {
        if (leading == this.state.getTextLeading()) {
            return;
        }

        this.state.setTextLeading(leading);
        writer.writeEntry("{0} TL", Section2.formatFloat(leading));
    }

    void setFont(FontBase font, float size, PdfStream writer) {
        // Fonts are compared by reference, so an equal but distinct FontBase instance still writes
        // Tf.
        if (font == this.state.getFont() && size == this.state.getFontSize()) {
            return;
        }

        this.state.setFont(font);
        this.state.setFontSize(size);
        writer.writeEntries("/{0} {1} Tf",
            font.getResourceName(),
            Section2.formatFloat(size));
    }

    void setTextRenderMode(int textRenderingMode, PdfStream writer) {
        if (textRenderingMode == this.state.getTextRenderingMode()) {
            return;
        }

        this.state.setTextRenderingMode(textRenderingMode);
        writer.writeEntry("{0} Tr",
            NumberFormatUtil.formatIntGeneral(textRenderingMode));
    }

    void setCharSpacing(float charSpacing, PdfStream writer) {
        if (charSpacing == this.state.getCharSpacing()) {
            return;
        }

        this.state.setCharSpacing(charSpacing);
        writer.writeEntry("{0} Tc", Section2.formatFloat(charSpacing));
    }

    void setLineWidth(float lineWidth, PdfStream writer) {
        if (lineWidth == this.state.getLineWidth()) {
            return;
        }

        this.state.setLineWidth(lineWidth);
        writer.writeEntry("{0} w", Section2.formatFloat(lineWidth));
    }

    void setLineCap(int lineCap, PdfStream writer) {
        if (lineCap == this.state.getLineCap()) {
            return;
        }

        this.state.setLineCap(lineCap);
        writer.writeEntry("{0} J", NumberFormatUtil.formatIntGeneral(lineCap));
    }

    void setLineJoin(int lineJoin, PdfStream writer) {
        if (lineJoin == this.state.getLineJoin()) {
            return;
        }

        this.state.setLineJoin(lineJoin);
        writer.writeEntry("{0} j", NumberFormatUtil.formatIntGeneral(lineJoin));
    }

    void setMiterLimit(float miterLimit, PdfStream writer) {
        if (miterLimit == this.state.getMiterLimit()) {
            return;
        }

        this.state.setMiterLimit(miterLimit);
        writer.writeEntry("{0} M", Section2.formatFloat(miterLimit));
    }

    private static void applyExtGState(GraphicsStateResource resource, PdfStream writer) {
        writer.writeEntry("/{0} gs", resource.getResourceName());
    }

    /**
     * Maps two opposite corners through the current matrix and rebuilds an axis-aligned rectangle
     * from their minimums and absolute differences, which handles flips. Under a matrix that
     * scales by 2 and negates y, corners (1,2) and (3,4) become (2,-4) and (6,-8), giving x 2, y
     * -8, width 4, height 4.
     */
    RectangleF2 transformBounds(RectangleF2 rectangleF) {
        PointF2[] pointArray = new PointF2[] {
            new PointF2(rectangleF.getLeft(), rectangleF.getBottom()),
            new PointF2(rectangleF.getRight(), rectangleF.getTop())};

        this.state.getCtm().transformPoints(pointArray);
        return new RectangleF2(ExtendedMath.min(pointArray[0].getX(), pointArray[1].getX()),
            ExtendedMath.min(pointArray[0].getY(), pointArray[1].getY()),
            ExtendedMath.abs(pointArray[0].getX() - pointArray[1].getX()),
            ExtendedMath.abs(pointArray[0].getY() - pointArray[1].getY()));
    }

    PointF2 transformPoint(PointF2 pointF) {
        // The point is copied first because transformPoints rewrites the array entries, which
        // leaves the caller's point unchanged.
        PointF2[] pointArray = new PointF2[] {
            pointF.copy()};

        this.state.getCtm().transformPoints(pointArray);
        return pointArray[0];
    }

    GraphicsState getState() {
        return this.state;
    }

    /**
     * True when either the fill or the stroke alpha in the mirror is below 1; setColor uses this
     * to decide whether an opaque colour needs a resetting gs.
     */
    boolean isTransparent() {
        return this.state.getFillAlpha() < 1
            || this.state.getStrokeAlpha() < 1;
    }
}
