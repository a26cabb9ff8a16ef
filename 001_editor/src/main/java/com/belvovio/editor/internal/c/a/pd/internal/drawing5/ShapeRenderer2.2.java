package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.ArrowHead;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.ShapeUtils;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

class ShapeRenderer2 extends Canvas {
    private Integer defaultQuality = 3;
    private Integer defaultTabStops = 3;
    private int defaultMode = 4;
    private int alignment;
    Bitmap2 canvas;
    private ClipState clipState;
    Rectangle bounds;

    class TextLine {
        List<TextSegment> segments = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        TextSegment current = null;
        float width = 0.0F;

        @Override
        public String toString() {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                s = s + i + "-" + tabWidths.get(i) + " ";
            }
            return s;
        }
    }

    class TextSegment {
        float x = 0.0F;
        float y = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Setting a position also marks the segment as positioned.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    private void strokeShape(Pen2 pen, Shape shape, Shape shapeF, boolean adjustPen) {
        if (pen == null) throw new ArgumentNullException("Value of 'pen' cannot be null");
        Shape strokeTarget = shapeF == null ? shape : shapeF;
        if (strokeTarget == null) throw new ArgumentNullException("Value of 'shape' cannot be null");

        ClipRegion cr = getTransformedClip().copy();
        ClipRegion transformedClip = null;
        if (computeTransform().isIdentity() && !getPathState().isIdentity()) {
            transformedClip = getClip2().copy();
        }
        if (getClip2().getArea().getBounds2D().getHeight() <= 0.5) {
            transformedClip = getClip2().copy();
        }
        Matrix2 strokeTransform = this.applyStrokeScale();
        try {
            int y = 2;
            float scaleX =
                    ImageConverter.computeDeviceScale(y, this.getStrokeWidth(), this.getDeviceWidth(), 1f);
            float scaleY =
                    ImageConverter.computeDeviceScale(y, this.getStrokeWidth(), this.getDeviceHeight(), 1f);

            // Every branch starts from a copy of the untransformed clip.
            if (transformedClip == null) {
                transformedClip = getClip2().copy();
            }
            // The clip is scaled by the device scale and then moved so its origin lines up with
            // the transformed clip saved in cr. The shift is rounded to whole pixels.
            transformedClip.transform(new Matrix2(scaleX, 0, 0, scaleY, 0, 0));

            float dx = (float) (-transformedClip.getBounds().getX() + cr.getBounds2D().getX());
            float dy = (float) (-transformedClip.getBounds().getY() + cr.getBounds2D().getY());
            transformedClip.translate(Math.round(dx), Math.round(dy));
            this.clipRegionNoSave(transformedClip);

            float[] ptp = pen.getTransform().getMatrix();
            // The direct path is taken only when the pen's linear part is identity (translation is
            // ignored), the brush is not a PatternStyle, and the target is not a closed
            // GeometryPath with more than two points. Every other case goes through
            // strokeShapeWithTransform.
            if (ptp[0] == 1 && ptp[1] == 0 && ptp[2] == 0 && ptp[3] == 1
                    && !(pen.getBrush() instanceof PatternStyle) &&
                    !((strokeTarget instanceof GeometryPath) && (((GeometryPath) strokeTarget).isClosed()) &&
                            (((GeometryPath) strokeTarget).getPointCount() > 2))) {
                this.drawStrokedShape(pen, strokeTarget, shape, true);
            } else {
                strokeShapeWithTransform(pen, shape, shapeF, adjustPen);
            }
        } finally {
            this.setTransform9(strokeTransform);
            clipRegionNoSave(cr);
        }
    }

    private void strokeShapeWithTransform(Pen2 pen, Shape shape, Shape shapeF, boolean b) {
        Shape path = shapeF == null ? shape : shapeF;

        AffineTransform currentTransform = this.getGraphics4().getTransform();
        Stroke currentStroke = this.getGraphics4().getStroke();
        float penWidth = pen.getWidth();
        try {
            // The outline is already built with tx, which includes the device transform. Resetting
            // the device transform here keeps it from being applied twice.
            this.getGraphics4().setTransform(Matrix2.IDENTITY.getTransform());
            adjustPenTransform(pen, currentTransform, computeTransform());

            AffineTransform tx = computeTransform();
            if (!currentTransform.isIdentity()) {
                tx = (AffineTransform) tx.clone();
                tx.preConcatenate(currentTransform);
            }

            double scale = pen.computeScale(tx);

            boolean sb = (this.getAntialiasMode() == 4);
            // The stroke control comes from the pen's scale, with a cut-off that depends on
            // antialias mode 4. In mode 4, a scale of 0.03 gives 2. In any other mode, a scale of
            // 1.0 gives 1. A scale of 1.5 gives 0 in either mode.
            int strokeControl = (scale <= (sb ? 0.03999999538064003 : 1.000000001)) ?
                    sb ? 2 : 1 : 0;
            Matrix2 matrix = Matrix2.fromAffineTransform(tx);
            AffineTransform transform = new Matrix2().getTransform();

            boolean isLineX;
            boolean isLineY;
            // By default, the stroked outline is filled, not drawn.
            isLineX = false;
            isLineY = true;

            Shape strokedShape;
            if (isRenderModeDrawable()) {
                boolean isThinLine = scale <= 2.25;
                Shape transformedPath = transformShape(path, transform);
                PathShape outline = ShapeUtils.toPathShape(pen
                        .createStrokeFromTransform(transform, null, strokeControl, b).createStrokedShape(transformedPath));
                outline = (PathShape) outline.transform(matrix.getTransform());
                // The outline is rebuilt only for strokes that are small compared to the pen. With
                // a pen width of 4, the shape must be under 8 wide and under 2 high.
                if (!b && path.getBounds().getWidth() < pen.getWidth() * 2.0F
                        && path.getBounds().getHeight() * 2.0 < pen.getWidth()) {
                    // Very small strokes: rebuild the outline from the first half of its points
                    // and the source shape inset by half the pen width.
                    PointF2[] vals = outline.getPath().getPoints();
                    // Integer halving means that with an odd point count, the middle point is
                    // dropped.
                    PointF2[] half = new PointF2[vals.length / 2];
                    Array2.copy(Array2.boxing((Object) vals), 0, Array2.boxing((Object) half), 0, half.length);
                    GeometryPath newPath = new GeometryPath(1);
                    PathShape sh = ShapeUtils.toPathShape(path);
                    newPath.setPoints(half);
                    newPath.close();
                    newPath.append(insetShape(sh.getBoundsArray(), pen.getWidth() / 2.0F));
                    outline = newPath.toPathShape();
                }
                strokedShape = ShapeUtils.copyShape(outline);

                // An empty outline skips the measurement and keeps the fill defaults.
                boolean isLine = outline.getPathIterator(null).isDone();
                if (!isLine) {
                    // Stroke a reference rectangle and measure the resulting outline; a side of
                    // at most the threshold means the pen degenerates to a line on that axis.
                    GeometryPath p = new GeometryPath();
                    // A 1000 by 1000 reference rectangle is stroked with an undashed clone of the
                    // pen. Its outline shows how thick the pen becomes under this transform.
                    p.addRect(new Rectangle3(1000, 1000, 1000, 1000));
                    Shape sh = transformShape(p, transform);
                    Pen2 clone = (Pen2) pen.deepClone();
                    clone.setDashStyle(0);
                    PathShape line = ShapeUtils.toPathShape(clone.createStroke(transform, null, strokeControl, b)
                            .createStrokedShape(sh));
                    float[] scales = MatrixHelper.getScaleFactors(matrix);
                    Matrix2 scaleMatrix = new Matrix2(Math.abs(scales[0]), 0, 0, Math.abs(scales[1]), 0, 0);
                    line = (PathShape) line.transform(scaleMatrix.getTransform());
                    float[] bounds = line.getBoundsArray();
                    float w = Math.abs(bounds[4] - bounds[6]);
                    float h = Math.abs(bounds[3] - bounds[1]);
                    float thresholdLine = b ? 0.5f : 0.75f;
                    // The reference outline is measured after scaling by the absolute matrix scale
                    // factors. If both sides are at or below the threshold, it is drawn as a
                    // hairline. If only one side is, it is filled, the same as the default.
                    if (w <= thresholdLine && h <= thresholdLine) {
                        isLineX = true;
                        isLineY = false;
                    } else if (w <= thresholdLine || h <= thresholdLine) {
                        isLineX = false;
                        isLineY = true;
                    }
                }
            } else {
                Stroke strokeMode = pen.createStroke(transform, strokeControl);
                strokedShape = strokeMode.createStrokedShape(path);
            }
            // For a hairline, a clone of the pen is used so the caller's pen is left unchanged.
            // Its transform is reset and its width is capped at 1.
            if (isLineX && !isLineY) {
                Pen2 newPen = (Pen2) pen.deepClone();
                newPen.setTransform(new Matrix2());
                if (newPen.getWidth() > 1) {
                    newPen.setWidth(1.0f);
                }
                this.drawStrokedShape(newPen, shapeF == null ? path : shapeF, path, false);
            } else {
                paintShape(pen.getBrush(), strokedShape, isLineX, isLineY);
            }

            // The pen width is restored before the caps are drawn, so the caps use the caller's
            // width. The finally block restores it again if an exception is thrown.
            if (pen.modifiable) pen.setWidth(penWidth);
            // The caps follow a copy of the original shape, not shapeF.
            ArrowHead.drawCaps(this, pen, pen.customStartCap, pen.customEndCap, ShapeUtils.copyShape(shape));
        } finally {
            this.getGraphics4().setTransform(currentTransform);
            this.getGraphics4().setStroke(currentStroke);
            if (pen.modifiable) pen.setWidth(penWidth);
        }
    }

    private void fillShape(BasePaint brush, Shape shape) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (shape == null) {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }

        ClipRegion region = getClip2().copy();
        Matrix2 currentBrushTransform = brush.getTransform();
        Shape sourceShape = ShapeUtils.copyShape(shape);
        Matrix2 re = applyStrokeScale();
        AffineTransform currentTransform = null;

        // In drawable modes, the shape is pre-transformed by the combined transform, and the
        // device transform is cleared while filling. In other modes, only computeTransform is
        // applied and the device transform is left in place.
        if (isRenderModeDrawable()) {
            currentTransform = this.getGraphics4().getTransform();

            AffineTransform transform = computeTransform();
            if (!currentTransform.isIdentity()) {
                transform = (AffineTransform) transform.clone();
                transform.preConcatenate(currentTransform);
            }
            sourceShape = transformShape(sourceShape, transform);
        } else {
            AffineTransform transform = computeTransform();
            if (!transform.isIdentity()) {
                sourceShape = transform.createTransformedShape(sourceShape);
            }
        }

        AffineTransform transform = computeTransform();
        if (!transform.isIdentity() && (ImageConverter.getDpiX() != getDeviceWidth() ||
                ImageConverter.getDpiY() != getDeviceHeight())) {
            new ClipRegion().setArea(new Area(transform.createTransformedShape(getClip2().getShape())));
        }

        if (currentTransform != null) {
            this.getGraphics4().setTransform(Matrix2.IDENTITY.getTransform());
        }
        try {
            this.fillShapeOnly(brush, sourceShape);
        } finally {
            if (currentTransform != null) {
                this.getGraphics4().setTransform(currentTransform);
            }
            if (re != null) {
                this.setTransform9(re);
            }
            if (region != null) this.clipRegion(region);
            // The brush transform is written back only when filling changed it.
            if (currentBrushTransform != null &&
                    !currentBrushTransform.equals(brush.getTransform())) {
                brush.setTransform(currentBrushTransform);
            }
        }
    }

    private void fillShapeWithState(BasePaint brush, Shape shape) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (shape == null) {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }

        ClipRegion currentFillClip = getClip2().copy();
        Matrix2 currentBrushTransform = brush.getTransform();
        Shape s = ShapeUtils.copyShape(shape);
        Matrix2 currentPathState = getPathState();
        applyStrokeScale();
        AffineTransform oldTransform = null;

        if (isRenderModeDrawable()) {
            // save current graphics transform
            oldTransform = this.getGraphics4().getTransform();
            AffineTransform transform = computeTransform();
            if (!oldTransform.isIdentity()) {
                transform = (AffineTransform) transform.clone();
                transform.preConcatenate(oldTransform);
            }

            Rectangle2D bounds = s.getBounds2D();
            int l = (int) bounds.getX();
            int t = (int) bounds.getY();

            // Casting to int truncates toward zero, so l and t are the whole parts of the bounds
            // origin. r and b hold when offsetOf reports no offset on that axis.
            boolean r = ImageConverter.offsetOf((float) bounds.getX(), (float) l) == 0;
            boolean b = ImageConverter.offsetOf((float) bounds.getY(), (float) t) == 0;

            // A half-pixel nudge is applied only for an identity transform with a
            // PositionedTextOptions brush in antialias mode 4 or 2. It shifts by 0.5 only on the
            // axes that qualify.
            if (transform.isIdentity() &&
                    (brush instanceof PositionedTextOptions) &&
                    ((this.getAntialiasMode() == 4)
                            || (this.getAntialiasMode() == 2)) &&
                    (r || b)) {
                AffineTransform translate = AffineTransform.getTranslateInstance(r ? 0.5 : 0.0, b ? 0.5 : 0.0);
                s = translate.createTransformedShape(s);
            }

            s = transformShape(s, transform);
        } else {
            AffineTransform transform = computeTransform();
            if (!transform.isIdentity()) {
                s = transform.createTransformedShape(s);
            }
        }

        AffineTransform transform = computeTransform();
        if (!transform.isIdentity() && (ImageConverter.getDpiX() != getDeviceWidth() ||
                ImageConverter.getDpiY() != getDeviceHeight())) {
            clipRegionNoSave(currentFillClip.copy());
        }

        if (oldTransform != null) {
            this.getGraphics4().setTransform(Matrix2.IDENTITY.getTransform());
        }
        try {
            this.fillShapeOnly(brush, s);
        } finally {
            if (oldTransform != null) {
                this.getGraphics4().setTransform(oldTransform);
            }
            if (currentPathState != null) {
                this.setTransform9(currentPathState);
            }
            // If applyTo cannot restore the saved clip, it is set directly. If it can, the clip
            // state's input area is rebuilt from the saved area and the clip is recomputed.
            boolean isRestored = currentFillClip.applyTo(this);
            if (currentFillClip != null && !isRestored) {
                clipRegionNoSave(currentFillClip);
            }
            if ((currentFillClip != null) && isRestored) {
                clipState.getInputState().getArea().reset();
                clipState.getInputState().getArea().add(currentFillClip.getArea());
                updateClip();
            }
            if (currentBrushTransform != null &&
                    !currentBrushTransform.equals(brush.getTransform())) {
                brush.setTransform(currentBrushTransform);
            }
        }
    }

    /**
     * Stretch modes 4 and 2 leave the transform to the graphics device instead of pre-transforming
     * shapes.
     */
    private boolean isRenderModeDrawable() {
        return getStretchMode() != 4 &&
                getStretchMode() != 2;
    }

    /**
     * The shape is always copied, so the caller's shape is never changed. A null or identity
     * transform returns the copy as it is.
     */
    public static Shape transformShape(Shape shape, AffineTransform transform) {
        shape = ShapeUtils.copyShape(shape);
        if (transform == null || transform.isIdentity())
            return shape;
        return transform.createTransformedShape(shape);
    }

    private void fillShapeOnly(BasePaint brush, Shape shape) {
        paintShape(brush, shape, false, true);
    }

    /**
     * isLineX draws the outline and isLineY fills it. Both together do both, and neither draws
     * nothing.
     */
    private void paintShape(BasePaint brush, Shape shape, boolean isLineX, boolean isLineY) {
        Matrix2 bt = null;
        try {
            // The canvas brush transform is multiplied into every brush except
            // PositionedTextOptions and PatternStyle. The brush's own transform is saved so it can
            // be restored.
            if (!(brush instanceof PositionedTextOptions) && !(brush instanceof PatternStyle)
                    && !getBrushTransform().isIdentity()) {
                bt = brush.getTransform();
                brush.multiply(this.getBrushTransform(), 1);
            }

            if (brush instanceof PatternPaint) {
                PatternPaint pattern = (PatternPaint) brush;
                // Pattern kinds 1 to 3 take their tile size from the style. The transform is saved
                // so the finally block restores it even when no multiply happened.
                if (pattern.getPatternKind() != 4) {
                    if (bt == null) {
                        bt = brush.getTransform();
                    }
                    int type = pattern.getPatternKind();
                    if (type == 1 || type == 2 || type == 3) {
                        pattern.setTileSize(pattern.getStyle().getTileWidth(), pattern.getStyle().getTileHeight());
                    }
                }
            }
            if (!(brush instanceof PositionedTextOptions) && !(brush instanceof PatternStyle)) {
                Matrix2 brushTransform = Matrix2.fromAffineTransform(ImageConverter
                        .scaleTransform(brush.getTransform().getTransform(), this.getStrokeWidth(), this.getScale()));
                // A non-invertible scaled transform is ignored, and the brush keeps its current
                // transform.
                if (brushTransform.isInvertible())
                    brush.setTransform(brushTransform);
            }
            // PositionedTextOptions must be turned into a Paint. Other brushes are used as the
            // Paint directly.
            if (brush instanceof PositionedTextOptions) {
                this.getGraphics4().setPaint(brush.createPaint());
            } else {
                this.getGraphics4().setPaint(brush);
            }

            if (isLineX) this.getGraphics4().draw(shape);
            if (isLineY) this.getGraphics4().fill(shape);
        } finally {
            if (bt != null) {
                brush.setTransform(bt);
            }
        }
    }

    /// <summary>
    /// Performs application-defined tasks associated with freeing, releasing,
    /// or resetting unmanaged resources.
    /// </summary>
    @Override
    public void dispose() {
        this.getGraphics4().dispose();
    }

    @Override
    public void setColor(Color2 colour) {
        int c = this.getAlphaComposite();
        ClipState currentClip = clipState.copy();
        Shape devClip = this.getGraphics4().getClip();
        try {
            // On bitmaps with alpha, snap each colour channel to a multiple of the alpha step
            if (Bitmap2.isAlphaFormat(this.canvas.getPixelFormat()) && (colour.getAlpha() & 0xff) < 255) {
                int alpha = colour.getAlpha() & 0xff;
                double multalpha = 255.0 / alpha;
                colour = Color2.fromArgb(alpha,
                        (int) (Math.round((colour.getRed() & 0xff) / multalpha) * multalpha),
                        (int) (Math.round((colour.getGreen() & 0xff) / multalpha) * multalpha),
                        (int) (Math.round((colour.getBlue() & 0xff) / multalpha) * multalpha));
                this.setAlphaComposite(1);
            }
            // The whole input clip area is painted, so the device clip is cleared for the fill and
            // restored afterwards.
            ClipRegion fillClip = clipState.getInputState().copy();
            this.getGraphics4().setClip(new ClipRegion());
            if (!this.computeTransform().isIdentity()) {
                Matrix2 matrix = new Matrix2();
                // Scaling to device DPI is skipped only when the stroke width is a whole number
                // equal to the clip's sample step.
                boolean sampleStepEquals = clipState.getSampleStep() == this.getStrokeWidth();
                boolean dpiNotScale = (ImageConverter.isWholeNumber(this.getStrokeWidth()) && sampleStepEquals);
                if (!dpiNotScale) {
                    float scaleX = this.getDeviceWidth() / ImageConverter.getDpiX();
                    float scaleY = this.getDeviceHeight() / ImageConverter.getDpiY();
                    matrix.scale(scaleX, scaleY);
                }
                fillClip.transform(matrix);
            }
            PositionedTextOptions brush = new PositionedTextOptions(colour.getArgb());
            this.fillShapeOnly(brush, fillClip.getArea());
        } finally {
            // The clip state, device clip and alpha composite are put back even if filling fails.
            clipState = currentClip;
            this.getGraphics4().setClip(devClip);
            this.setAlphaComposite(c);
        }
    }

    @Override
    public void drawRect(Pen2 pen, Rectangle3 rect, float s, float dashOffset) {
        drawLine(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), s, dashOffset);
    }

    @Override
    public void drawIntRect(Pen2 pen, Rectangle2 rect, float s, float dashOffset) {
        drawLine(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), s, dashOffset);
    }

    @Override
    public void drawLineInt(Pen2 pen, int x1, int y1, int x2, int y2, int s, int dashOffset) {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2, (float) s, (float) dashOffset);
    }

    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2, float s, float dashOffset) {
        GeometryPath path = new GeometryPath();
        path.addSegment(x1, y1, x2, y2, s, dashOffset);
        strokeClip(pen, path);
    }

    @Override
    public void drawCubicPoints(Pen2 pen, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        drawCubicCurve(pen, p1.getX(),
                p1.getY(), p2.getX(), p2.getY(), p3.getX(),
                p3.getY(), p4.getX(), p4.getY()
        );
    }

    @Override
    public void drawCubic(Pen2 pen, Point2 p1, Point2 p2, Point2 p3, Point2 p4) {
        drawCubicCurve(pen,
                p1.getX(),
                p1.getY(), p2.getX(), p2.getY(),
                p3.getX(), p3.getY(), p4.getX(), p4.getY());
    }

    @Override
    public void drawCubicCurve(Pen2 pen, float p11, float p12, float p21, float p22, float p31, float p32, float p41, float p42) {
        GeneralPath path = new GeneralPath();
        path.moveTo(p11, p12);
        path.curveTo(p21, p22, p31, p32, p41, p42);
        strokePath(pen, path);
    }

    @Override
    public void drawPolyline(Pen2 pen, Point2[] points) {
        GeometryPath gp = new GeometryPath();
        gp.addPoints(points);
        strokeClip(pen, gp);
    }

    @Override
    public void drawPolylinePoints(Pen2 pen, PointF2[] points) {
        GeometryPath gp = new GeometryPath();
        gp.addPoints(points);
        strokeClip(pen, gp);
    }

    @Override
    public void drawSmoothPolylinePoints(Pen2 pen, PointF2[] points) {
        // Smooth polylines are curves with tension 0.5 and fill mode 0.
        drawCurvePoints(pen, points, 0.5f, 0);
    }

    @Override
    public void drawSmoothPolyline(Pen2 pen, Point2[] points) {
        drawCurvePolyline(pen, points, 0.5f, 0);
    }

    @Override
    public void drawCurvePolyline(Pen2 pen, Point2[] points, float tension, int fillMode) {
        GeometryPath gp = new GeometryPath(fillMode);
        gp.addCurve(points, tension);
        strokeClip(pen, gp);
    }

    @Override
    public void drawCurvePoints(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GeometryPath gp = new GeometryPath(fillMode);
        gp.addCurve(points, tension);
        strokeClip(pen, gp);
    }
}
