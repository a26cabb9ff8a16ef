/*
 * Walks a shape's element tree as a visitor and folds the coordinates, sizes, radii and pen widths
 * it meets into one running minimum and maximum. calculate resets the state and starts the walk,
 * and each visit method feeds floats through includeValue, which seeds both extremes from the
 * first value and widens them afterwards. X and Y values share the same range, so the result is a
 * single interval across both axes rather than a rectangle. Clips and path-gradient paths are
 * walked with this same visitor, so their values join the range. After calculate, callers read
 * getMinValue and getMaxValue, using isInitialized to tell an empty walk from a real range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Represents Bounds Calculator.
 */
public class BoundsCalculator extends ElementVisitor {
    /**
     * Smallest value seen since the last calculate; holds 0 until a value has been included.
     */
    private float minValue;
    private float maxValue;
    /**
     * False until includeValue runs once; while false, minValue and maxValue hold the reset 0
     * rather than a real bound.
     */
    private boolean initialized;

    /**
     * Calculates bounds of Shape's content.
     */
    public void calculate(Shape2 shape) {
        // All three fields are reset before every walk so one instance can be reused; if
        // initialized were not cleared, the previous shape's range would carry over into the next
        // result.
        minValue = 0;
        maxValue = 0;
        initialized = false;
        shape.accept(this);
    }

    @Override
    public void visit(CanvasElement canvasElement) {
        if (canvasElement.getTransform() != null) {
            includeMatrix(canvasElement.getTransform());
        }

        // The rectangle held by the StyleKey from getTransform5 contributes its four edges through
        // includeLocation.
        if (canvasElement.getTransform5() != null) {
            includeLocation(canvasElement.getTransform5());
        }

        // The clip is itself an element and is walked with this same visitor, so its extent widens
        // the range too.
        if (canvasElement.getClip() != null) {
            canvasElement.getClip().accept(this);
        }
    }

    /**
     * Each edge is added as a separate value, e.g. left 10, top 20, right 15, bottom 25 gives the
     * range [10, 25].
     */
    public void includeRect(RectangleF2 rect) {
        includeValue(rect.getLeft());
        includeValue(rect.getTop());
        includeValue(rect.getRight());
        includeValue(rect.getBottom());
    }

    private void includeLocation(StyleKey location) {
        includeRect(location.getTypeface());
    }

    /**
     * Example: values 5, -2, 8 set min and max to 5, then lower min to -2, then raise max to 8,
     * giving [-2, 8].
     */
    private void includeValue(float value) {
        if (!initialized) {
            initialized = true;
            maxValue = value;
            minValue = value;
            return;
        }

        if (value < minValue) {
            minValue = value;
        }

        if (value > maxValue) {
            maxValue = value;
        }
    }

    private static void includeMatrix(Matrix2 transform) {
    }

    @Override
    public void visit(StyledText styledText) {
        // The owner is an element and is walked recursively before the text's own origin and size
        // are added.
        if (styledText.getOwner() != null) {
            styledText.getOwner().accept(this);
        }

        if (styledText.getStyle() != null) {
            includeMatrix(styledText.getStyle());
        }

        if (styledText.getFont() != null) {
            includeFont(styledText.getFont());
        }

        // getOrigin and getTextSize are used without null checks, so styled text must always carry
        // both.
        includePoint(styledText.getOrigin());
        includeSize(styledText.getTextSize());
    }

    private static void includeFont(FontMetrics2 font) {
    }

    @Override
    public void visit(PathShape pathShape) {
        if (pathShape.getTransform() != null) {
            includeMatrix(pathShape.getTransform());
        }

        // The pen width is added as a plain value, not as a margin around the path, so a width of
        // 3 only changes the result when 3 lies outside the current range.
        if (pathShape.getPen() != null) {
            includePen(pathShape.getPen());
        }

        if (pathShape.getBrush() != null) {
            includeBrush(pathShape.getBrush());
        }

        if (pathShape.getClip() != null) {
            pathShape.getClip().accept(this);
        }
    }

    private void includeBrush(Brush2 brush) {
        // Brushes that are not Shading2 contribute nothing and the method returns early.
        Shading2 shading = TypeHelper.tryCast(brush, Shading2.class);
        if (shading == null) {
            return;
        }

        includeMatrix(shading.getMatrix());
        // A brush reporting type 3 is cast to LinearGradientBrush2 and type 4 to
        // PathGradientBrush2, so the reported type must match the class or the cast throws
        // ClassCastException; other types add nothing here.
        switch (brush.getType()) {
            case 3:
                LinearGradientBrush2 linearBrush = (LinearGradientBrush2) brush;
                includeRect(linearBrush.getTransform());
                break;
            case 4:
                PathGradientBrush2 pathBrush = (PathGradientBrush2) brush;
                includePoint(pathBrush.getCenterPoint());
                pathBrush.getPath().accept(this);
                break;
        }
    }

    private void includePen(Pen2 pen) {
        includeValue(pen.getWidth());
    }

    @Override
    public void visit(PolyLineSegment polyLineSegment) {
        // Each point adds its X and Y; an empty list adds nothing.
        ObjectList<PointF2> pts = polyLineSegment.getPoints();
        int count = pts.size();
        for (int i = 0; i < count; i++) {
            includePoint(pts.get_Item(i));
        }
    }

    @Override
    public void visit(BezierSegment3 bezierSegment) {
        // The order of the four points does not matter, since min and max are independent of the
        // order in which values arrive.
        includePoint(bezierSegment.getPoints().getControl1());
        includePoint(bezierSegment.getPoints().getControl2());
        includePoint(bezierSegment.getPoints().getEndPoint());
        includePoint(bezierSegment.getPoints().getStartPoint());
    }

    @Override
    public void visit(BitmapShape bitmapShape) {
        if (bitmapShape.getOwner() != null) {
            includeLocation(bitmapShape.getOwner());
        }

        // The point from getMatrix and the size from getClip are included as position and extent.
        includePoint(bitmapShape.getMatrix());
        includeSize(bitmapShape.getClip());
    }

    @Override
    public void visit(NamedPoint namedPoint) {
        includePoint(namedPoint.getLocation());
    }

    @Override
    public void visit(TextAnchor textAnchor) {
        includePoint(textAnchor.getAnchor());
    }

    @Override
    public void visit(TextField textField) {
        includePoint(textField.getLocation());
        includeSize(textField.getSize());
    }

    @Override
    public void visit(CircleElement circleElement) {
        includePoint(circleElement.getLocation());
        // The radius joins the range as a value on its own, not as center plus or minus radius:
        // center (10, 10) with radius 3 gives [3, 10].
        includeValue(circleElement.getRadius());
    }

    @Override
    public void visit(TextBlock textBlock) {
        includePoint(textBlock.getLocation());
    }

    /**
     * Returns true for any container, so this visitor skips none.
     */
    @Override
    public boolean shouldVisit(SimpleContainerBase obj) {
        return true;
    }

    private void includePoint(PointF2 p) {
        includeValue(p.getX());
        includeValue(p.getY());
    }

    private void includeSize(SizeF2 s) {
        includeValue(s.getWidth());
        includeValue(s.getHeight());
    }

    /**
     * Gets the value indicating that maximum value.
     */
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Gets the value indicating that minimum value.
     */
    public float getMinValue() {
        // Only meaningful when isInitialized is true; otherwise this is the 0 set by the reset.
        return minValue;
    }

    /**
     * Returns the flag which indicates if any value was included in the bounds.
     */
    public boolean isInitialized() {
        return initialized;
    }
}
