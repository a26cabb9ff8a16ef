/*
 * Writes PDF content-stream operators to a caller-supplied PdfStream while mirroring the current
 * graphics state in a GraphicsState, so setters that would not change anything write nothing.
 * reset() must run before any other call, because state stays null until then. saveState and
 * restoreState pair "q"/"Q" with a push and pop of state copies, so they must nest exactly as the
 * operators do. Every matrix written through concatMatrix is also multiplied into the tracked
 * transform, which transformRectangle and transformPoint use to map coordinates.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ContentStreamWriter {
    private final PdfWriterContext document;
    /**
     * Holds copies taken by saveState, so later changes to the live state leave the saved ones
     * untouched.
     */
    private final Stack<GraphicsState> stateStack = new Stack<GraphicsState>();
    private GraphicsState state;
    /**
     * Set to true once a color with alpha below 255 has been written through an ExtGState.
     */
    private boolean transparencyUsed;

    public ContentStreamWriter(PdfWriterContext document) {
        this.document = document;
    }

    public final void reset() {
        state = new GraphicsState();
    }

    public final void saveState(PdfStream output) {
        output.writeLine("q");
        stateStack.push(state.copy());
    }

    public final void restoreState(PdfStream output) {
        output.writeLine("Q");
        state = stateStack.pop();
    }

    public final void concatMatrix(Matrix2 value, PdfStream output) {
        // When more than one step is needed, the offset is written as several equal translations.
        int repeats = value != null ? PdfStreamWriter.encodeFloatPair(value.getOffsetX(), value.getOffsetY()) : 0;
        // Translations go first and the linear part last, so under the PDF cm rule (new CTM = M ×
        // CTM) their product equals the original matrix. Example: with repeats 3 and offset (300,
        // 90), three "cm" translations of (100, 30) are written, then the matrix with offset (0,
        // 0).
        if (repeats > 1) {
            Matrix2 translateMatrix = new Matrix2();
            translateMatrix.translate(value.getOffsetX() / repeats, value.getOffsetY() / repeats);

            for (int i = 0; i < repeats; i++) {
                writeMatrix(translateMatrix, output);
            }

            writeMatrix(new Matrix2(
                    value.getM11(), value.getM12(), value.getM21(), value.getM22(),
                    0, 0),
                    output);
        } else {
            writeMatrix(value, output);
        }
    }

    private void writeMatrix(Matrix2 value, PdfStream output) {
        output.writeObjectAndText(value, "cm");
        // Keeps the tracked transform in step with what the stream now holds, so later point
        // mapping matches the rendered result.
        state.getTransform().multiply(value, 0);
    }

    public final void setColor(ColorSpace2 value, boolean stroking, PdfStream output) {
        if (stroking) {
            // Color spaces are compared by reference, and only the space operator ("CS" or "cs")
            // is written; no color values follow.
            if (value == state.getStrokeColorSpace()) {
                return;
            }

            state.setStrokeColorSpace(value);
        } else {
            if (value == state.getFillColorSpace()) {
                return;
            }

            state.setFillColorSpace(value);
        }

        output.writeLineTriple("/{0} {1}", value.getName(), stroking ? "CS" : "cs");
    }

    public final void setColor(Color2 value, boolean stroking, PdfStream output) {
        if (stroking) {
            // A repeat is skipped only when the channel is already DeviceRGB and the color is
            // equal; setting the space here means a later setColor(ColorSpace2) for DeviceRGB is
            // also skipped.
            if (state.getStrokeColorSpace() == ColorSpace2.getDeviceRgb() && Color2.areEqual(value, state.getStrokeColor())) {
                return;
            }

            state.setStrokeColorSpace(ColorSpace2.getDeviceRgb());
            state.setStrokeColor(value);
        } else {
            if (state.getFillColorSpace() == ColorSpace2.getDeviceRgb() && Color2.areEqual(value, state.getFillColor())) {
                return;
            }

            state.setFillColorSpace(ColorSpace2.getDeviceRgb());
            state.setFillColor(value);
        }

        // Each partially transparent color creates a new ExtGState resource. Both alphas are
        // copied into it because "gs" sets stroke and fill alpha together, so the other channel
        // keeps its current value. Example: fill alpha 128 gives 128 / 255 ≈ 0.502 for /ca, while
        // /CA keeps the stroke alpha.
        if (value.getAlpha() < 0xFF) {
            TransparencyState transparency = document.getResourceFactory().createTransparencyState();

            float alpha = value.getAlpha() / 255f;
            if (stroking) {
                state.setStrokeAlpha(alpha);
            } else {
                state.setFillAlpha(alpha);
            }

            transparency.setFillAlpha(state.getFillAlpha());
            transparency.setStrokeAlpha(state.getStrokeAlpha());

            writeExtGState(transparency, output);
            transparencyUsed = true;

        } else if (isTransparent()) {
            TransparencyState localExtGState = document.getResourceFactory().createTransparencyState();

            float alpha = 1f;
            if (stroking) {
                state.setStrokeAlpha(alpha);
            } else {
                state.setFillAlpha(alpha);
            }

            localExtGState.setFillAlpha(state.getFillAlpha());
            localExtGState.setStrokeAlpha(state.getStrokeAlpha());

            writeExtGState(localExtGState, output);
        }

        // Written after any "gs", so the color operator follows the alpha change in the stream.
        output.writeLineTriple(
                "{0} {1}",
                PdfStreamWriter.formatColor(value),
                stroking ? "RG" : "rg");
    }

    public final void setLeading(float value, PdfStream output) {
        // Same skip-if-unchanged pattern as the other setters below; the comparison is exact float
        // equality, so any different value, however close, is written.
        if (value == state.getLeading()) {
            return;
        }

        state.setLeading(value);
        output.writeLinePair("{0} TL", PdfStreamWriter.formatNumber(value));
    }

    public final void setFont(FontProgram value, float pointSize, PdfStream output) {
        // Both font and size must match to skip; changing only the size still rewrites "Tf" with
        // the font's resource name.
        if (value == state.getFont() && pointSize == state.getFontSize()) {
            return;
        }

        state.setFont(value);
        state.setFontSize(pointSize);
        output.writeLineTriple("/{0} {1} Tf", value.getResourceName(), PdfStreamWriter.formatNumber(pointSize));
    }

    public final void setTextRenderMode(int value, PdfStream output) {
        if (value == state.getTextRenderMode()) {
            return;
        }

        state.setTextRenderMode(value);
        output.writeLinePair("{0} Tr", Formats.format(value));
    }

    public final void setCharSpacing(float value, PdfStream output) {
        if (value == state.getCharSpacing()) {
            return;
        }

        state.setCharSpacing(value);
        output.writeLinePair("{0} Tc", PdfStreamWriter.formatNumber(value));
    }

    public final void setLineWidth(float value, PdfStream output) {
        if (value == state.getLineWidth()) {
            return;
        }

        state.setLineWidth(value);
        output.writeLinePair("{0} w", PdfStreamWriter.formatNumber(value));
    }

    public final void setLineCap(int value, PdfStream output) {
        if (value == state.getLineCap()) {
            return;
        }

        state.setLineCap(value);
        output.writeLinePair("{0} J", Formats.format(value));
    }

    public final void setLineJoin(int value, PdfStream output) {
        if (value == state.getLineJoin()) {
            return;
        }

        state.setLineJoin(value);
        output.writeLinePair("{0} j", Formats.format(value));
    }

    public final void setMiterLimit(float value, PdfStream output) {
        if (value == state.getMiterLimit()) {
            return;
        }

        state.setMiterLimit(value);
        output.writeLinePair("{0} M", PdfStreamWriter.formatNumber(value));
    }

    private static void writeExtGState(TransparencyState v, PdfStream output) {
        output.writeLinePair("/{0} gs", v.getResourceName());
    }

    /**
     * Only the top-left and bottom-right corners are mapped, and the result spans those two
     * points. Example: with x' = 2x + 10, y' = 2y, the rectangle (1, 1, 3, 4) maps its corners to
     * (12, 2) and (18, 10), giving (12, 2, 6, 8).
     */
    public final RectangleF2 transformRectangle(RectangleF2 rect) {
        PointF2[] points = (PointF2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class),
                2));
        points[0] = new PointF2(rect.getLeft(), rect.getTop());
        points[1] = new PointF2(rect.getRight(), rect.getBottom());

        state.getTransform().transformPoints(points);

        return new RectangleF2(
                MathHelper.min(points[0].getX(), points[1].getX()),
                MathHelper.min(points[0].getY(), points[1].getY()),
                MathHelper.abs(points[0].getX() - points[1].getX()),
                MathHelper.abs(points[0].getY() - points[1].getY()));
    }

    public final PointF2 transformPoint(PointF2 source) {
        PointF2[] points = (PointF2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class),
                1));
        // The point is copied into the array, so the caller's point is not changed by the
        // transform.
        source.copyTo(points[0]);
        state.getTransform().transformPoints(points);
        return points[0];
    }

    public final GraphicsState getState() {
        return state;
    }

    /**
     * True while either alpha is below 1; setColor uses this to decide whether an opaque color
     * must reset alpha.
     */
    public final boolean isTransparent() {
        return (state.getStrokeAlpha() < 1.0f) || (state.getFillAlpha() < 1.0f);
    }
}
