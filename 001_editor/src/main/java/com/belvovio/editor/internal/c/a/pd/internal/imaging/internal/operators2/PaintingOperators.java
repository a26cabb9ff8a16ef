package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.FillMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.PageRenderer;

/**
 * Rectangle painting operators. fill (non-zero winding), eofill (even-odd) and stroke stand in
 * GraphicsOperators (see PathOperators), as do the image operators; the renderer paints and then
 * discards the current path.
 */
public class PaintingOperators extends OperatorBase {

    /**
     * x y width height rectfill -, numarray rectfill -: the renderer keeps a single current path,
     * so the rectangles are added to it and painted together with any path under construction.
     */
    public final Runnable rectFill() {
        return new Runnable() {
            @Override
            public void run() {
                appendRectangles();
                getMatrixStack().setAlpha(FillMode.winding);
            }
        };
    }

    /**
     * x y width height rectstroke -, numarray rectstroke -
     */
    public final Runnable rectStroke() {
        return new Runnable() {
            @Override
            public void run() {
                // An optional matrix operand is not applied to the stroke.
                if (getOperandStack().hasTopType(PsArray.class) && getOperandStack().size() > 1
                        && getOperandStack().hasTypeAt(PsArray.class, 1)) {
                    getOperandStack().pop();
                }

                appendRectangles();
                getMatrixStack().applyBlendMode();
            }
        };
    }

    /**
     * Reads either four numbers or an array of quadruples, and adds each rectangle to the path as
     * a closed figure.
     */
    private void appendRectangles() {
        OperandStack stack = getOperandStack();
        PageRenderer renderer = getMatrixStack();
        if (stack.hasTopType(PsArray.class)) {
            PsArray values = (PsArray) stack.pop();
            for (int i = 0; i + 3 < values.size(); i += 4) {
                appendRectangle(renderer, ((Number) values.getItem(i)).floatValue(), ((Number) values.getItem(i + 1)).floatValue(),
                        ((Number) values.getItem(i + 2)).floatValue(), ((Number) values.getItem(i + 3)).floatValue());
            }
        } else {
            float height = stack.popFloat();
            float width = stack.popFloat();
            float y = stack.popFloat();
            float x = stack.popFloat();
            appendRectangle(renderer, x, y, width, height);
        }
    }

    private static void appendRectangle(PageRenderer renderer, float x, float y, float width, float height) {
        renderer.applyItem(new PointF2(x, y));
        renderer.addItem3(new PointF2(x + width, y));
        renderer.addItem3(new PointF2(x + width, y + height));
        renderer.addItem3(new PointF2(x, y + height));
        renderer.enableClipping();
    }
}
