/*
 * Walks a shape's element tree as a visitor and multiplies positions, sizes, radii, pen widths and
 * gradient geometry by a single factor. applyScale turns two integers into that factor, and
 * applyScaleFactor stores it in _scale before starting the walk, so every visit depends on that
 * call having set _scale. Most values are replaced with newly built points, sizes, rectangles and
 * StyleKeys, while transforms and pens are changed in place. Font sizes are scaled only when
 * setScaleStroke(true) is in effect, and each font object is handled at most once per visitor,
 * tracked in _graphics, so a font shared by several elements is not scaled repeatedly.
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
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Represents class which allows to scale shapes graphics
 */
public class ScalingVisitor extends ElementVisitor {
    /**
     * Factor used by every scaling helper; it is 0 until applyScaleFactor runs, and any visit made
     * before then would collapse the scaled values to zero.
     */
    private float _scale;
    /**
     * Fonts already handled, keyed by the font object; it is never cleared, so a font seen in an
     * earlier walk is not scaled again by this instance.
     */
    private final AttributeMap _graphics = new AttributeMap();
    /**
     * False by default, so fonts keep their size unless the caller opts in.
     */
    private boolean _scaleStroke;


    /**
     * Scales Shape's content by the factor scaleFrom / scaleTo
     */
    public void applyScale(Shape2 shape, int scaleTo, int scaleFrom) {
        // The result is scaleFrom / scaleTo, e.g. scaleTo 2 and scaleFrom 3 give 1.5; because the
        // division is done in double, scaleTo 0 yields infinity or NaN rather than an exception.
        double scaleFactor = (double) scaleFrom / scaleTo;
        applyScaleFactor(shape, scaleFactor);
    }

    /**
     * Scales Shape's content by specified scale factor
     *
     * @param shape  The {@link Shape2} object.
     * @param factor The scale factor.
     */
    public void applyScaleFactor(Shape2 shape, double factor) {
        // The factor is narrowed to float to match the float geometry types it multiplies.
        _scale = (float) factor;
        shape.accept(this);
    }

    /**
     * visit CanvasElement object
     */
    @Override
    public void visit(CanvasElement element) {
        if (element.getTransform() != null) {
            scaleTransform(element.getTransform());
        }

        if (element.getTransform5() != null) {
            // scaleLocation builds a new StyleKey rather than editing the old one, so the result
            // has to be stored back on the element.
            element.setTransform(scaleLocation(element.getTransform5()));
        }

        if (element.getClip() != null) {
            // The clip is walked with this same visitor, so it is scaled along with the element.
            element.getClip().accept(this);
        }
    }

    /**
     * scale the RectangleF2 object by the scale factor
     */
    public RectangleF2 scaleRect(RectangleF2 rect) {
        // Both origin and extent are multiplied, so the rectangle scales about (0, 0): (10, 20, 4,
        // 6) at factor 2 becomes (20, 40, 8, 12).
        return new RectangleF2(rect.getX() * _scale,
                rect.getY() * _scale,
                rect.getWidth() * _scale,
                rect.getHeight() * _scale);
    }

    /**
     * visit StyledText object
     */
    @Override
    public void visit(StyledText styledText) {
        if (styledText.getOwner() != null) {
            styledText.getOwner().accept(this);
        }

        if (styledText.getStyle() != null) {
            scaleTransform(styledText.getStyle());
        }

        if (styledText.getFont() != null) {
            applyBrush(styledText.getFont());
        }

        styledText.copyOriginTo(scalePoint(styledText.getOrigin()));
        styledText.copyTextSizeTo(scaleSize(styledText.getTextSize()));
    }

    /**
     * visit PathShape object
     */
    @Override
    public void visit(PathShape pathShape) {
        if (pathShape.getTransform() != null) {
            scaleTransform(pathShape.getTransform());
        }

        if (pathShape.getPen() != null) {
            // Stroke width always follows the geometry factor, whatever the _scaleStroke setting.
            scaleWidth(pathShape.getPen());
        }

        if (pathShape.getBrush() != null) {
            visitAttribute(pathShape.getBrush());
        }

        if (pathShape.getClip() != null) {
            pathShape.getClip().accept(this);
        }
    }

    /**
     * visit PolyLineSegment object
     */
    @Override
    public void visit(PolyLineSegment polylineSegment) {
        ObjectList<PointF2> pts = polylineSegment.getPoints();
        int count = pts.size();
        for (int i = 0; i < count; i++) {
            // Each slot is overwritten with a new scaled point; an empty list leaves nothing to
            // do.
            pts.set_Item(i, scalePoint((PointF2) pts.get_Item(i)));
        }
    }

    /**
     * visit BezierSegment3 object
     */
    @Override
    public void visit(BezierSegment3 bezierSegment) {
        BezierSegment2 curve = new BezierSegment2();
        curve.copyControl1To(scalePoint(bezierSegment.getPoints().getControl1()));
        curve.copyControl2To(scalePoint(bezierSegment.getPoints().getControl2()));
        curve.copyEndPointTo(scalePoint(bezierSegment.getPoints().getEndPoint()));
        curve.copyStartPointTo(scalePoint(bezierSegment.getPoints().getStartPoint()));
        bezierSegment.setPoints(curve);
    }

