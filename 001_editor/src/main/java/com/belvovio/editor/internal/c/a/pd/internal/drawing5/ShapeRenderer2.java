package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.ArrowHead;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.mathutil.ImageConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.ShapeConverter;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

class ShapeRenderer2 extends Canvas {
    Graphics2D graphics;
    private int compositingMode = 0;
    private Integer smoothingMode = 3;
    private Integer interpolationMode = 3;
    private Integer pixelOffsetMode = 0;
    private int textContrast = 4;
    private int textRenderingHint;
    ImageBase canvas;
    Matrix2 currentTransform;
    private int pageUnit = 1;
    private float pageScale = 1.0F;
    private ShapeRenderer2.TextDrawer textDrawer;
    Rectangle bounds;
    private Point2 origin = new Point2(0, 0);
    private GraphicsState savedState = null;
    static int maxSize = 999999;

    public ShapeRenderer2(ImageBase image) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Indexed pixel formats are rejected before a Graphics2D is taken from the backing
        // BufferedImage.
        if (ImageBase.isIndexedFormat(image.getPixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }
        graphics = (Graphics2D) image.getImageData().getBufferedImage().getGraphics();
        this.canvas = image;
        setCurrentTransform(new Matrix2());
        getGraphics().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        setSmoothingMode(3);
        setTextRenderingHint(0);
        // The bounds start as the full image, with their origin at 0, 0.
        bounds = new Rectangle(this.canvas.getWidth(), this.canvas.getHeight());
        textDrawer = new ShapeRenderer2.TextDrawer(this);
    }

    private Matrix2 getCurrentTransform() {
        return currentTransform;
    }

    private void setCurrentTransform(Matrix2 currentTransform) {
        this.currentTransform = currentTransform;
    }

    // Divides the width by the largest scale factor of the transform.
    private float computeStrokeScale(AffineTransform at, float w) {
        double scale;
        if ((at.getType() & (AffineTransform.TYPE_GENERAL_TRANSFORM | AffineTransform.TYPE_GENERAL_SCALE)) != 0) {
            // Non-uniform scales and shears use the square root of the determinant, the geometric
            // mean of the axis scales. For example, scales of 2 and 8 give 4, so a width of 12
            // becomes 3.
            scale = Math.sqrt(at.getDeterminant());
        } else {
            double m00 = at.getScaleX();
            double m01 = at.getShearX();
            double m10 = at.getShearY();
            double m11 = at.getScaleY();
            // Only uniform scales, quadrant rotations, flips and translations reach this branch.
            // EA, EB and EC are the terms of M transposed times M, and the square root of (EA + EC
            // + ED) / 2 is its largest singular value. For example, a uniform scale of 3 rotated
            // by 90 degrees gives EA = EC = 9, EB = 0 and ED = 0, so the scale is 3 and a width of
            // 6 becomes 2.
            double EA = m00 * m00 + m10 * m10;
            double EB = 2 * (m00 * m01 + m10 * m11);
            double EC = m01 * m01 + m11 * m11;
            double ED = Math.sqrt((EA - EC) * (EA - EC) + EB * EB);
            scale = Math.sqrt((EA + EC + ED) / 2);
        }
        return (float) (w / scale);
    }

    @Override
    public Graphics2D getGraphics() {
        return graphics;
    }

    private void strokeShapeSingle(Pen2 pen, Shape shape) {
        if (pen != null) {
            ArrowHead[] caps = pen.getCustomCaps();
            // A custom start or end cap routes the outline through strokeClip. A null pen goes
            // straight to outlineShape.
            if ((caps[0] != null) || (caps[1] != null)) {
                PathData data = new PathData(ShapeConverter.toPathShape(shape));
                strokeClip(pen, new GeometryPath(data.getPoints(), data.getPointTypes()));
                return;
            }
        }
        outlineShape(pen, shape, null, false);
    }

    private void strokeShapes(Pen2 pen, Shape shape, Shape polyLineShape) {
        outlineShape(pen, shape, polyLineShape, false);
    }

