/*
 * Mirrors the graphics state that has already been written to a content stream, so that each
 * setter can skip an operator whose value is unchanged. `initState` must run before any other
 * call, since every method reads `state`. Save and restore push and pop copies in step with q and
 * Q, so values set inside a bracket are forgotten at the matching Q. Transforms accumulate into
 * the state's pattern matrix, which `transformBox` and `transformPoint` later apply to
 * coordinates. `transparencyUsed` records whether any translucent color has ever been written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.OperandFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class GraphicsStateManager {
    private final PdfWriteContext context;
    private final ObjectStack<GraphicsState> stateStack = new ObjectStack<GraphicsState>();
    private GraphicsState state;
    private boolean transparencyUsed;

    public GraphicsStateManager(PdfWriteContext context) {
        this.context = context;
    }

    public void initState() {
        state = new GraphicsState();
    }

    public void saveState(PdfStreamObject stream) {
        stream.writeLine("q");
        // The copy is pushed, so changes made before the matching restore leave the saved state
        // untouched.
        stateStack.push(state.copy());
    }

    public void restoreState(PdfStreamObject stream) {
        stream.writeLine("Q");
        state = stateStack.pop();
    }

    public void setTransform(Matrix2 matrix, PdfStreamObject stream) {
        // A null matrix gives a count of 0 and is passed straight to `writeTransform`.
        int count = matrix != null ? OperandFormatter.getTranslationSplitCount(matrix.getOffsetX(), matrix.getOffsetY()) : 0;
        if (count > 1) {
            // Writes the translation in several equal steps, then the linear part
            Matrix2 jitter = new Matrix2();
            jitter.translate(matrix.getOffsetX() / count, matrix.getOffsetY() / count);
            for (int i = 0; i < count; i++) {
                writeTransform(jitter, stream);
            }
            writeTransform(new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), 0, 0), stream);
        } else {
            writeTransform(matrix, stream);
        }
    }

    private void writeTransform(Matrix2 matrix, PdfStreamObject stream) {
        stream.writeMatrix(matrix, "cm");
        // Every written cm is also folded into the state's pattern matrix, so the transform
        // helpers track what the stream has applied.
        state.getPattern().multiply(matrix, 0);
    }

    public void setColorSpace(ColorSpace2 space, boolean strokingOperation, PdfStreamObject stream) {
        if (strokingOperation) {
            // Color spaces are compared by identity, which works because `ColorSpace2` hands out
            // fixed singletons.
            if (space == state.getStrokeColor()) {
                return;
            }
            state.setStrokeColor(space);
        } else {
            if (space == state.getFillColor()) {
                return;
            }
            state.setFillColor(space);
        }
        stream.writeLine("/{0} {1}", space.getName(), strokingOperation ? "CS" : "cs");
    }

    public void setColor(Color2 color, boolean strokingOperation, PdfStreamObject stream) {
        if (strokingOperation) {
            // The stroke color is cached through `setLineCap`/`getLineCap` and the fill color
            // through `setLineJoin`/`getLineJoin`. This path also records RGB as the current
            // space, so a later `setColorSpace` for RGB writes nothing.
            if ((state.getStrokeColor() == ColorSpace2.getRgb()) && Color2.opEquality(color, state.getLineCap())) {
                return;
            }
            state.setStrokeColor(ColorSpace2.getRgb());
            state.setLineCap(color);
        } else {
            if ((state.getFillColor() == ColorSpace2.getRgb()) && Color2.opEquality(color, state.getLineJoin())) {
                return;
            }
            state.setFillColor(ColorSpace2.getRgb());
            state.setLineJoin(color);
        }
        // Stroke alpha is kept in the line-width slot and fill alpha in the flatness slot. Both
        // are copied into a new transparency state, so the channel not being set keeps its alpha;
        // for example, A=128 gives 128/255, about 0.502.
        if (color.getA() < 255) {
            TransparencyState transparency = context.getVersion().createTransparencyState();
            float alpha = color.getA() / 255F;
            if (strokingOperation) {
                state.setLineWidth(alpha);
            } else {
                state.setFlatness(alpha);
            }
            transparency.setFillAlpha(state.getFlatness());
            transparency.setStrokeAlpha(state.getLineWidth());
            writeExtGState(transparency, stream);

            transparencyUsed = true;
        } else if (isTranslucent()) {
            TransparencyState transparency = context.getVersion().createTransparencyState();
            float alpha = 1;
            if (strokingOperation) {
                state.setLineWidth(alpha);
            } else {
                state.setFlatness(alpha);
            }
            transparency.setFillAlpha(state.getFlatness());
            transparency.setStrokeAlpha(state.getLineWidth());
            writeExtGState(transparency, stream);
        }

        stream.writeLine("{0} {1}", OperandFormatter.formatColor(color), strokingOperation ? "RG" : "rg");
    }

    public void setLeading(float leading, PdfStreamObject stream) {
        // Leading is cached in the dash-offset slot, and the comparison uses exact float equality.
        if (leading == state.getDashOffset()) {
            return;
        }
        state.setDashOffset(leading);
        stream.writeLine("{0} TL", OperandFormatter.formatFloat(leading));
    }

    public void setFont(SimpleFont font, float size, PdfStreamObject stream) {
        // The font is compared by identity and the size exactly; a change in either one rewrites
        // Tf.
        if ((font == state.getDashPattern()) && (size == state.getMiterLimit())) {
            return;
        }
        state.setDashPattern(font);
        state.setMiterLimit(size);
        stream.writeLine("/{0} {1} Tf", font.getResourceName(), OperandFormatter.formatFloat(size));
    }

    public void setTextRenderMode(int textRenderingMode, PdfStreamObject stream) {
        if (textRenderingMode == state.getRenderingIntent()) {
            return;
        }
        state.setRenderingIntent(textRenderingMode);
        stream.writeLine("{0} Tr", ValueFormatter.intToStringCulture(textRenderingMode));
    }

    public void setCharacterSpacing(float spacing, PdfStreamObject stream) {
        if (spacing == state.getOpacity()) {
            return;
        }
        state.setOpacity(spacing);
        stream.writeLine("{0} Tc", OperandFormatter.formatFloat(spacing));
    }

    public void setLineWidth(float width, PdfStreamObject stream) {
        // The width is cached in the text-mode slot, which is the value `applyGraphicsState`
        // passes for each pen.
        if (width == state.getTextMode()) {
            return;
        }
        state.setTextMode(width);
        stream.writeLine("{0} w", OperandFormatter.formatFloat(width));
    }

    public void setLineCap(int lineCap, PdfStreamObject stream) {
        // The cap is cached in the text-rise slot, so the second `setLineCap` from a dashed pen
        // writes J only when its value differs.
        if (lineCap == state.getTextRise()) {
            return;
        }
        state.setTextRise(lineCap);
        stream.writeLine("{0} J", ValueFormatter.intToStringCulture(lineCap));
    }

    public void setLineJoin(int lineJoin, PdfStreamObject stream) {
        if (lineJoin == state.getLineSpacing()) {
            return;
        }
        state.setLineSpacing(lineJoin);
        stream.writeLine("{0} j", ValueFormatter.intToStringCulture(lineJoin));
    }

    public void setMiterLimit(float miterLimit, PdfStreamObject stream) {
        if (miterLimit == state.getScale()) {
            return;
        }
        state.setScale(miterLimit);
        stream.writeLine("{0} M", OperandFormatter.formatFloat(miterLimit));
    }

    private static void writeExtGState(TransparencyState transparency, PdfStreamObject stream) {
        stream.writeLine("/{0} gs", transparency.getResourceName());
    }

    /**
     * Only the two corners are transformed, and the result is rebuilt with min and absolute
     * differences. For example, if the matrix maps the corners to (0,0) and (10,-5), the result is
     * x 0, y -5, width 10, height 5.
     */
    public Rectangle2 transformBox(Rectangle2 rectangle) {
        PointF2[] points = (PointF2[]) Array2.unbox(Array2.createInstance(TypeHelper.typeOf(PointF2.class), 2));
        points[0] = new PointF2(rectangle.getLeft(), rectangle.getTop());
        points[1] = new PointF2(rectangle.getRight(), rectangle.getBottom());

        state.getPattern().transformPoints(points);

        return new Rectangle2(
                MathUtil.min(points[0].getX(), points[1].getX()),
                MathUtil.min(points[0].getY(), points[1].getY()),
                MathUtil.abs(points[0].getX() - points[1].getX()),
                MathUtil.abs(points[0].getY() - points[1].getY()));
    }

    /**
     * The point is copied into a one-element array that is transformed and returned.
     */
    public PointF2 transformPoint(PointF2 point) {
        PointF2[] points = (PointF2[]) Array2.unbox(Array2.createInstance(TypeHelper.typeOf(PointF2.class), 1));
        point.copyTo(points[0]);

        state.getPattern().transformPoints(points);

        return points[0];
    }

    public GraphicsState getState() {
        return state;
    }

    public boolean isTransparencyUsed() {
        return transparencyUsed;
    }

    /**
     * This is true when either stored alpha is below 1, and it decides whether an opaque
     * `setColor` must emit a gs.
     */
    public boolean isTranslucent() {
        return (state.getLineWidth() < 1) || (state.getFlatness() < 1);
    }
}
