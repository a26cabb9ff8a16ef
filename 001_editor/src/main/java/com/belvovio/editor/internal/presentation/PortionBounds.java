/*
 * Computes a portion's rectangle inside its text frame. It walks from portion to paragraph to
 * collection to text frame, measures the portion with the frame's shared layout context, and then
 * offsets the result by the frame's effective left and top margins. The context is moved or reset
 * before measuring, so earlier layout state does not carry over.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

/**
 * Computes the bounds of a portion inside its text frame.
 */
class PortionBounds implements ShapeFactory2 {
    public final Portion portion;

    public PortionBounds(Portion portion) {
        if (portion == null) throw new ArgumentNullException("portion");
        this.portion = portion;
    }

    @Override
    public final RectangleF2 createShape(boolean simplified) {
        TextFrame textFrame = portion.getParentParagraph().getParentCollection().getParentTextFrame();
        TextLayoutContext context = textFrame.layoutContext;
        ParentProvider parent = TypeHelper.asType(textFrame, ParentProvider.class).getParent_Immediate();
        BoundsF bounds = new BoundsF();

        if (TypeHelper.isInstance2(parent, Cell.class)) {
            Cell cell = TypeHelper.asType(parent, Cell.class);
            // Table cells are laid out with the cell's inner width
            context.moveTo(new PointF3((float) (cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), 0.0F), null);
            context.getPortionMetrics(portion, false).readInto(bounds);
        } else {
            // Frames outside a table cell reset the shape bounds on the shared context before
            // measuring.
            TextFrameLayout2.resetShapeBounds(context);
            context.getPortionMetrics(portion, simplified).readInto(bounds);
        }

        ITextFrameFormatEffectiveData textFormatPR = textFrame.getTextFrameFormat().getEffective();
        float x = (float) textFormatPR.getMarginLeft();
        float y = (float) textFormatPR.getMarginTop();

        // Only the location shifts. Bounds at (3, 4) with margins 7.2 and 3.6 give (10.2, 7.6),
        // and the size is unchanged.
        return new RectangleF2(bounds.location.x + x, bounds.location.y + y, bounds.size.x, bounds.size.y);
    }

    @Override
    public final RectangleF2 getStyleSheet() {
        return createShape(false);
    }
}