    // Widens a modifiable pen so that it still covers at least half a device pixel.
    private void adjustMinimumWidth(Pen2 pen, AffineTransform graphicsTransform, AffineTransform transform) {
        if (pen.modifiable) {
            // The transforms are cloned before they are combined, so the caller's transform is
            // left unchanged. The result applies the given transform first, then the pen
            // transform, then the graphics transform.
            if (!pen.getTransform().isIdentity()) {
                transform = (AffineTransform) transform.clone();
                transform.preConcatenate(pen.getTransform().getTransform());
            }
            if (!graphicsTransform.isIdentity()) {
                transform = (AffineTransform) transform.clone();
                transform.preConcatenate(graphicsTransform);
            }
            // With a width of 1 this gives the user-space size of one device pixel. It is rounded
            // down to a multiple of 0.5: 2.7 becomes 2.5, 1.3 becomes 1, and 0.25 becomes 0, which
            // never widens the pen.
            float scale = computeStrokeScale(transform, 1.0F);
            int whole = (int) scale;
            float minWidth = scale - whole < 0.5 ? whole : whole + 0.5F;
            if (minWidth > pen.getWidth()) {
                pen.setWidth(minWidth);
            }
        }
    }

    private void strokeShape(Pen2 pen, Shape shape, Shape polyLineShape, boolean calculateStrokeWidth) {
        float oldWidth = pen.getWidth();
        Matrix2 oldTransform = pen.getTransform();
        Stroke oldStroke = getGraphics().getStroke();
        AffineTransform oldTransform2 = getGraphics().getTransform();
        boolean isPathGradientBrush = pen.getBrush() instanceof PathGradientBrush2;
        // A path-gradient pen first paints through a mask. Drawing then continues below with the
        // same pen.
        if (isPathGradientBrush) {
            renderGradientStroke(pen, ShapeConverter.toGeometryPath(shape != null && calculateStrokeWidth
                    ? shape
                    : polyLineShape));
        }

        try {
            AffineTransform affineTransform = this.computeTransform();

            // The main shape is used only when it is present and calculateStrokeWidth is set.
            // Otherwise the polyline is stroked.
            shape = ShapeConverter.toShape(shape != null && calculateStrokeWidth ? shape : polyLineShape);
            polyLineShape = ShapeConverter.toShape(polyLineShape);

            PathShape strokeShapePath = (PathShape) ShapeConverter.toPathShape(shape).deepClone();
            // This untransformed copy is kept for the texture clip outline.
            Shape strokeShape2 = ShapeConverter.toShape((PathShape) strokeShapePath.deepClone());

            // A path-gradient pen of width 1 leaves the outline in its own coordinates.
            if (!(pen.getBrush() instanceof PathGradientBrush2) || pen.getWidth() != 1.0F) {
                strokeShapePath.transform(affineTransform);
            }

            Shape transformedShape = ShapeConverter.toShape(strokeShapePath);
            boolean isStrokeWasDone = false;

            // The hairline shortcut is tried only for a pen with no custom caps, an identity pen
            // transform and dash style 0. It strokes a 10-unit horizontal segment with end caps 0
            // and measures its device bounds.
            if (pen.getCustomCaps()[0] == null && pen.getCustomCaps()[1] == null
                    && pen.getTransform().isIdentity() && pen.getDashStyle() == 0) {
                Pen2 newPen = pen.cloneWithoutCaps();

                newPen.setStartCap(0);
                newPen.setEndCap(0);

                // Measures how a short horizontal segment looks on the device with this pen.
                PathShape _tmpShape = (PathShape) ShapeConverter.toPathShape(newPen
                        .createStroke(null, 0, null)
                        .createStrokedShape(new GeometryPath(new PointF2[]{new PointF2(0.0F, 0.0F), new PointF2(10.0F, 0.0F)},
                                new byte[]{0, 1}))).deepClone();
                _tmpShape.transform(affineTransform);
                Shape _strokeShape = ShapeConverter.toShape(_tmpShape);

                float height = (float) _strokeShape.getBounds2D().getHeight();
                float width = (float) _strokeShape.getBounds2D().getWidth();

                float[] coefficients = MatrixHelper.getScaleFactors(this.getPathState());
                float deltaScaleX = newPen.getWidth() / coefficients[0];
                float deltaScaleY = newPen.getWidth() / coefficients[1];

                boolean isShapeTooThin = (height < 1.5F) || (width < 1.5F);
                boolean isShapeLessThenStrokeWidth = (height <= 1.0F) || (width <= 1.0F);

                // This is true only for a pen of width 1 or less, a default stroke width, a canvas
                // scale of exactly 1, and at least one path-state axis scale of exactly 1.
                boolean isLooseInSpaceThin = ((deltaScaleY <= 1.0001F) || (deltaScaleX <= 1.0001F)) &&
                        ((ImageConverter.compare(coefficients[0], 1.0) == 0) || (ImageConverter.compare(coefficients[1], 1.0) == 0)) &&
                        (newPen.getWidth() <= 1.0F) && ImageConverter.isDefault(this.getStrokeWidth()) &&
                        (ImageConverter.compare(this.getScale(), 1.0) == 0);

                // && binds tighter than ||. A pen narrower than a measured height under 1.5, any
                // height of 1 or less, or the loose-in-space case draws the already transformed
                // outline with the graphics' current stroke and transform.
                if ((newPen.getWidth() < height) && (height < 1.5F) || height <= 1.0F || isLooseInSpaceThin) {
                    isStrokeWasDone = true;
                    if (!isPathGradientBrush) {
                        Paint painter = newPen.getBrush().createPaint();
                        if (pen.getBrush() instanceof PathGradientBrush2 && pen.getWidth() == 1.0F) {
                            getGraphics().setTransform(affineTransform);
                        }
                        getGraphics().setPaint(painter);
                        getGraphics().draw(transformedShape);
                    }
                }
            }

            if (!isStrokeWasDone) {
                adjustMinimumWidth(pen, oldTransform2, affineTransform);

                int type = prepareStrokeType(pen);
                Stroke stroke = pen.createStroke(null, 0, this);
                getGraphics().setStroke(stroke);

                BasePaint brush = pen.getBrush();
                ValueHolder<Shape> path = new ValueHolder<Shape>(shape);
                // Pattern and gradient brushes set the graphics transform themselves. Otherwise
                // the device transform is appended here.
                boolean transformationSet = applyPatternTransform(brush, path, affineTransform, type)
                        || applyGradientTransform(brush, path, affineTransform, type);
                if (!transformationSet) {
                    getGraphics().transform(affineTransform);
                }

                Shape shapePath = path.value;

                Paint painter = brush.createPaint();
                getGraphics().setPaint(painter);

                Shape clipOld = getGraphics().getClip();

                try {
                    clipTexturePaint(pen, brush, painter, stroke, strokeShape2, affineTransform);

                    // Paths whose move-tos do not join up are drawn piece by piece.
                    if (isContinuousPath(shapePath)) {
                        getGraphics().draw(shapePath);
                    } else {
                        strokePath(shapePath);
                    }
                } finally {
                    getGraphics().setClip(clipOld);
                }
            }

            // The graphics transform and pen width are restored before the caps are drawn, so the
            // caps use the original width and device space.
            if (calculateStrokeWidth) {
                getGraphics().setTransform(oldTransform2);

                if (pen.modifiable) {
                    pen.setWidth(oldWidth);
                }
                ArrowHead.drawCaps(this, pen, pen.customStartCap, pen.customEndCap, polyLineShape);
            }
        } finally {
            // This runs even after an exception, so the graphics transform, stroke, pen width and
            // pen transform never leak into later drawing.
            getGraphics().setTransform(oldTransform2);
            getGraphics().setStroke(oldStroke);

            if (pen.modifiable) {
                pen.setWidth(oldWidth);
                pen.setTransform(oldTransform);
            }
        }
    }

