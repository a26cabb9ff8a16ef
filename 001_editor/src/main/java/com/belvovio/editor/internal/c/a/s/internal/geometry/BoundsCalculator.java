/*
 * Walks an element tree as a NodeVisitor and folds every number it meets (point coordinates,
 * sizes, pen widths, scales, brush transforms) into one running minimum and maximum. measure
 * resets that state and starts the walk. Each visit method hands its values to addValue and uses
 * processRoot to recurse into offset elements and brush content. X and Y values share one range,
 * so the result is a single scalar extent, not a rectangle: a point (3, -2) with size (10, 4)
 * gives min -2 and max 10. Read getMin and getMax only when hasValues is true.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.StyledBrush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class BoundsCalculator extends NodeVisitor {
    /**
     * Call this before reading results; walking another tree without it would merge that tree into
     * the previous range.
     */
    public final void measure(Element2 element) {
        min = 0;
        max = 0;
        hasValue = false;

        processRoot(element);
    }

    @Override
    public void visitParagraph(ParagraphElement2 paragraph) {
        if (paragraph.getLabel() != null) {
            addBrush(paragraph.getLabel());
        }

        if (paragraph.getMargin() != null) {
            addLayoutItem(paragraph.getMargin());
        }

        if (paragraph.getOffset() != null) {
            processRoot((Element2) paragraph.getOffset());
        }
    }

    private void addLayoutItem(LayoutItem item) {
        addValue(item.getBounds().toFloat());
    }

    /**
     * The first value seeds both ends, so the reset zeros never become part of the range: values 5
     * then 8 give min 5 and max 8, not 0 to 8.
     */
    private void addValue(float value) {
        if (!hasValues()) {
            hasValue = true;
            min = value;
            max = value;
        } else {
            if (value < getMin()) {
                min = value;
            }

            if (value > getMax()) {
                max = value;
            }
        }
    }

    /**
     * The four edges go in as separate scalars, so their order doesn't matter because only the
     * extremes are kept.
     */
    public final void addRectangle(RectangleF2 rect) {
        addValue(rect.getTop());
        addValue(rect.getLeft());
        addValue(rect.getRight());
        addValue(rect.getBottom());
    }

    private static void addMatrix(Matrix2 matrix) {
    }

    @Override
    public void visitTable(GlyphRun run) {
        if (run.getOffset() != null) {
            processRoot((Element2) run.getOffset());
        }

        if (run.getLabel() != null) {
            addBrush(run.getLabel());
        }

        if (run.getFont() != null) {
            addFontMetrics(run.getFont());
        }

        addPoint(run.getOrigin().copy());
        addSize(run.getSize().copy());
    }

    private static void addFontMetrics(FontMetrics2 metrics) {
    }

    @Override
    public void leaveFrame(FrameElement frame) {
        if (frame.getLabel() != null) {
            addBrush(frame.getLabel());
        }

        if (frame.getMargin() != null) {
            addLayoutItem(frame.getMargin());
        }

        if (frame.getFont() != null) {
            addFontMetrics(frame.getFont());
        }

        if (frame.getOffset() != null) {
            processRoot((Element2) frame.getOffset());
        }
    }

    /**
     * A brush that asType does not resolve to StyledBrush contributes nothing.
     */
    private void addBrush(Brush2 brush) {
        StyledBrush styled = TypeHelper.asType(brush, StyledBrush.class);

        if (styled == null) {
            return;
        }

        addMatrix(styled.getShading());

        // Kind 3 is cast to GradientBrush and its transform adds one value. Kind 4 is cast to
        // DrawingState, which adds its path point and walks its inner brush as a subtree. Any
        // other kind adds nothing here.
        switch (brush.getKind()) {
            case 3:
                addValue(((GradientBrush) brush).getTransform().toFloat());
                break;
            case 4:
                DrawingState state = (DrawingState) brush;
                addPoint(state.getPath().copy());
                processRoot((Element2) state.getBrush());
                break;
            default:
                break;
        }
    }

    private void addPen(Pen2 pen) {
        addValue(pen.getPenWidth());
    }

    @Override
    public void visitGroup(GroupElement group) {
        for (int i = 0; i < group.getPoints().size(); i++) {
            addPoint(((PointF2) group.getPoints().get_Item(i)).copy());
        }
    }

    private void addPoint(PointF2 point) {
        addValue(point.getX());
        addValue(point.getY());
    }

    @Override
    public void visitBorder(BezierCurve curve) {
        // Only the four defining points are used, so the range can extend beyond the curve, since
        // control points may lie off it.
        addPoint(curve.getPoints().getControlPoint1().copy());
        addPoint(curve.getPoints().getControlPoint2().copy());
        addPoint(curve.getPoints().getEndPoint().copy());
        addPoint(curve.getPoints().getStartPoint().copy());
    }

    @Override
    public void visitHyperlink(GraphicsState state) {
        if (state.getPen() != null) {
            addPen(state.getPen());
        }

        // The matrix is read as a point and the offset as a size, each adding two values.
        addPoint(state.getMatrix().copy());
        addSize(state.getOffset().copy());
    }

    private void addSize(SizeF2 size) {
        addValue(size.getWidth());
        addValue(size.getHeight());
    }

    @Override
    public void visitField(FieldElement field) {
        addPoint(field.getLocation().copy());
    }

    @Override
    public void visitShape(TextElement2 element) {
        addPoint(element.getPosition().copy());
    }

    @Override
    public void visitText(TextElement text) {
        addPoint(text.getLocation().copy());
        addSize(text.getSize().copy());
    }

    @Override
    public void visitRect(ScaledPathNode rect) {
        addPoint(rect.getLocation().copy());
        // The scale joins the same range as the coordinates.
        addValue(rect.getScale());
    }

    @Override
    public void visitList(ListElement2 list) {
        addPoint(list.getLocation().copy());
    }

    @Override
    public boolean shouldVisitTagged(TaggedElement element) {
        return true;
    }

    /**
     * Needed because min and max can legitimately be 0, so their values alone can't show that
     * nothing was added.
     */
    private boolean hasValue;
    private float min;
    private float max;

    public final float getMax() {
        return max;
    }

    public final float getMin() {
        return min;
    }

    public final boolean hasValues() {
        return hasValue;
    }
}