    /**
     * Empty body, so this visitor does no work of its own for a Page2.
     */
    @Override
    public void visitAlt(Page2 page) {
    }

    @Override
    public void visit(PathFigure pathFigure) {
    }

    /**
     * visit BitmapShape object
     */
    @Override
    public void visit(BitmapShape bitmapShape) {
        if (bitmapShape.getOwner() != null) {
            bitmapShape.setOwner(scaleLocation(bitmapShape.getOwner()));
        }

        // The point from getMatrix and the size from getClip are replaced with scaled copies.
        bitmapShape.setMatrix(scalePoint(bitmapShape.getMatrix()));
        bitmapShape.setClip(scaleSize(bitmapShape.getClip()));
    }

    /**
     * visit NamedPoint object
     */
    @Override
    public void visit(NamedPoint namedPoint) {
        namedPoint.setLocation(scalePoint(namedPoint.getLocation()));
    }

    /**
     * visit TextAnchor object
     */
    @Override
    public void visit(TextAnchor textAnchor) {
        textAnchor.setAnchor(scalePoint(textAnchor.getAnchor()));
    }

    /**
     * visit TextField object
     */
    @Override
    public void visit(TextField textField) {
        textField.copyLocationTo(scalePoint(textField.getLocation()));
        textField.copySizeTo(scaleSize(textField.getSize()));
    }

    /**
     * visit CircleElement object
     */
    @Override
    public void visit(CircleElement circleElement) {
        circleElement.copyLocationTo(scalePoint(circleElement.getLocation()));
        // The radius is scaled directly, e.g. 5 at factor 1.5 becomes 7.5.
        circleElement.setRadius(circleElement.getRadius() * _scale);
    }

    /**
     * visit TextBlock object
     */
    @Override
    public void visit(TextBlock textBlock) {
        textBlock.copyLocationTo(scalePoint(textBlock.getLocation()));
    }

    /**
     * check if doc must be visit
     */
    @Override
    public boolean shouldVisit(SimpleContainerBase obj) {
        return true;
    }

    /**
     * scale element style key
     */
    private StyleKey scaleLocation(StyleKey styleKey) {
        // Only the rectangle is scaled; the name carries over unchanged into the new StyleKey.
        RectangleF2 rect = scaleRect(styleKey.getTypeface());
        return new StyleKey(rect, styleKey.getName());
    }

    /**
     * scale matrix: appends the scale and prepends its inverse
     */
    private void scaleTransform(Matrix2 matrix) {
        matrix.scale(_scale, _scale, 1);
        // 1.0 / _scale is computed in double and then narrowed, so a factor of 2 gives 0.5 and a
        // factor of 0 gives infinity.
        matrix.scale((float) (1.0 / _scale), (float) (1.0 / _scale), 0);
    }

    /**
     * scale font metrics by the scale factor, once per font
     */
    private void applyBrush(FontMetrics2 font) {
        // The font is recorded before the _scaleStroke check, so a font visited while the flag is
        // off is never scaled by this instance, even after the flag is turned on.
        if (_graphics.contains(font)) {
            return;
        }
        _graphics.put(font, font);
        if (_scaleStroke) {
            // Example: size 12 at factor 1.5 becomes 18.
            font.setSize(font.getSize() * _scale);
        }
    }

    /**
     * scale attributes by the scale factor
     */
    private void visitAttribute(Brush2 attribute) {
        // Brushes that are not Shading2 are left unchanged.
        Shading2 shading = TypeHelper.tryCast(attribute, Shading2.class);
        if (shading == null) {
            return;
        }

        scaleTransform(shading.getMatrix());
        // As in the bounds walk, type 3 must be a LinearGradientBrush2 and type 4 a
        // PathGradientBrush2, or the cast throws ClassCastException.
        switch (attribute.getType()) {
            case 3:
                LinearGradientBrush2 linearBrush = (LinearGradientBrush2) attribute;
                linearBrush.applyTransform(scaleRect(linearBrush.getTransform()));
                break;
            case 4:
                PathGradientBrush2 pathBrush = (PathGradientBrush2) attribute;
                pathBrush.applyCenterPoint(scalePoint(pathBrush.getCenterPoint()));
                // The gradient's path is walked with this visitor, so its points are scaled in the
                // same pass.
                pathBrush.getPath().accept(this);
                break;
        }
    }

    /**
     * scale the width of Pen2 object
     */
    private void scaleWidth(Pen2 pen) {
        // Example: width 2 at factor 0.5 becomes 1.
        pen.setWidth(pen.getWidth() * _scale);
    }

    /**
     * scale PointF2 object by the scale factor
     */
    private PointF2 scalePoint(PointF2 p) {
        return new PointF2(p.getX() * _scale, p.getY() * _scale);
    }

    /**
     * scale SizeF2 object by the scale factor
     */
    private SizeF2 scaleSize(SizeF2 size) {
        return new SizeF2(size.getWidth() * _scale,
                size.getHeight() * _scale);
    }


    /**
     * Gets whether font sizes are scaled too
     */
    public boolean getScaleStroke() {
        return _scaleStroke;
    }

    /**
     * Sets whether font sizes are scaled too. Disabled by default
     */
    public void setScaleStroke(boolean value) {
        _scaleStroke = value;
    }
}