    // Draws the path piece by piece, starting a new piece wherever a move-to jumps away from the last point.
    private void strokePath(Shape shapePath) {
        // Shapes other than GeneralPath are not drawn here.
        if (shapePath instanceof GeneralPath) {
            GeneralPath subPath = new GeneralPath();
            AffineTransform identity = new AffineTransform();
            PathIterator it = ((GeneralPath) shapePath).getPathIterator(identity);
            float[] prevCoords = null;

            // Segments are consumed in pairs: each pass reads the current segment and the one
            // after it, then advances twice. At the end, the missing second segment has type -1,
            // which appendPathSegments ignores.
            while (!it.isDone()) {
                float[] coords = new float[6];
                int segmentType = it.currentSegment(coords);

                it.next();
                float[] nextCoords = new float[6];
                int nextSegmentType = it.isDone() ? -1 : it.currentSegment(nextCoords);

                // A move-to that lands exactly on the end of the previous pair stays in the
                // current piece. Any other move-to draws the piece collected so far and starts a
                // new one.
                if (prevCoords != null && segmentType == PathIterator.SEG_MOVETO) {
                    boolean isEqual = Float.compare(prevCoords[0], coords[0]) == 0 && Float.compare(prevCoords[1], coords[1]) == 0;
                    if (isEqual) {
                        appendPathSegments(subPath, segmentType, coords);
                        appendPathSegments(subPath, nextSegmentType, nextCoords);
                    } else {
                        getGraphics().draw(subPath);
                        subPath = new GeneralPath();

                        appendPathSegments(subPath, segmentType, coords);
                        appendPathSegments(subPath, nextSegmentType, nextCoords);
                    }
                } else {
                    appendPathSegments(subPath, segmentType, coords);
                    appendPathSegments(subPath, nextSegmentType, nextCoords);
                }

                it.next();
                prevCoords = new float[]{nextCoords[0], nextCoords[1], nextCoords[2], nextCoords[3], nextCoords[4], nextCoords[5]};
            }

            getGraphics().draw(subPath);
        }
    }

    private static void appendPathSegments(Shape path, int segmentType, float[] coords) {
        switch (segmentType) {
            case PathIterator.SEG_MOVETO:
                ((GeneralPath) path).moveTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_LINETO:
                ((GeneralPath) path).lineTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                ((GeneralPath) path).quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                ((GeneralPath) path).curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            case PathIterator.SEG_CLOSE:
                ((GeneralPath) path).closePath();
                break;
        }
    }

    private boolean isContinuousPath(Shape shape) {
        boolean isEqual = true;
        if (shape instanceof GeneralPath) {
            final GeneralPath path = (GeneralPath) shape;

            // Coordinates are tested after currentTransform is applied. A shape that is not a
            // GeneralPath counts as continuous.
            PathIterator it = path.getPathIterator(currentTransform.getTransform());

            float[] prevMoveToCoords = null;
            while (!it.isDone()) {
                float[] coords = new float[6];
                int segmentType = it.currentSegment(coords);

                it.next();
                float[] nextCoords = new float[6];
                if (!it.isDone()) {
                    it.currentSegment(nextCoords);
                } else {
                    break;
                }

                // The method returns false at the first move-to that does not coincide with the
                // point recorded from the previous pair.
                if (prevMoveToCoords != null) {
                    if (segmentType == PathIterator.SEG_MOVETO) {
                        isEqual = Float.compare(prevMoveToCoords[0], coords[0]) == 0 && Float.compare(prevMoveToCoords[1], coords[1]) == 0;
                        if (!isEqual) {
                            break;
                        }
                    }
                }

                it.next();
                prevMoveToCoords = new float[]{nextCoords[0], nextCoords[1]};
            }
        }
        return isEqual;
    }

    /**
     * Returns the wrap mode of a pattern or gradient brush. Plain brushes on a modifiable pen
     * return 0 without touching the pen. For any mode other than 4, the pen is multiplied by the
     * inverse brush transform, which offsets the brush transform later placed on the graphics.
     */
    private int prepareStrokeType(Pen2 pen) {
        BasePaint brush = pen.getBrush();
        boolean isPatternPaint = brush instanceof PatternPaint;
        boolean isLinearGradientBrush2 = brush instanceof LinearGradientBrush2;
        boolean isPathGradientBrush = brush instanceof PathGradientBrush2;
        if (!isPatternPaint && !isLinearGradientBrush2 && !isPathGradientBrush && pen.modifiable) {
            return 0;
        }
        int strokeType = 0;

        if (isPatternPaint) {
            strokeType = ((PatternPaint) brush).getWrapMode();
        } else if (isLinearGradientBrush2) {
            strokeType = ((LinearGradientBrush2) brush).getWrapMode();
        } else if (isPathGradientBrush) {
            strokeType = ((PathGradientBrush2) brush).getWrapMode();
        }

        if (strokeType != 4) {
            Matrix2 invBrushTransform = brush.getTransform().copy();
            invBrushTransform.invert();

            pen.multiplyTransform(invBrushTransform);
        }
        return strokeType;
    }

    private boolean applyPatternTransform(BasePaint brush, ValueHolder<Shape> path, AffineTransform affineTransform, int strokeType) {
        boolean isPatternPaint = brush instanceof PatternPaint;
        boolean isLinearGradientBrush2 = brush instanceof LinearGradientBrush2;
        if (!isPatternPaint && !isLinearGradientBrush2) {
            return false;
        }

        if (strokeType != 4) {
            if (isPatternPaint) {
                ((PatternPaint) brush).updateTransform();
            }

            // Wrap modes 1 to 3 move the brush to the origin of its rectangle. This translation
            // stays on the brush after the call.
            if ((strokeType == 1) || (strokeType == 2) || (strokeType == 3)) {
                Rectangle2 bounds = isPatternPaint ? ((PatternPaint) brush).getRectangle() : ((LinearGradientBrush2) brush).getRectangle();
                brush.translate(bounds.getX(), bounds.getY());
            }

            // The graphics gets the brush transform and the path gets its inverse, so brush and
            // path share the same space before the device transform is appended.
            Matrix2 matrix = brush.getTransform().copy();
            getGraphics().setTransform(matrix.getTransform());
            matrix.invert();

            path.value = matrix.getTransform().createTransformedShape(path.value);

            getGraphics().transform(affineTransform);
        } else {
            if (isPatternPaint) {
                ((PatternPaint) brush).updateTransform();
            }

            Matrix2 m = brush.getTransform().copy();
            m.multiply(Matrix2.fromAffineTransform(affineTransform), 1);

            getGraphics().setTransform(m.getTransform());

            m.invert();
        }
        return true;
    }

    private boolean applyGradientTransform(BasePaint brush, ValueHolder<Shape> path, AffineTransform affineTransform, int strokeType) {
        boolean isPathGradientBrush = brush instanceof PathGradientBrush2;
        if (!isPathGradientBrush) {
            return false;
        }

        if ((strokeType == 1) || (strokeType == 2) || (strokeType == 3)) {
            Rectangle2 bounds = ((PathGradientBrush2) brush).getRectangle();
            brush.translate(bounds.getX(), bounds.getY());
        }

        Matrix2 matrix = brush.getTransform().copy();
        getGraphics().setTransform(matrix.getTransform());

        // The device transform is copied, and the brush matrix is then applied before it. The path
        // is mapped by the inverse brush matrix, so the net geometry still gets only the device
        // transform.
        AffineTransform strokeTransform = new AffineTransform(affineTransform.getScaleX(), affineTransform.getShearY(),
                affineTransform.getShearX(), affineTransform.getScaleY(), affineTransform.getTranslateX(), affineTransform.getTranslateY());
        strokeTransform.concatenate(matrix.getTransform());
        matrix.invert();
        path.value = matrix.getTransform().createTransformedShape(path.value);
        getGraphics().setTransform(strokeTransform);
        return true;
    }

    // Limits a clamped texture stroke to the brush rectangle and to the stroked outline.
    private void clipTexturePaint(Pen2 pen, BasePaint brush, Paint brush2, Stroke oldStroke, Shape shape, AffineTransform transform) {
        boolean isPatternPaint = pen.getBrush() instanceof PatternPaint;
        boolean isLinearGradientBrush2 = pen.getBrush() instanceof LinearGradientBrush2;
        boolean isPathGradientBrush = pen.getBrush() instanceof PathGradientBrush2;

        // The method acts only when the paint is a TexturePaint and the brush wrap mode is 4. Both
        // clips intersect with the existing clip, which the caller restores afterwards.
        if (!(brush2 instanceof TexturePaint) || !((isPatternPaint && ((PatternPaint) pen.getBrush()).getWrapMode() == 4)
                || (isLinearGradientBrush2 && ((LinearGradientBrush2) pen.getBrush()).getWrapMode() == 4)
                || (isPathGradientBrush && ((PathGradientBrush2) pen.getBrush()).getWrapMode() == 4))) {
            return;
        }

        GeometryPath path = new GeometryPath();

        if (isPatternPaint) {
            path.addRectangle(((PatternPaint) brush).getRectangle());
        }

        if (isLinearGradientBrush2) {
            path.addRectangle(((LinearGradientBrush2) brush).getRectangle());
        }

        if (isPathGradientBrush) {
            path.addRectangle(((PathGradientBrush2) brush).getRectangle());
        }

        Matrix2 invBrushTransform = brush.getTransform();
        invBrushTransform.invert();

        Shape ps = ShapeConverter.toShape(path);
        // The clip is the untransformed shape stroked with the current stroke and mapped by the
        // inverse brush transform.
        Shape strokeClip = oldStroke.createStrokedShape(shape);
        strokeClip = invBrushTransform.getTransform().createTransformedShape(strokeClip);

        getGraphics().clip(ps);
        getGraphics().clip(strokeClip);
    }

    // Draws the outline into a mask, fills a second image with the pen's brush and copies its pixels under the mask.
    private void renderGradientStroke(Pen2 pen, GeometryPath path) {
        float x1 = (float) path.getBounds2D().getMinX();
        float y1 = (float) path.getBounds2D().getMinY();

        int w = this.canvas.getWidth();
        int h = this.canvas.getHeight();

        BitmapImage maskBitmap = new BitmapImage(w, h);
        Canvas maskCanvas = Canvas.fromImage(maskBitmap);
        new GraphicsState(this, null, false).applyTo(maskCanvas);

        Pen2 hack = new Pen2(Color2.getBlack());
        maskCanvas.drawPath(hack, path);

        BitmapImage tmp = new BitmapImage(w, h);
        Canvas tmpCanvas = Canvas.fromImage(tmp);
        new GraphicsState(this, null, false).applyTo(tmpCanvas);

        // The brush fill starts at the rounded top-left corner of the path bounds, so the brush
        // lines up with the path and not with the canvas origin.
        tmpCanvas.fillRectangle(pen.getBrush(), new Rectangle3(Math.round(x1), Math.round(y1), w + Math.round(x1) + 1, h + Math.round(y1) + 1));

        // Every canvas pixel is tested, so a 100 by 100 canvas costs 10,000 mask reads. Only
        // pixels whose mask ARGB is non-zero take the brush colour.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (maskBitmap.getPixel(x, y).toArgb() != 0) {
                    if (this.canvas instanceof BitmapImage) {
                        ((BitmapImage) this.canvas).setPixel(x, y, tmp.getPixel(x, y));
                    } else {
                        drawImage(tmp, new Rectangle2(x, y, 1.0F, 1.0F), new Rectangle2(x, y, 1.0F, 1.0F), tmpCanvas.getStrokeWidth());
                    }
                }
            }
        }
    }

    class TextLine {
        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment2 lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            String result = "line: width=" + this.width + " tabs widthes: ";
            for (int i = 0; i < this.tabWidths.size(); i++) {
                result += i + "-" + this.tabWidths.get(i) + " ";
            }
            return result;
        }
    }

    class TextSegment2 {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            // This marks the segment as placed. Position 0, 0 alone does not.
            this.positioned = true;
        }

        @Override
        public String toString() {
            return "(" + this.x + ", " + this.y + ", " + this.segmentWidth + ", " + this.segmentHeight + "), pos=" + this.position + ", text=[" + this.text + "], tabbed=" + this.tabbed;
        }
    }

}
