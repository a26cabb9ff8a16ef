package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.ArrowHead;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.fonts4.Script;
import com.belvovio.editor.internal.fonts4.FontFallbackRegistry;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixHelper;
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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.dotnet.System.Array2;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Icon;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.AsyncImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PatternContext;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import java.awt.geom.Ellipse2D;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.GradientImage;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageDrawable;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.CustomLineCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PathNormalizer;
import java.util.Arrays;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder;
import java.awt.FontMetrics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2;
import com.belvovio.editor.internal.dotnet.System.Single;
import java.awt.font.TextLayout;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import java.awt.font.LineMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.awt.AlphaComposite;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.AffineTransformOp;

class ShapeRenderer2 extends Canvas {
    Graphics2D graphics;
    private int pixelOffsetMode = 0;
    private Integer interpolationMode = 3;
    private Integer requestedInterpolationMode = 3;
    private Integer compositingQuality = 0;
    private int textContrast = 4;
    private int textRenderingHint;
    Bitmap2 canvas;
    Matrix2 currentTransform;
    private int pageUnit = 1;
    private float pageScale = 1.0F;
    private ShapeRenderer2.TextDrawer textDrawer;
    Rectangle bounds;
    private Point2 origin = new Point2(0, 0);
    private GraphicsState savedState = null;
    private ClipState clipState;
    static int maxSize = 999999;

    public ShapeRenderer2(Bitmap2 image) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Indexed pixel formats are rejected before a Graphics2D is taken from the backing
        // BufferedImage.
        if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isIndexedPixelFormat(image.getPixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }
        graphics = (Graphics2D) image.getBufferedImage().getGraphics();
        this.canvas = image;
        setCurrentTransform(new Matrix2());
        getGraphics2D().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        setSmoothingMode(3);
        setTextRenderingHint(0);
        // The bounds start as the full image, with their origin at 0, 0.
        bounds = new Rectangle(this.canvas.getWidth(), this.canvas.getHeight());
        textDrawer = new ShapeRenderer2.TextDrawer(this);
    }

    private Matrix2 getTransformMatrix() {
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
    public Graphics2D getGraphics2D() {
        return graphics;
    }

    private void drawStroke(Pen2 pen, Shape shape) {
        if (pen != null) {
            ArrowHead[] caps = pen.getCustomCaps();
            // A custom start or end cap routes the outline through strokeClip. A null pen goes
            // straight to strokeShape.
            if ((caps[0] != null) || (caps[1] != null)) {
                PathData data = new PathData(new PathShape(shape));
                strokeClip(pen, new GeometryPath(data.getPoints(), data.getPointTypes()));
                return;
            }
        }
        strokeShape(pen, shape, null, false);
    }

    private void drawShapePair(Pen2 pen, Shape shape, Shape polyLineShape) {
        strokeShape(pen, shape, polyLineShape, false);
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

    private void drawStrokedShape(Pen2 pen, Shape shape, Shape polyLineShape, boolean calculateStrokeWidth) {
        float oldWidth = pen.getWidth();
        Matrix2 oldTransform = pen.getTransform();
        Stroke oldStroke = getGraphics2D().getStroke();
        AffineTransform oldTransform2 = getGraphics2D().getTransform();
        boolean isPathGradientBrush = pen.getBrush() instanceof PatternPaint;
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

            PathShape strokeShapePath = (PathShape) new PathShape(shape).deepClone();
            // This untransformed copy is kept for the texture clip outline.
            Shape strokeShape2 = ShapeConverter.toShape((PathShape) strokeShapePath.deepClone());

            // A path-gradient pen of width 1 leaves the outline in its own coordinates.
            if (!(pen.getBrush() instanceof PatternPaint) || pen.getWidth() != 1.0F) {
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
                PathShape _tmpShape = (PathShape) new PathShape(newPen
                        .createStroke(null, 0, null)
                        .createStrokedShape(ShapeConverter.toShape(new GeometryPath(new PointF2[]{new PointF2(0.0F, 0.0F), new PointF2(10.0F, 0.0F)},
                                new byte[]{0, 1})))).deepClone();
                _tmpShape.transform(affineTransform);
                Shape _strokeShape = ShapeConverter.toShape(_tmpShape);

                float height = (float) _strokeShape.getBounds2D().getHeight();
                float width = (float) _strokeShape.getBounds2D().getWidth();

                float[] coefficients = MatrixHelper.getScaleFactors(this.getTransform());
                float deltaScaleX = newPen.getWidth() / coefficients[0];
                float deltaScaleY = newPen.getWidth() / coefficients[1];

                boolean isShapeTooThin = (height < 1.5F) || (width < 1.5F);
                boolean isShapeLessThenStrokeWidth = (height <= 1.0F) || (width <= 1.0F);

                // This is true only for a pen of width 1 or less, a default stroke width, a canvas
                // scale of exactly 1, and at least one path-state axis scale of exactly 1.
                boolean isLooseInSpaceThin = ((deltaScaleY <= 1.0001F) || (deltaScaleX <= 1.0001F)) &&
                        ((GraphicsUtils.compareFloat(coefficients[0], 1.0) == 0) || (GraphicsUtils.compareFloat(coefficients[1], 1.0) == 0)) &&
                        (newPen.getWidth() <= 1.0F) && GraphicsUtils.unitPixelOrDisplay(this.getPageUnit()) &&
                        (GraphicsUtils.compareFloat(this.getPageScale(), 1.0) == 0);

                // && binds tighter than ||. A pen narrower than a measured height under 1.5, any
                // height of 1 or less, or the loose-in-space case draws the already transformed
                // outline with the graphics' current stroke and transform.
                if ((newPen.getWidth() < height) && (height < 1.5F) || height <= 1.0F || isLooseInSpaceThin) {
                    isStrokeWasDone = true;
                    if (!isPathGradientBrush) {
                        Paint painter = newPen.getBrush().createPaint();
                        if (pen.getBrush() instanceof PatternPaint && pen.getWidth() == 1.0F) {
                            getGraphics2D().setTransform(affineTransform);
                        }
                        getGraphics2D().setPaint(painter);
                        getGraphics2D().draw(transformedShape);
                    }
                }
            }

            if (!isStrokeWasDone) {
                adjustMinimumWidth(pen, oldTransform2, affineTransform);

                int type = prepareStrokeType(pen);
                Stroke stroke = pen.createStroke(null, 0, this);
                getGraphics2D().setStroke(stroke);

                BasePaint brush = pen.getBrush();
                ValueHolder<Shape> path = new ValueHolder<Shape>(shape);
                // Pattern and gradient brushes set the graphics transform themselves. Otherwise
                // the device transform is appended here.
                boolean transformationSet = applyPatternTransform(brush, path, affineTransform, type)
                        || applyGradientTransform(brush, path, affineTransform, type);
                if (!transformationSet) {
                    getGraphics2D().transform(affineTransform);
                }

                Shape shapePath = path.value;

                Paint painter = brush.createPaint();
                getGraphics2D().setPaint(painter);

                Shape clipOld = getGraphics2D().getClip();

                try {
                    clipTexturePaint(pen, brush, painter, stroke, strokeShape2, affineTransform);

                    // Paths whose move-tos do not join up are drawn piece by piece.
                    if (isContinuousPath(shapePath)) {
                        getGraphics2D().draw(shapePath);
                    } else {
                        strokePath(shapePath);
                    }
                } finally {
                    getGraphics2D().setClip(clipOld);
                }
            }

            // The graphics transform and pen width are restored before the caps are drawn, so the
            // caps use the original width and device space.
            if (calculateStrokeWidth) {
                getGraphics2D().setTransform(oldTransform2);

                if (pen.modifiable) {
                    pen.setWidth(oldWidth);
                }
                ArrowHead.drawCaps(this, pen, pen.customStartCap, pen.customEndCap, polyLineShape);
            }
        } finally {
            // This runs even after an exception, so the graphics transform, stroke, pen width and
            // pen transform never leak into later drawing.
            getGraphics2D().setTransform(oldTransform2);
            getGraphics2D().setStroke(oldStroke);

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
                        getGraphics2D().draw(subPath);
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

            getGraphics2D().draw(subPath);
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
        boolean isPatternPaint = brush instanceof BitmapPaint;
        boolean isLinearGradientBrush2 = brush instanceof LinearGradientBrush2;
        boolean isPathGradientBrush = brush instanceof PatternPaint;
        if (!isPatternPaint && !isLinearGradientBrush2 && !isPathGradientBrush && pen.modifiable) {
            return 0;
        }
        int strokeType = 0;

        if (isPatternPaint) {
            strokeType = ((BitmapPaint) brush).getWrapMode();
        } else if (isLinearGradientBrush2) {
            strokeType = ((LinearGradientBrush2) brush).getWrapMode();
        } else if (isPathGradientBrush) {
            strokeType = ((PatternPaint) brush).getWrapMode();
        }

        if (strokeType != 4) {
            Matrix2 invBrushTransform = brush.getTransform().copy();
            invBrushTransform.invert();

            pen.multiplyTransform(invBrushTransform);
        }
        return strokeType;
    }

    private boolean applyPatternTransform(BasePaint brush, ValueHolder<Shape> path, AffineTransform affineTransform, int strokeType) {
        boolean isPatternPaint = brush instanceof BitmapPaint;
        boolean isLinearGradientBrush2 = brush instanceof LinearGradientBrush2;
        if (!isPatternPaint && !isLinearGradientBrush2) {
            return false;
        }

        if (strokeType != 4) {
            if (isPatternPaint) {
                ((BitmapPaint) brush).updateTransform();
            }

            // Wrap modes 1 to 3 move the brush to the origin of its rectangle. This translation
            // stays on the brush after the call.
            if ((strokeType == 1) || (strokeType == 2) || (strokeType == 3)) {
                Rectangle2 bounds = isPatternPaint ? ((BitmapPaint) brush).getRectangle() : ((LinearGradientBrush2) brush).getRectangle();
                brush.translate(bounds.getX(), bounds.getY());
            }

            // The graphics gets the brush transform and the path gets its inverse, so brush and
            // path share the same space before the device transform is appended.
            Matrix2 matrix = brush.getTransform().copy();
            getGraphics2D().setTransform(matrix.getTransform());
            matrix.invert();

            path.value = matrix.getTransform().createTransformedShape(path.value);

            getGraphics2D().transform(affineTransform);
        } else {
            if (isPatternPaint) {
                ((BitmapPaint) brush).updateTransform();
            }

            Matrix2 m = brush.getTransform().copy();
            m.multiply(Matrix2.fromAffineTransform(affineTransform), 1);

            getGraphics2D().setTransform(m.getTransform());

            m.invert();
        }
        return true;
    }

    private boolean applyGradientTransform(BasePaint brush, ValueHolder<Shape> path, AffineTransform affineTransform, int strokeType) {
        boolean isPathGradientBrush = brush instanceof PatternPaint;
        if (!isPathGradientBrush) {
            return false;
        }

        if ((strokeType == 1) || (strokeType == 2) || (strokeType == 3)) {
            Rectangle2 bounds = ((PatternPaint) brush).getRectangle();
            brush.translate(bounds.getX(), bounds.getY());
        }

        Matrix2 matrix = brush.getTransform().copy();
        getGraphics2D().setTransform(matrix.getTransform());

        // The device transform is copied, and the brush matrix is then applied before it. The path
        // is mapped by the inverse brush matrix, so the net geometry still gets only the device
        // transform.
        AffineTransform strokeTransform = new AffineTransform(affineTransform.getScaleX(), affineTransform.getShearY(),
                affineTransform.getShearX(), affineTransform.getScaleY(), affineTransform.getTranslateX(), affineTransform.getTranslateY());
        strokeTransform.concatenate(matrix.getTransform());
        matrix.invert();
        path.value = matrix.getTransform().createTransformedShape(path.value);
        getGraphics2D().setTransform(strokeTransform);
        return true;
    }

    // Limits a clamped texture stroke to the brush rectangle and to the stroked outline.
    private void clipTexturePaint(Pen2 pen, BasePaint brush, Paint brush2, Stroke oldStroke, Shape shape, AffineTransform transform) {
        boolean isPatternPaint = pen.getBrush() instanceof BitmapPaint;
        boolean isLinearGradientBrush2 = pen.getBrush() instanceof LinearGradientBrush2;
        boolean isPathGradientBrush = pen.getBrush() instanceof PatternPaint;

        // The method acts only when the paint is a TexturePaint and the brush wrap mode is 4. Both
        // clips intersect with the existing clip, which the caller restores afterwards.
        if (!(brush2 instanceof TexturePaint) || !((isPatternPaint && ((BitmapPaint) pen.getBrush()).getWrapMode() == 4)
                || (isLinearGradientBrush2 && ((LinearGradientBrush2) pen.getBrush()).getWrapMode() == 4)
                || (isPathGradientBrush && ((PatternPaint) pen.getBrush()).getWrapMode() == 4))) {
            return;
        }

        GeometryPath path = new GeometryPath();

        if (isPatternPaint) {
            Rectangle2 r = ((BitmapPaint) brush).getRectangle();
            path.addRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }

        if (isLinearGradientBrush2) {
            Rectangle2 r = ((LinearGradientBrush2) brush).getRectangle();
            path.addRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }

        if (isPathGradientBrush) {
            Rectangle2 r = ((PatternPaint) brush).getRectangle();
            path.addRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }

        Matrix2 invBrushTransform = brush.getTransform();
        invBrushTransform.invert();

        Shape ps = ShapeConverter.toShape(path);
        // The clip is the untransformed shape stroked with the current stroke and mapped by the
        // inverse brush transform.
        Shape strokeClip = oldStroke.createStrokedShape(shape);
        strokeClip = invBrushTransform.getTransform().createTransformedShape(strokeClip);

        getGraphics2D().clip(ps);
        getGraphics2D().clip(strokeClip);
    }

    // Draws the outline into a mask, fills a second image with the pen's brush and copies its pixels under the mask.
    private void renderGradientStroke(Pen2 pen, GeometryPath path) {
        float x1 = (float) path.getBounds().getX();
        float y1 = (float) path.getBounds().getY();

        int w = this.canvas.getWidth();
        int h = this.canvas.getHeight();

        BitmapImage maskBitmap = new BitmapImage(w, h);
        Canvas maskCanvas = Canvas.create(maskBitmap);
        new GraphicsState(this, null, false).applyTo(maskCanvas);

        Pen2 hack = new Pen2(Color2.getBlack());
        maskCanvas.drawPath(hack, path);

        BitmapImage tmp = new BitmapImage(w, h);
        Canvas tmpCanvas = Canvas.create(tmp);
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
                        drawImage(tmp, new Rectangle2(x, y, 1.0F, 1.0F), new Rectangle2(x, y, 1.0F, 1.0F), tmpCanvas.getPageUnit());
                    }
                }
            }
        }
    }

    private void strokeShape(Pen2 pen, Shape shape, Shape shapeF, boolean adjustPen) {
        if (pen == null) throw new ArgumentNullException("Value of 'pen' cannot be null");
        Shape strokeTarget = shapeF == null ? shape : shapeF;
        if (strokeTarget == null) throw new ArgumentNullException("Value of 'shape' cannot be null");

        ClipRegion cr = getTransformedClip().copy();
        ClipRegion transformedClip = null;
        if (computeTransform().isIdentity() && !getTransform().isIdentity()) {
            transformedClip = getClip().copy();
        }
        if (getClip().getArea().getBounds2D().getHeight() <= 0.5) {
            transformedClip = getClip().copy();
        }
        Matrix2 strokeTransform = this.applyStrokeScale();
        try {
            int y = 2;
            float scaleX =
                    GraphicsUtils.changeUnitOfValue(y, this.getPageUnit(), this.getDpiX(), 1f);
            float scaleY =
                    GraphicsUtils.changeUnitOfValue(y, this.getPageUnit(), this.getDpiY(), 1f);

            // Every branch starts from a copy of the untransformed clip.
            if (transformedClip == null) {
                transformedClip = getClip().copy();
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
                    !((strokeTarget instanceof PathShape) && (((PathShape) strokeTarget).isClosed()) &&
                            (((PathShape) strokeTarget).getCount() > 2))) {
                this.drawStrokedShape(pen, strokeTarget, shape, true);
            } else {
                strokeShapeWithTransform(pen, shape, shapeF, adjustPen);
            }
        } finally {
            this.setTransform(strokeTransform);
            clipRegionNoSave(cr);
        }
    }

    private void strokeShapeWithTransform(Pen2 pen, Shape shape, Shape shapeF, boolean b) {
        Shape path = shapeF == null ? shape : shapeF;

        AffineTransform currentTransform = this.getGraphics2D().getTransform();
        Stroke currentStroke = this.getGraphics2D().getStroke();
        float penWidth = pen.getWidth();
        try {
            // The outline is already built with tx, which includes the device transform. Resetting
            // the device transform here keeps it from being applied twice.
            this.getGraphics2D().setTransform(Matrix2.Identity.getTransform());
            adjustMinimumWidth(pen, currentTransform, computeTransform());

            AffineTransform tx = computeTransform();
            if (!currentTransform.isIdentity()) {
                tx = (AffineTransform) tx.clone();
                tx.preConcatenate(currentTransform);
            }

            double scale = pen.computeScale(tx);

            boolean sb = (this.getSmoothingMode() == 4);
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
                PathShape outline = new PathShape(pen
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
                    System.arraycopy(vals, 0, half, 0, half.length);
                    GeometryPath newPath = new GeometryPath(1);
                    PathShape sh = new PathShape(path);
                    newPath.setPoints(half);
                    newPath.closeFigure();
                    newPath.append(insetShape(sh.getBoundsArray(), pen.getWidth() / 2.0F));
                    outline = new PathShape(ShapeConverter.toShape(newPath));
                }
                strokedShape = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter.copyShape(outline);

                // An empty outline skips the measurement and keeps the fill defaults.
                boolean isLine = outline.getPathIterator(null).isDone();
                if (!isLine) {
                    // Stroke a reference rectangle and measure the resulting outline; a side of
                    // at most the threshold means the pen degenerates to a line on that axis.
                    GeometryPath p = new GeometryPath();
                    // A 1000 by 1000 reference rectangle is stroked with an undashed clone of the
                    // pen. Its outline shows how thick the pen becomes under this transform.
                    p.addRectangle(1000, 1000, 1000, 1000);
                    Shape sh = transformShape(ShapeConverter.toShape(p), transform);
                    Pen2 clone = (Pen2) pen.deepClone();
                    clone.setDashStyle(0);
                    PathShape line = new PathShape(clone.createStroke(transform, null, strokeControl, b)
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
            ArrowHead.drawCaps(this, pen, pen.customStartCap, pen.customEndCap, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter.copyShape(shape));
        } finally {
            this.getGraphics2D().setTransform(currentTransform);
            this.getGraphics2D().setStroke(currentStroke);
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

        ClipRegion region = getClip().copy();
        Matrix2 currentBrushTransform = brush.getTransform();
        Shape sourceShape = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter.copyShape(shape);
        Matrix2 re = applyStrokeScale();
        AffineTransform currentTransform = null;

        // In drawable modes, the shape is pre-transformed by the combined transform, and the
        // device transform is cleared while filling. In other modes, only computeTransform is
        // applied and the device transform is left in place.
        if (isRenderModeDrawable()) {
            currentTransform = this.getGraphics2D().getTransform();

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
        if (!transform.isIdentity() && (GraphicsUtils.getSystemDpiX() != getDpiX() ||
                GraphicsUtils.getSystemDpiY() != getDpiY())) {
            new ClipRegion().setArea(new Area(transform.createTransformedShape(getClip().getShape())));
        }

        if (currentTransform != null) {
            this.getGraphics2D().setTransform(Matrix2.Identity.getTransform());
        }
        try {
            this.fillShapeOnly(brush, sourceShape);
        } finally {
            if (currentTransform != null) {
                this.getGraphics2D().setTransform(currentTransform);
            }
            if (re != null) {
                this.setTransform(re);
            }
            if (region != null) this.setClip(region);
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

        ClipRegion currentFillClip = getClip().copy();
        Matrix2 currentBrushTransform = brush.getTransform();
        Shape s = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter.copyShape(shape);
        Matrix2 currentPathState = getTransform();
        applyStrokeScale();
        AffineTransform oldTransform = null;

        if (isRenderModeDrawable()) {
            // save current graphics transform
            oldTransform = this.getGraphics2D().getTransform();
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
            boolean r = GraphicsUtils.compareFloat((float) bounds.getX(), (float) l) == 0;
            boolean b = GraphicsUtils.compareFloat((float) bounds.getY(), (float) t) == 0;

            // A half-pixel nudge is applied only for an identity transform with a
            // PositionedTextOptions brush in antialias mode 4 or 2. It shifts by 0.5 only on the
            // axes that qualify.
            if (transform.isIdentity() &&
                    (brush instanceof PositionedTextOptions) &&
                    ((this.getSmoothingMode() == 4)
                            || (this.getSmoothingMode() == 2)) &&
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
        if (!transform.isIdentity() && (GraphicsUtils.getSystemDpiX() != getDpiX() ||
                GraphicsUtils.getSystemDpiY() != getDpiY())) {
            clipRegionNoSave(currentFillClip.copy());
        }

        if (oldTransform != null) {
            this.getGraphics2D().setTransform(Matrix2.Identity.getTransform());
        }
        try {
            this.fillShapeOnly(brush, s);
        } finally {
            if (oldTransform != null) {
                this.getGraphics2D().setTransform(oldTransform);
            }
            if (currentPathState != null) {
                this.setTransform(currentPathState);
            }
            // If applyTo cannot restore the saved clip, it is set directly. If it can, the clip
            // state's input area is rebuilt from the saved area and the clip is recomputed.
            boolean isRestored = currentFillClip.isInfinite(this);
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
        return getPixelOffsetMode() != 4 &&
                getPixelOffsetMode() != 2;
    }

    /**
     * The shape is always copied, so the caller's shape is never changed. A null or identity
     * transform returns the copy as it is.
     */
    public static Shape transformShape(Shape shape, AffineTransform transform) {
        shape = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter.copyShape(shape);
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

            if (brush instanceof BitmapPaint) {
                BitmapPaint pattern = (BitmapPaint) brush;
                // Pattern kinds 1 to 3 take their tile size from the style. The transform is saved
                // so the finally block restores it even when no multiply happened.
                if (pattern.getWrapMode() != 4) {
                    if (bt == null) {
                        bt = brush.getTransform();
                    }
                    int type = pattern.getWrapMode();
                    if (type == 1 || type == 2 || type == 3) {
                        pattern.setTileSize(pattern.getStyle().getTileWidth(), pattern.getStyle().getTileHeight());
                    }
                }
            }
            if (!(brush instanceof PositionedTextOptions) && !(brush instanceof PatternStyle)) {
                Matrix2 brushTransform = Matrix2.fromAffineTransform(GraphicsUtils
                        .getFinalTransform(brush.getTransform().getTransform(), this.getPageUnit(), this.getPageScale()));
                // A non-invertible scaled transform is ignored, and the brush keeps its current
                // transform.
                if (brushTransform.isInvertible())
                    brush.setTransform(brushTransform);
            }
            // PositionedTextOptions must be turned into a Paint. Other brushes are used as the
            // Paint directly.
            if (brush instanceof PositionedTextOptions) {
                this.getGraphics2D().setPaint(brush.createPaint());
            } else {
                this.getGraphics2D().setPaint(brush);
            }

            if (isLineX) this.getGraphics2D().draw(shape);
            if (isLineY) this.getGraphics2D().fill(shape);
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
        this.getGraphics2D().dispose();
    }

    @Override
    public void clear(Color2 colour) {
        int c = this.getCompositingMode();
        ClipState currentClip = clipState.copy();
        Shape devClip = this.getGraphics2D().getClip();
        try {
            // On bitmaps with alpha, snap each colour channel to a multiple of the alpha step
            if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isAlphaPixelFormat(this.canvas.getPixelFormat()) && (colour.getAlpha() & 0xff) < 255) {
                int alpha = colour.getAlpha() & 0xff;
                double multalpha = 255.0 / alpha;
                colour = Color2.fromArgb(alpha,
                        (int) (Math.round((colour.getRed() & 0xff) / multalpha) * multalpha),
                        (int) (Math.round((colour.getGreen() & 0xff) / multalpha) * multalpha),
                        (int) (Math.round((colour.getBlue() & 0xff) / multalpha) * multalpha));
                this.setCompositingMode(1);
            }
            // The whole input clip area is painted, so the device clip is cleared for the fill and
            // restored afterwards.
            ClipRegion fillClip = clipState.getInputState().copy();
            this.getGraphics2D().setClip(new ClipRegion());
            if (!this.computeTransform().isIdentity()) {
                Matrix2 matrix = new Matrix2();
                // Scaling to device DPI is skipped only when the stroke width is a whole number
                // equal to the clip's sample step.
                boolean sampleStepEquals = clipState.getSampleStep() == this.getPageUnit();
                boolean dpiNotScale = (GraphicsUtils.unitPixelOrDisplay(this.getPageUnit()) && sampleStepEquals);
                if (!dpiNotScale) {
                    float scaleX = this.getDpiX() / GraphicsUtils.getSystemDpiX();
                    float scaleY = this.getDpiY() / GraphicsUtils.getSystemDpiY();
                    matrix.scale(scaleX, scaleY);
                }
                fillClip.transform(matrix);
            }
            PositionedTextOptions brush = new PositionedTextOptions(colour.getArgb());
            this.fillShapeOnly(brush, fillClip.getArea());
        } finally {
            // The clip state, device clip and alpha composite are put back even if filling fails.
            clipState = currentClip;
            this.getGraphics2D().setClip(devClip);
            this.setCompositingMode(c);
        }
    }

    public void drawRect(Pen2 pen, Rectangle3 rect, float s, float dashOffset) {
        drawLine(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), s, dashOffset);
    }

    public void drawIntRect(Pen2 pen, Rectangle2 rect, float s, float dashOffset) {
        drawLine(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), s, dashOffset);
    }

    public void drawLineInt(Pen2 pen, int x1, int y1, int x2, int y2, int s, int dashOffset) {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2, (float) s, (float) dashOffset);
    }

    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2, float s, float dashOffset) {
        GeometryPath path = new GeometryPath();
        path.addSegment(x1, y1, x2, y2, s, dashOffset);
        strokeClip(pen, path);
    }

    @Override
    public void drawBezier(Pen2 pen, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        drawBezier(pen, p1.getX(),
                p1.getY(), p2.getX(), p2.getY(), p3.getX(),
                p3.getY(), p4.getX(), p4.getY()
        );
    }

    @Override
    public void drawBezier(Pen2 pen, Point2 p1, Point2 p2, Point2 p3, Point2 p4) {
        drawBezier(pen,
                p1.getX(),
                p1.getY(), p2.getX(), p2.getY(),
                p3.getX(), p3.getY(), p4.getX(), p4.getY());
    }

    @Override
    public void drawBezier(Pen2 pen, float p11, float p12, float p21, float p22, float p31, float p32, float p41, float p42) {
        GeneralPath path = new GeneralPath();
        path.moveTo(p11, p12);
        path.curveTo(p21, p22, p31, p32, p41, p42);
        drawStroke(pen, path);
    }

    @Override
    public void drawBeziers(Pen2 pen, Point2[] points) {
        GeometryPath gp = new GeometryPath();
        gp.addBeziers(PointF2.fromPoints(points));
        strokeClip(pen, gp);
    }

    public void drawPolylinePoints(Pen2 pen, PointF2[] points) {
        GeometryPath gp = new GeometryPath();
        gp.addLines(points);
        strokeClip(pen, gp);
    }

    public void drawSmoothPolylinePoints(Pen2 pen, PointF2[] points) {
        // Smooth polylines are curves with tension 0.5 and fill mode 0.
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, Point2[] points) {
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, Point2[] points, float tension, int fillMode) {
        GeometryPath gp = new GeometryPath(fillMode);
        gp.addCurve(PointF2.fromPoints(points), tension);
        strokeClip(pen, gp);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GeometryPath gp = new GeometryPath(fillMode);
        gp.addCurve(points, tension);
        strokeClip(pen, gp);
    }

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points) {
        // 0.5 is the default tension used by every overload that takes no tension.
        this.drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points) {
        this.drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // A curve through n points has n-1 segments. An empty array passes -1 as the segment
        // count.
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points, final float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int offset, final int numberOfSegments) {
        this.drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points, final int offset, final int numberOfSegments,
                          final float tension) {
        GeometryPath curve = new GeometryPath();
        curve.addCurve(PointF2.fromPoints(points), offset, numberOfSegments, tension);
        this.strokeClip(pen, curve);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int offset, final int numberOfSegments,
                          final float tension) {
        GeometryPath curve = new GeometryPath();
        curve.addCurve(points, offset, numberOfSegments, tension);
        this.strokeClip(pen, curve);
    }

    @Override
    public void drawEllipse(final Pen2 pen, final Rectangle3 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(final Pen2 pen, final Rectangle2 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(final Pen2 pen, final int x, final int y, final int width, final int height) {
        this.drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawEllipse(final Pen2 pen, final float x, final float y, final float width, final float height) {
        this.drawStroke(pen, new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawIcon(final Icon icon, final Rectangle3 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImage(icon.getImageData(), Rectangle2.fromRectangle(targetRect));
    }

    @Override
    public void drawIcon(final Icon icon, final int x, final int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImage((Bitmap2) icon.getImageData(), x, y);
    }

    @Override
    public void drawIconUnstretched(final Icon icon, final Rectangle3 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImageUnscaled(icon.getImageData(), targetRect);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Point2 destPoint) {
        this.drawImage(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImage(final Bitmap2 image, final PointF2 location) {
        this.drawImage(image, location.getX(), location.getY());
    }

    @Override
    public void drawImage(final Bitmap2 image, final Point2[] destPoints) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The whole image is the source, mapped onto the parallelogram defined by the destination
        // points.
        Rectangle3 srcRect = new Rectangle3(0, 0, image.getWidth(), image.getHeight());
        Matrix2 matrix = new Matrix2(srcRect, destPoints);
        this.drawImage(image, matrix);
    }

    @Override
    public void drawImage(final Bitmap2 image, final PointF2[] destPoints) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        Rectangle2 srcRect = new Rectangle2(0.0f, 0.0f, image.getWidth(), image.getHeight());
        Matrix2 matrix = new Matrix2(srcRect, destPoints);
        this.drawImage(image, matrix);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle2 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImage(final Bitmap2 image, final int x, final int y) {
        this.drawImage(image, (float) x, (float) y);
    }

    @Override
    public void drawImage(final Bitmap2 image, final float x, final float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The image is drawn at its own pixel width and height, with no scaling to a target
        // rectangle.
        this.drawImageBounded(image, x, y, image.getWidth(), image.getHeight(), true);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Rectangle3 srcRect, final Rectangle3 dstRect,
                          final int srcScaleMode) {
        this.drawImage(image, Rectangle2.fromRectangle(srcRect), Rectangle2.fromRectangle(dstRect), srcScaleMode);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Rectangle2 srcRect, final Rectangle2 destRect,
                          final int srcScaleMode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Each coordinate is converted from unit srcScaleMode to unit 2.
        final Rectangle2 newSrcRect = new Rectangle2(GraphicsUtils.unitConversion(srcScaleMode, 2, destRect.getX()),
                GraphicsUtils.unitConversion(srcScaleMode, 2, destRect.getY()),
                GraphicsUtils.unitConversion(srcScaleMode, 2, destRect.getWidth()),
                GraphicsUtils.unitConversion(srcScaleMode, 2, destRect.getHeight()));
        // Three corners (top-left, top-right, bottom-left) fix the affine mapping from the
        // converted destRect onto srcRect.
        final Matrix2 matrix = new Matrix2(newSrcRect, new PointF2[] { new PointF2(srcRect.getLeft(), srcRect.getTop()),
                new PointF2(srcRect.getRight(), srcRect.getTop()), new PointF2(srcRect.getLeft(), srcRect.getBottom()) });
        final AffineTransform transform = matrix.getTransform();
        final float scale = GraphicsUtils.unitConversion(1, srcScaleMode, 1.0f);
        // Resolution is rounded to one decimal place, so 95.99 dpi becomes 96.0.
        final float sx = Math.round(image.getHorizontalResolution() * 10.0f) / 10.0f;
        final float sy = Math.round(image.getVerticalResolution() * 10.0f) / 10.0f;
        final float sx2 = GraphicsUtils.getSystemDpiX() / sx;
        final float sy2 = GraphicsUtils.getSystemDpiY() / sy;
        // The extra scale is applied only when converting one unit from mode 1 to srcScaleMode
        // does not give 1.
        if (scale != 1.0f) {
            transform.scale(sx2, sy2);
        }
        // The current clip must be captured before it is replaced, because line 211 restores it.
        final ClipRegion oldClip = this.getClip();
        final ClipRegion newClip = new ClipRegion(srcRect);
        // A clip that is already applied is replaced without saving canvas state. Otherwise the
        // new region is pushed with clipToRegion.
        if (this.getClip().isInfinite(this)) {
            this.clipRegionNoSave(newClip);
        }
        else {
            this.intersectClip(newClip);
        }
        this.drawImage(image, Matrix2.fromAffineTransform(transform));
        this.clipRegionNoSave(oldClip);
    }

    /**
     * Right and bottom are computed as origin plus size. The three corners give the affine source
     * frame for drawMaskedPatterns.
     */
    private void drawMaskedTriangle(final Bitmap2 image, final Rectangle2 srcRect, final Rectangle2 destRect,
                                    final int unit, final ImageAttributes2 options) {
        final float left = srcRect.getX();
        final float top = srcRect.getY();
        final float right = srcRect.getX() + srcRect.getWidth();
        final float bottom = srcRect.getY() + srcRect.getHeight();
        final PointF2[] corners = { new PointF2(left, top), new PointF2(right, top), new PointF2(left, bottom) };
        this.drawImage(image, corners, destRect.copy(), unit, options);
    }

    private void drawMaskedRect(final Bitmap2 image, final Rectangle3 srcRect, final Rectangle3 destRect, final int unit,
                                final ImageAttributes2 options) {
        final int left = srcRect.getX();
        final int top = srcRect.getY();
        final int right = srcRect.getX() + srcRect.getWidth();
        final int bottom = srcRect.getY() + srcRect.getHeight();
        final Point2[] corners = { new Point2(left, top), new Point2(right, top), new Point2(left, bottom) };
        this.drawImage(image, PointF2.fromPoints(corners), Rectangle2.fromRectangle(destRect), unit, options);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Point2[] destPoints, final Rectangle3 srcRect,
                           final int mode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        final int len = destPoints.length;
        // Four points pass this check but are still rejected just below. Only three points are
        // actually drawn.
        if (len != 3 && len != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (len > 3) {
            throw new NotSupportedException();
        }
        // The integer points are converted to float and delegated, so both overloads share one
        // path.
        final PointF2[] mapped = { PointF2.fromPoint(destPoints[0]), PointF2.fromPoint(destPoints[1]), PointF2.fromPoint(destPoints[2]) };
        this.drawImage(image, mapped, Rectangle2.fromRectangle(srcRect), mode);
    }

    private Matrix2 warpTransform(PointF2[] toPoints, Rectangle2 fromRect, int mode) {
        Rectangle2 newSrcRect = new Rectangle2(GraphicsUtils.unitConversion(mode, 2, fromRect.getX()),
                GraphicsUtils.unitConversion(mode, 2, fromRect.getY()),
                GraphicsUtils.unitConversion(mode, 2, fromRect.getWidth()),
                GraphicsUtils.unitConversion(mode, 2, fromRect.getHeight()));
        return new Matrix2(newSrcRect, toPoints);
    }

    @Override
    public void drawImage(final Bitmap2 image, final PointF2[] destPoints, final Rectangle2 srcRect,
                           final int mode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        final int len = destPoints.length;
        if (len != 3 && len != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (len > 3) {
            throw new NotSupportedException();
        }
        // Vector images are painted through a callback and never go through the bitmap scaling
        // path below.
        if (image instanceof VectorImage) {
            this.drawVectorImage((VectorImage) image, destPoints, srcRect, mode,
                    new PaintOperation() {
                        @Override
                        public boolean apply(final VectorImage texture, final PatternContext context,
                                             final Canvas g, final AsyncImageOperation op) {
                            texture.paint(context.getPattern(), context, g);
                            return true;
                        }
                    });
        }
        else {
            // The destination rectangle is converted from unit mode to unit 2 before the mapping
            // onto the three target points is built.
            final Matrix2 unscaledTrans = this.warpTransform(destPoints, srcRect, mode);
            final ClipRegion oldClip = this.getClip();
            final float lineWidth = GraphicsUtils.changeUnitOfValue(this.getPageUnit(), 2, this.getDpiX(), 1.0f);
            final float lineHeight = GraphicsUtils.changeUnitOfValue(this.getPageUnit(), 2, this.getDpiY(), 1.0f);
            // The stroke width is used as an index into the scale factor table. Any value outside
            // the table throws ArrayIndexOutOfBoundsException.
            final double imageWidth = this.getDpiX() / image.getHorizontalResolution() / GraphicsUtils.getUnitConversion()[this.getPageUnit()];
            final double imageHeight = this.getDpiY() / image.getVerticalResolution() / GraphicsUtils.getUnitConversion()[this.getPageUnit()];
            final float sx = GraphicsUtils.getSystemDpiX() / this.getDpiX();
            final float sy = GraphicsUtils.getSystemDpiY() / this.getDpiY();
            final AffineTransform t = AffineTransform.getScaleInstance(imageWidth, imageHeight);
            t.scale(sx, sy);
            t.scale(lineWidth, lineHeight);
            // preConcatenate applies unscaledTrans after all three scalings. Using concatenate
            // instead would scale the already-mapped coordinates.
            t.preConcatenate(unscaledTrans.getTransform());
            final ClipRegion clip = new ClipRegion(srcRect);
            // The clip is built in source space and then mapped into destination space with the
            // same matrix as the image.
            clip.transform(unscaledTrans);
            if (this.getClip().isInfinite(this)) {
                // The area is cloned so that later changes to the canvas clip do not alter the
                // area held by this ClipRegion.
                this.applyAreaWithTransform((Area) clip.getArea().clone(), this.computeOffsetTransform(), 0, false);
            }
            final Rectangle2 destRect = this.boundsOf(destPoints);
            final float[] scales = this.computeScaleFactors(destPoints, destRect.getWidth(), destRect.getHeight(), srcRect);
            this.drawTransformedMatrix(this.clampScale(image, scales), Matrix2.fromAffineTransform(t), this.computeOffsetTransform());
            // The clip saved before drawing is restored, so the source-rectangle clip does not
            // leak into later drawing.
            this.clipRegionNoSave(oldClip);
        }
    }

    private Bitmap2 applyWarp(final Bitmap2 image, final PointF2[] destPoints, final Rectangle2 srcRect,
                              final int mode, final ImageAttributes2 options) {
        final ValueHolder masked = new ValueHolder<>(new Handle(0L));
        final BitmapImage img1 = new BitmapImage(image);
        this.applyAlphaMask(img1, masked, options);
        final Rectangle3 rect = Rectangle3.round(srcRect);
        // Example: with x = -10 and width = 50, the rectangle needs 40. If the image is 30 wide,
        // the result is 40 wide. The result is never smaller than the image.
        final BitmapImage result = new BitmapImage(Math.max(image.getWidth(), rect.getWidth() + ((rect.getX() < 0) ? rect.getX() : 0)), Math.max(image.getHeight(), rect.getHeight() + ((rect.getY() < 0) ? rect.getY() : 0)));
        final BitmapImage img2 = (image instanceof BitmapImage) ? ((BitmapImage) image) : new BitmapImage(image);
        result.setResolution(img2.getHorizontalResolution(), img2.getVerticalResolution());
        if (options != null) {
            // The holder starts with Handle(0L). Only a handle replaced by applyAlphaMask leads to
            // a masked copy.
            if (masked.value != null && !((Handle) masked.value).isDefault()) {
                BitmapImage bmp = result;
                // The result is never smaller than the image, so this replacement is always
                // exactly image-sized.
                if (image.getWidth() < bmp.getWidth() || image.getHeight() < bmp.getHeight()) {
                    bmp = new BitmapImage(Math.min(image.getWidth(), bmp.getWidth()), Math.min(image.getHeight(), bmp.getHeight()));
                    bmp.setResolution(img2.getHorizontalResolution(), img2.getVerticalResolution());
                }
                final Rectangle3 subRect = new Rectangle3(0, 0, Math.min(image.getWidth(), bmp.getWidth()), Math.min(image.getHeight(), bmp.getHeight()));
                final BitmapBuffer p = bmp.lockRegion(subRect, 3, 2498570, true);
                p.setBuffer((Handle) masked.value);
                bmp.unlock(p);
                return bmp;
            }
        }
        // Without options or a mask, the input image is returned as is.
        return image;
    }

    /**
     * Width and height are the side lengths from point 0 to points 1 and 2, not an axis-aligned
     * box. For a rotated target they differ from the enclosing extent. At least three points are
     * required.
     */
    private Rectangle2 boundsOf(final PointF2[] destPoints) {
        final Rectangle2 imageBounds = new Rectangle2();
        imageBounds.setX(destPoints[0].getX());
        imageBounds.setY(destPoints[0].getY());
        imageBounds.setWidth((float) PointMath.distance(destPoints[1], destPoints[0]));
        imageBounds.setHeight((float) PointMath.distance(destPoints[2], destPoints[0]));
        return imageBounds;
    }

    private Bitmap2 clampScale(final Bitmap2 image, final float[] scaleFactors) {
        final int quality = this.getInterpolationMode();
        // Shrinking must happen on both axes. Shrinking along only one axis skips the blur.
        final boolean scaleDown = scaleFactors[0] < 1.0f && scaleFactors[1] < 1.0f;
        // Only BitmapImage sources with interpolation modes 2, 6 or 7 are pre-filtered. All other
        // inputs are returned unchanged.
        if (scaleDown && image instanceof BitmapImage && (quality == 2 || quality == 7 || quality == 6)) {
            return this.boxBlur((BitmapImage) image, scaleFactors[0], scaleFactors[1]);
        }
        return image;
    }

    private float[] computeScaleFactors(final PointF2[] destPoints, final float imageWidth, final float imageHeight, final Rectangle2 srcRect) {
        float[] scaleFactors = {1, 1};
        final float p = (float) PointMath.distance(destPoints[1], destPoints[2]);
        // height of the destination parallelogram over its first side, via Heron's formula
        final float s = (imageWidth + imageHeight + p) / 2;
        // Example: with sides 3, 4 and 5, s is 6, the area is sqrt(6*3*2*1) = 6, and h = 2*6/3 =
        // 4. A zero imageWidth divides by zero. If float rounding makes the product slightly
        // negative, Math.pow with exponent 0.5 returns NaN.
        final float h = (float) Math.pow(s * (s - imageWidth) * (s - imageHeight) * (s - p), 0.5f) * 2 / imageWidth;
        // A ratio below 1 means the destination is smaller than the source on that axis. A zero
        // source size gives Infinity.
        scaleFactors[0] = imageWidth / srcRect.getWidth();
        scaleFactors[1] = h / srcRect.getHeight();
        return scaleFactors;
    }

    // Expands an image smaller than the target rectangle according to the given image attributes.
    private BitmapImage fitToBounds(final BitmapImage image, final Rectangle2 destRect,
                                    final ImageAttributes2 options) {
        if (options == null) {
            return image;
        }
        // This method only enlarges. An image that already covers both dimensions is returned
        // unchanged.
        if (image.getWidth() >= destRect.getWidth() && image.getHeight() >= destRect.getHeight()) {
            return image;
        }
        // Any frameIndex other than 4 produces a new filtered bitmap of the target size instead of
        // the original.
        if (options.frameIndex != 4) {
            final ImageFilter swap = new ImageFilter(image, options.frameIndex);
            // Casting to int truncates the size, so a width of 10.7 gives a 10-pixel bitmap.
            final BitmapImage scaledImage = new BitmapImage((int) destRect.getWidth(), (int) destRect.getHeight());
            Canvas.create(scaledImage).applyFilter(swap, new Rectangle2(0.0f, 0.0f, destRect.getWidth(), destRect.getHeight()));
            return scaledImage;
        }
        if (options.palette != null) {
            final ClipRegion clip = new ClipRegion(destRect);
            // Palette options apply only where destRect overlaps the image's own extent.
            clip.intersect(new Rectangle2(0.0f, 0.0f, image.getWidth(), image.getHeight()));
            this.fillRegion(new PositionedTextOptions(options.palette), clip);
        }
        return image;
    }

	private boolean layoutLine(Bitmap2 outputBitmap, PointF2[] destPoints,
							   Rectangle2 sourceRect, int mode, ImageAttributes2 imageAttributes)
	{
		// Only exactly three destination points are handled. Fewer returns false without drawing,
		// and more throws.
		if (destPoints.length < 3)
		{
			return false;
		}
		if (destPoints.length > 3)
		{
			throw new NotSupportedException3();
		}

		boolean useSystemProcessing = needsAlphaProcessing(imageAttributes);

		float horizontalScale = GraphicsUtils.unitConversion(1, mode, 1f);
		float verticalScale = GraphicsUtils.unitConversion(1, getPageUnit(), 1f);
		float scaleXDeviceToRef = GraphicsUtils.changeUnitOfValue(getPageUnit(), mode, getDpiX(), 1f);
		float scaleYDeviceToRef = GraphicsUtils.changeUnitOfValue(getPageUnit(), mode, getDpiY(), 1f);
		float scaleXRefToDevice = GraphicsUtils.changeUnitOfValue(mode, getPageUnit(), getDpiX(), 1f);
		float scaleYRefToDevice = GraphicsUtils.changeUnitOfValue(mode, getPageUnit(), getDpiY(), 1f);
		float scaleXDeviceToImage = GraphicsUtils.changeUnitOfValue(getPageUnit(), 2, getDpiX(), 1f);
		float scaleYDeviceToImage = GraphicsUtils.changeUnitOfValue(getPageUnit(), 2, getDpiY(), 1f);
		float scaleXImageToDevice = GraphicsUtils.changeUnitOfValue(mode, 2, getDpiX(), 1f);
		float scaleYImageToDevice = GraphicsUtils.changeUnitOfValue(mode, 2, getDpiY(), 1f);
		// The index comments give the order of the values passed to adjustTransformWithClip.
		float[] allScales =
				{horizontalScale, // [0]
				  verticalScale, // [1]
				  scaleXDeviceToRef, // [2]
				  scaleYDeviceToRef, // [3]
				  scaleXRefToDevice, // [4]
				  scaleYRefToDevice, // [5]
				  scaleXDeviceToImage, // [6]
				  scaleYDeviceToImage, // [7]
				  scaleXImageToDevice, // [8]
				  scaleYImageToDevice}; // [9]

		int widthBtw, heightBtw;
		float ratioXImgToDevice, ratioYImgToDevice;
		widthBtw = GraphicsUtils.compareFloat(getDpiX(), outputBitmap.getWidth());
		heightBtw = GraphicsUtils.compareFloat(getDpiY(), outputBitmap.getHeight());

		ratioXImgToDevice = getDpiX() / GraphicsUtils.getSystemDpiX();
		ratioYImgToDevice = getDpiY() / GraphicsUtils.getSystemDpiY();

		AffineTransform currentTransform = null;
		float[] scaleFactors = new float[] {1.0f, 1.0f};

		Rectangle2 copySourceRect = boundsOf(destPoints);
		float copyRectWidth = copySourceRect.getWidth();
		float copyRectHeight = copySourceRect.getHeight();

		Matrix2 matrix = new Matrix2();

		// An empty or negative source rectangle gets a zero scale, and the check below then
		// returns false.
		if (sourceRect.getWidth() <= 0 || sourceRect.getHeight() <= 0)
		{
			matrix = Matrix2.fromAffineTransform(AffineTransform.getScaleInstance(0.0, 0.0));
		}
		else
		{
			// calculate transformation matrix
			scaleFactors = computeScaleFactors(destPoints, copyRectWidth, copyRectHeight, sourceRect);
			// clampScale may return a different bitmap, and later steps use that one.
			outputBitmap = clampScale(outputBitmap, scaleFactors);

			// calculate the shear
			// calculate rotation angle from points
			double angle1 = 0.0;
			double angle2;
			angle2 = PointMath.angle(destPoints[0], destPoints[1]);
			angle1 = PointMath.angle(destPoints[0], destPoints[2]);
			// angle1 becomes the absolute difference of the two distances from destPoints[0], so
			// it is never negative.
			angle1 -= angle2;
			if (angle1 < 0)
			{
				angle1 *= -1;
			}

			float dx = 0.0f;
			float dy = 0.0f;

			float respWidth = copySourceRect.getWidth();
			float respHeight = (float) PointMath.distance(destPoints[0], destPoints[2]);
			float shearDelta = 0.0f;
			// Shear stays 0 unless angle1 is more than 1E-6 below PI/2.
			if (Math.PI / 2 - angle1 > 1E-6)
			{
				shearDelta = (float)Math.cos(angle1) * respHeight;
			}
			matrix.scale(scaleFactors[0], scaleFactors[1], 1);
			// Shear is scaled by the source aspect ratio. Example: shearDelta 10, respWidth 50 and
			// a 200x100 source give 10/50*2 = 0.4.
			matrix.shear(shearDelta / respWidth
					* (sourceRect.getWidth() / sourceRect.getHeight()), 0);

			angle1 = PointMath.angle(destPoints[0], destPoints[1]);
			// When the value compares equal to PI, a horizontal mirror is multiplied in instead of
			// a rotation.
			if (GraphicsUtils.compareFloat(Math.PI, angle1) == 0)
			{
				matrix.multiply(new Matrix2(-1, 0, 0, 1, 0, 0), 1);
			}
			else
			{
				matrix.rotate((float)Math.toDegrees(angle1), 1);
			}

			matrix.translate(destPoints[0].getX(), destPoints[0].getY(), 1);
		}

		if (matrix == null || !(sourceRect.getWidth() > 0) || !(sourceRect.getHeight() > 0))
		{
			return false;
		}

		// A degenerate matrix is rebuilt to map the bounds of destPoints onto the points
		// themselves.
		if (MatrixHelper.isDegenerate(matrix))
		{
			matrix = new Matrix2(copySourceRect, destPoints);
		}

		// The bitmap is wrapped so the cast on the next call always holds.
		if (!(outputBitmap instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage))
		{
			outputBitmap = new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(outputBitmap);
		}

		Bitmap2 copy = fitToBounds((com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)outputBitmap, copySourceRect,
									imageAttributes);

		// The handle starts as the default value and is filled only through applyAlphaMask. The
		// prepared-pixel path needs a non-default handle.
		ValueHolder rgbaData = new ValueHolder<>(new Handle(0L));
		if (imageAttributes != null)
		{
			applyAlphaMask((com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)copy, rgbaData,
							imageAttributes);
		}

		Rectangle3 selectionBounds = Rectangle3.round(sourceRect);
		com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage finalCopy;
		try
		{
			float width, height;
			if (copy instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)
			{
				width = copy.getWidth();
				height = copy.getHeight();
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage sourceBmp =
						new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(copy);
				width = sourceBmp.getWidth();
				height = sourceBmp.getHeight();
			}

			if (useSystemProcessing && rgbaData.value != null && !((Handle) rgbaData.value).isDefault())
			{
				// copy the prepared pixel data into a buffer no larger than the source
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage pinnedCopy =
						createBuffer(copy, selectionBounds, width, height);

				// The buffer is cut to the smaller stored size on each axis, so the region locked
				// below never exceeds the source.
				if (copy.getWidth() < pinnedCopy.getWidth() || copy.getHeight() < pinnedCopy.getHeight())
				{
					pinnedCopy =
							new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(Math.min(copy.getWidth(),
																											 pinnedCopy.getWidth()),
																								    Math.min(copy.getHeight(),
																											    pinnedCopy.getHeight()));
					pinnedCopy.setSize(width, height);
				}
				BitmapBuffer data =
						pinnedCopy.lockRegion(new Rectangle3(0, 0, Math.min(copy.getWidth(),
																			pinnedCopy.getWidth()),
																Math.min(copy.getHeight(),
																				pinnedCopy.getHeight())),
												3, 2498570, true);
				data.setBuffer((Handle) rgbaData.value);
				pinnedCopy.unlock(data);
				finalCopy = pinnedCopy;
			}
			else
			{
				// This is a uniform scale by horizontalScale. At 1 it is the identity, and copy is
				// used without redrawing.
				Matrix2 m2 = new Matrix2(horizontalScale, 0, 0, horizontalScale, 0, 0);
				if (!m2.isIdentity())
				{
					finalCopy = createBuffer(copy, selectionBounds, width, height);
					Canvas copyGraphics = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.create(finalCopy);
					copyGraphics.setTransform(m2);
					copyGraphics.drawImage(copy, 0, 0);
				}
				else
				{
					finalCopy = (copy instanceof BitmapImage ? (BitmapImage) copy : new BitmapImage(copy));
				}
			}

			// crop to the selection, or draw into a selection-sized bitmap
			Extent extent = finalCopy.getExtent();
			// Cropping is used only when the selection starts at a non-negative origin and fits
			// inside the extent. Otherwise the selection is copied onto a new bitmap of its own
			// size.
			if (GraphicsUtils.unitPixelOrDisplay(mode) &&
				   selectionBounds.getX() >= 0 && selectionBounds.getY() >= 0 &&
					  selectionBounds.getWidth() <= extent.getWidth() &&
					  selectionBounds.getHeight() <= extent.getHeight())
			{
				int cropX = Math.max(0, selectionBounds.getX());
				int cropY = Math.max(0, selectionBounds.getY());
				// The width is clamped to what remains right of cropX. Example: extent 100, x 30,
				// selection 80 gives min(70, 80) = 70.
				int cropWidth = Math.min(extent.getWidth() - cropX,
											   selectionBounds.getWidth());
				int cropHeight = Math.min(extent.getHeight() - cropY,
												selectionBounds.getHeight());
				finalCopy = finalCopy.crop(new Rectangle3(cropX, cropY, cropWidth, cropHeight));
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage temp =
						new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(selectionBounds.getWidth(),
																							selectionBounds.getHeight());
				if (GraphicsUtils.unitPixelOrDisplay(mode))
				{
					temp.setSize(finalCopy.getWidth(), finalCopy.getHeight());
				}
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas copyGraphics = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.create(temp);
				// The negative offset puts the selection's top-left corner at the origin of temp.
				copyGraphics.drawImage(finalCopy, -selectionBounds.getX(), -selectionBounds.getY());
				finalCopy = temp;
			}
		}
		catch (NegativeArraySizeException ex)
		{
			finalCopy = copy instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage
							? (com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)copy
							: new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(copy);
		}

		ClipRegion sourceClip = getClip();
		// Only the copy is changed below. sourceClip is kept for the restore in finally.
		ClipRegion clonedClip = sourceClip.copy();

		// Entered when device width or height differs from the bitmap size.
		if (widthBtw != 0 || heightBtw != 0)
		{
			if (!GraphicsUtils.unitPixelOrDisplay(getPageUnit()))
			{
				double clipFix = GraphicsUtils.unitConversion(getPageUnit(), mode, 1f);
				double scaleX = scaleXDeviceToRef / clipFix;
				double scaleY = scaleYDeviceToRef / clipFix;

				currentTransform = AffineTransform.getScaleInstance(scaleXRefToDevice, scaleYRefToDevice);

				float shiftX = matrix.getOffsetX() * scaleXDeviceToRef;
				float shiftY = matrix.getOffsetY() * scaleYDeviceToRef;

				Matrix2 tf = this.getTransform();
				float[] transformValues = MatrixHelper.getMatrixValues(tf);
				// Scale factors within 0.0001 of 1 count as unscaled.
				if (Math.abs(scaleFactors[0] - 1.0f) > 0.0001f || Math.abs(scaleFactors[1] - 1.0f) > 0.0001f)
				{
					if (!tf.isIdentity())
					{
						// Folds the ratio to at most 1. Example: 2 becomes 0.5, and 0.5 stays 0.5.
						double inverseScaleX = ratioXImgToDevice > 1 ? 1f / ratioXImgToDevice : ratioXImgToDevice;
						double inverseScaleY = ratioYImgToDevice > 1 ? 1f / ratioYImgToDevice : ratioYImgToDevice;
						double scaleXMirror = scaleXRefToDevice <= 1 ? scaleXRefToDevice : 1 / scaleXRefToDevice;
						double scaleYMirror = scaleYRefToDevice <= 1 ? scaleYRefToDevice : 1 / scaleYRefToDevice;

						double offsetXTransform = tf.getOffsetX() * (double) scaleXRefToDevice * inverseScaleX;
						double offsetYTransform = tf.getOffsetY() * (double) scaleYRefToDevice * inverseScaleY;
						shiftX = (float)(shiftX * transformValues[0]
								+ offsetXTransform
										* computeScale(getDpiX(), GraphicsUtils.getSystemDpiX(), 0.405f));

						shiftY = (float)(shiftY * transformValues[1]
								+ offsetYTransform
										* computeScale(getDpiY(), GraphicsUtils.getSystemDpiY(), 0.4f));
					}
				}

				boolean isMatIdentity = matrix.isIdentity();

				// apply scale to current matrix
				matrix.getTransform().preConcatenate(currentTransform);

				if (!GraphicsUtils.unitPixelOrDisplay(mode) && mode != getPageUnit())
				{
					matrix = new Matrix2(matrix.getMatrix()[0], matrix.getMatrix()[1], matrix.getMatrix()[2], matrix.getMatrix()[3],
						matrix.getMatrix()[4], matrix.getMatrix()[5]);
					matrix.getTransform().preConcatenate(
							AffineTransform.getScaleInstance(1 / scaleXRefToDevice, 1 / scaleYRefToDevice));
					matrix.translate(-tf.getOffsetX() / verticalScale, -tf.getOffsetY() / verticalScale);
					matrix.translate(tf.getOffsetX(), tf.getOffsetY());
				}
				else
				{
					float offsetX = -tf.getOffsetX() * verticalScale / scaleFactors[0];
					float offsetY = -tf.getOffsetY() * verticalScale / scaleFactors[1];
					ClipRegion clipRect1 = getClip();
					clipRect1.isInfinite(this);

					if (!isMatIdentity)
					{
						// A zero diagonal entry in tf would divide by zero, so the earlier shift
						// is kept instead.
						float newX = tf.getMatrix()[0] == 0f
									? shiftX
									: matrix.getMatrix()[4]
											+ tf.getOffsetX() / tf.getMatrix()[0]
										  * (scaleXRefToDevice - 1);
						float newY = tf.getMatrix()[3] == 0f
									? shiftY
									: matrix.getMatrix()[5]
											+ tf.getOffsetY() / tf.getMatrix()[3]
										  * (scaleYRefToDevice - 1);
						shiftX = newX;
						shiftY = newY;
						currentTransform = null;
					}

					matrix = new Matrix2(matrix.getMatrix()[0], matrix.getMatrix()[1], matrix.getMatrix()[2], matrix.getMatrix()[3],
						shiftX, shiftY);
				}
			}
		}

		// This is true when the size-mismatch branch was skipped, or when line 377 cleared the
		// transform.
		boolean perspectiveServices = currentTransform == null;

		float scaleX = 1f / ratioXImgToDevice;
		float scaleY = 1f / ratioYImgToDevice;

		try
		{
			if (widthBtw == 0 && heightBtw == 0
				   || GraphicsUtils.unitPixelOrDisplay(getPageUnit()))
			{
				if (widthBtw == 0 && heightBtw == 0
						|| GraphicsUtils.unitPixelOrDisplay(mode))
				{
					if (getPageUnit() == 3)
					{
						matrix.scale(scaleXRefToDevice, scaleYRefToDevice);
						ClipRegion clip = getClip().copy();
						updateClip();
						clip.transform(new Matrix2(
								scaleXRefToDevice, 0, 0, scaleYRefToDevice,
								0, 0));
						setClip(clip);
					}
				}
				else
				{
					ValueHolder matrixHolder = new ValueHolder<>(matrix);
					adjustTransformWithClip(copy, matrixHolder, allScales, clonedClip);
					matrix = (Matrix2) matrixHolder.value;
				}
			}
			else
			{
				// move the clip into device space scaled to the reference resolution
				Matrix2 mirror = new Matrix2(scaleXRefToDevice, 0, 0, scaleYRefToDevice, 0, 0);
				Matrix2 tf = Matrix2.fromAffineTransform(computeTransform());
				clonedClip.transform(tf);
				clonedClip.transform(mirror);
				tf.invert();
				clonedClip.transform(tf);

				clipRegionNoSave(clonedClip);
			}

			// True when neither scale factor compares below 1.0.
			boolean scaleBelow1X = GraphicsUtils.compareFloat(scaleFactors[0], 1.0) != -1.0f
					&& GraphicsUtils.compareFloat(scaleFactors[1], 1.0) != -1.0f;

			boolean scaleBelow1Y = GraphicsUtils.compareFloat(scaleFactors[0], 1.0) == 0
					&& GraphicsUtils.compareFloat(scaleFactors[1], 1.0) == 0.0f;

			// Each flag says whether the source size on that axis equals the stored size.
			if (matrix.getOffsetX() == 0.0f && matrix.getOffsetY() == 0.0f && imageAttributes != null
					&& (sourceRect.getWidth() != copy.getWidth() || sourceRect.getHeight() != copy.getHeight()))
			{
				drawTransformedWithBoundsAndFlags(finalCopy, matrix, null,
						new boolean[] {GraphicsUtils.compareFloat((double) sourceRect.getWidth(),
										(double) copy.getWidth()) == 0,
								GraphicsUtils.compareFloat((double) sourceRect.getHeight(),
										(double) copy.getHeight()) == 0},
						perspectiveServices, scaleBelow1X);
			}
			else
			{
				drawTransformedWithBoundsAndFlags(finalCopy, matrix, null, new boolean[] {true, true}, perspectiveServices,
						matrix.getOffsetX() == 0.0f && matrix.getOffsetY() == 0.0f
								|| matrix.getMatrix()[1] != 0.0f || matrix.getMatrix()[2] != 0.0f
								|| scaleFactors[0] < 1.0f && scaleFactors[1] < 1.0f);
			}
		}
		finally
		{
			// restore the original clip
			clipRegionNoSave(sourceClip);
		}

		return true;
	}

	/**
	 * Each side is the larger of the stored size and the selection size reduced by a negative
	 * origin. Example: stored width 100, selection 120 at x -30 gives max(100, 90) = 100.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage createBuffer(Bitmap2 copy, Rectangle3 selectionBounds,
																					    float width, float height)
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage finalCopy =
				new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(Math.max(copy.getWidth(),
																							    selectionBounds.getWidth()
																								+ (selectionBounds.getX() < 0 ? selectionBounds.getX() : 0)),
																						   Math.max(copy.getHeight(),
																						               selectionBounds.getHeight()
																									   + (selectionBounds.getY() < 0 ? selectionBounds.getY() : 0)));
		finalCopy.setSize(width, height);
		return finalCopy;
	}

	/**
	 * The result is defScale raised by the relative difference when sx is at or above original,
	 * else by p/(1-p). Example: original 100 and defScale 0.4 give 0.6 for sx 150, and p = 0.5
	 * gives 0.8 for sx 50.
	 */
	private float computeScale(float sx, float original, float defScale)
	{
		float scale = 1;
		double fixedIncrease = 0.0001;
		float deltaIncrease;
		float deltaDecrease;
		float percentDecrease;

		deltaIncrease = Math.abs(sx - original) / original;
		percentDecrease = deltaIncrease;
		deltaDecrease = -percentDecrease / (percentDecrease - 1);
		scale =
				sx >= original - fixedIncrease
					? (1 + deltaIncrease) * defScale
					: (1 + deltaDecrease) * defScale;
		return scale;
	}

    /// <summary>
    /// Adjusts the scale of the image transform to the device resolution.
    /// </summary>
    private void adjustTransform(Bitmap2 image, ValueHolder<Matrix2> transform, float[] scales, ClipRegion clippingPath) {
        // Ratio of DPI to device size, e.g. 96 / 192 = 0.5. The final branch depends on whether
        // both ratios reach 1.0.
        float initialXScale = GraphicsUtils.getSystemDpiX() / this.getDpiX();
        float initialYScale = GraphicsUtils.getSystemDpiY() / this.getDpiY();
        float width = (float) image.getHorizontalResolution();
        float height = (float) image.getVerticalResolution();
        float bmpWidth = (float) scales[0];
        float bmpHeight = (float) scales[1];
        float bufferWidth = (float) scales[2];
        float bufferHeight = (float) scales[3];
        float xScale = (float) scales[4];
        float yScale = (float) scales[5];
        float translationX = (float) scales[6];
        float translationY = (float) scales[7];
        float sx = (float) scales[8];
        float sy = (float) scales[9];
        Matrix2 resultingScaleTransform = transform.value;
        new Matrix2();
        float[] newScale = new float[] {1.0f, 1.0f};
        // A device size within 0.1 of the image's pixel size counts as equal and changes no scale.
        if (this.getDpiX() < width - 0.1) {
            if (this.getDpiX() < GraphicsUtils.getSystemDpiX()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDpiX() > GraphicsUtils.getSystemDpiX())
            {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                // The x scale from scales[4] is used only when the device width is below the image
                // width and above the horizontal DPI.
                newScale[0] = 1 * xScale;
            }
        }
        else if (this.getDpiX() > width + 0.1) {
            if (this.getDpiX() < GraphicsUtils.getSystemDpiX()) {
            }
            else
            {
                if (this.getDpiX() > GraphicsUtils.getSystemDpiX()) {

                }
            }
        }
        if (this.getDpiY() < height - 0.1) {
            if (this.getDpiY() < GraphicsUtils.getSystemDpiY()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDpiY() > GraphicsUtils.getSystemDpiY())
            {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                newScale[1] = 1 * yScale;
            }
        }
        else if (this.getDpiY() > height + 0.1) {
            if (this.getDpiY() < GraphicsUtils.getSystemDpiY()) {
            }
            else
            {
                if (this.getDpiY() > GraphicsUtils.getSystemDpiY()) {

                }
            }
        }
        resultingScaleTransform.scale(newScale[0], newScale[1]);

        if (initialXScale >= 1.0f && initialYScale >= 1.0f) {
            Matrix2 invScale = new Matrix2();
            this.getTransform().copy().invert();
            invScale.scale(xScale, yScale);
        }
        else
        {
            Matrix2 newResultingTransform = resultingScaleTransform.copy();
            newResultingTransform.getTransform().concatenate(this.getTransform().getTransform());
            Matrix2 inv = this.getTransform().copy();
            inv.invert();
            newResultingTransform.getTransform().preConcatenate(inv.getTransform());
        }

        // The result goes back to the caller through the holder, replacing the matrix it passed
        // in.
        transform.value = resultingScaleTransform;
    }

    /// <summary>
    /// Adjusts the scale of the image transform to the device resolution and applies the clipping region.
    /// </summary>
    private void adjustTransformWithClip(Bitmap2 image, ValueHolder<Matrix2> transform, float[] scales, ClipRegion clippingPath) {

        float initialXScale = GraphicsUtils.getSystemDpiX() / getDpiX();
        float initialYScale = GraphicsUtils.getSystemDpiY() / getDpiY();

        float bmpWidth = (float) scales[0];
        float bmpHeight = (float) scales[1];
        float bufferWidth = (float) scales[2];
        float bufferHeight = (float) scales[3];
        float xScale = (float) scales[4];
        float yScale = (float) scales[5];
        float translationX = (float) scales[6];
        float translationY = (float) scales[7];
        float sx = (float) scales[8];
        float sy = (float) scales[9];
        Matrix2 resultingScaleTransform = transform.value;
        new Matrix2();
        float[] newScale = new float[] {1.0f, 1.0f};
        if (this.getDpiX() < (double) image.getHorizontalResolution() - 0.1) {
            if (this.getDpiX() < GraphicsUtils.getSystemDpiX()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDpiX() > GraphicsUtils.getSystemDpiX())
            {
                // Divides by the path state's x scale, which must be nonzero. For example, offsetX
                // 10, bufferWidth 2, bmpHeight 1 and m[0] 2 give 10 * (2 * 1 - 1) / 2 = 5.
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], this.getTransform().getOffsetX() * (bufferWidth * bmpHeight - 1) / this.getTransform().getMatrix()[0], resultingScaleTransform.getMatrix()[5]);
                newScale[0] = 1 * xScale;
            }
        }
        else if (this.getDpiX() > (double) image.getHorizontalResolution() + 0.1) {
            if (this.getDpiX() < GraphicsUtils.getSystemDpiX()) {
            }
            else
            {
                if (this.getDpiX() > GraphicsUtils.getSystemDpiX()) {
                    resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                }
            }
        }
        if (this.getDpiY() < (double) image.getVerticalResolution() - 0.1) {
            if (this.getDpiY() < GraphicsUtils.getSystemDpiY()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDpiY() > GraphicsUtils.getSystemDpiY())
            {
                // Same rule vertically: the path state's y scale, element 3, must be nonzero.
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], this.getTransform().getOffsetY() * (bufferHeight * bmpHeight - 1) / this.getTransform().getMatrix()[3]);
                newScale[1] = 1 * yScale;
            }
        }
        else if (this.getDpiY() > (double) image.getVerticalResolution() + 0.1) {
            if (this.getDpiY() < GraphicsUtils.getSystemDpiY()) {
            }
            else
            {
                if (this.getDpiY() > GraphicsUtils.getSystemDpiY()) {
                }
            }
        }
        resultingScaleTransform.scale(newScale[0], newScale[1]);


        if (initialXScale >= 1.0f && initialYScale >= 1.0f) {
            Matrix2 invScale = new Matrix2();
            this.getTransform().copy().invert();
            clippingPath.transform(invScale);
        }
        else
        {
            if (clippingPath.isEmpty(this)) {
            }

            Matrix2 newResultingTransform = resultingScaleTransform.copy();
            newResultingTransform.getTransform().concatenate(this.getTransform().getTransform());
            Matrix2 inv = this.getTransform().copy();
            inv.invert();
            newResultingTransform.getTransform().preConcatenate(inv.getTransform());
            if (this.getDpiY() < (double) image.getVerticalResolution() - 0.1) {
            }

            if (this.getDpiX() < (double) image.getHorizontalResolution() - 0.1) {

                // The clip is first moved back by the combined transform's x offset, then forward
                // by the path-state offset scaled by (bufferWidth * bmpHeight - 1).
                clippingPath.translate(-newResultingTransform.getOffsetX(), 0);
                clippingPath.translate(this.getTransform().getOffsetX() * (bufferWidth * bmpHeight - 1) / 1.0f, 0);
            }
            else if (this.getDpiX() > (double) image.getHorizontalResolution() + 0.1) {

            }
        }

        transform.value = resultingScaleTransform;
        // The clip is installed only after the transform is written back, using the variant that
        // does not save clip state.
        this.clipRegionNoSave(clippingPath);

    }

    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, ImageAttributes2 imageAttrs) {
        // Integer points and rectangle are widened to their float forms and passed to the float
        // overload, which does the validation.
        drawImage(image, PointF2.fromPoints(destPoints), Rectangle2.fromRectangle(srcRect), srcUnit, imageAttrs);
    }

    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, ImageAttributes2 imageAttrs) {
        // destPoints is checked before image, so when both are null the message names destPoints.
        if (destPoints == null) {
            throw new ArgumentNullException2("Value of 'destPoints' cannot be null");
        }
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        // GradientImage bypasses the point-count check below and is rendered through drawLayout,
        // with the callback always reporting success.
        if (image instanceof GradientImage) {
            drawLayout((GradientImage) image, destPoints, srcRect, srcUnit, new Canvas.DrawCallback() {
                @Override
                public boolean draw(GradientImage layoutImage, ImageFrame frame, Canvas canvas, AsyncImageOperation operation) {
                    layoutImage.renderLayout(frame.getImage(), frame, canvas);
                    return true;
                }
            });
        } else {
            int length = destPoints.length;
            // Only 3 or 4 points are valid, and 4 is then rejected as unsupported. In practice
            // layoutLine receives exactly three points.
            if (length != 3 && length != 4) {
                throw new ArgumentException2("Value of 'destPoints' is invalid");
            }
            if (destPoints != null && destPoints.length == 4) {
                throw new NotSupportedException3();
            }
            layoutLine(image, destPoints, srcRect, srcUnit, imageAttrs);
        }
    }

    @Override
    public void drawImage(Bitmap2 image, int x, int y, int width, int height) {
        drawImage(image, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawImage(Bitmap2 image, float x, float y, float width, float height) {
        drawImageBounded(image, x, y, width, height, false);
    }

    /**
     * Only a BitmapImage can be routed through the downscaling buffer, and only when wp or hp is
     * -1. Every other image is drawn with one transform: a translation to (x, y), then the two
     * scale factors.
     */
    private void drawImageBounded(Bitmap2 image, float x, float y, float dest_width, float dest_height, boolean use_dest_bounds) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        Matrix2 transform = new Matrix2();
        transform.translate(x, y);

        int realWidth = image.getBufferedImage().getWidth(null);
        int realHeight = image.getBufferedImage().getHeight(null);
        // These are plain double divisions, so a zero source width or height gives Infinity (or
        // NaN when the destination size is also zero) instead of an exception. For example, a
        // destination of 50 over a source of 200 gives 0.25.
        double wscale = (double) dest_width / realWidth;
        double hscale = (double) dest_height / realHeight;
        int wp = GraphicsUtils.compareFloat(wscale, 1.0);
        int hp = GraphicsUtils.compareFloat(hscale, 1.0);
        // A stroke width other than 1 is used as an index into GraphicsUtils.getUnitConversion(), so
        // it must lie within that table. A width of 1 leaves lwwidth at 1.0.
        double lwwidth = this.getPageUnit() != 1 ? this.getPageScale() * GraphicsUtils.getUnitConversion()[this.getPageUnit()] : 1.0;
        double ws = 1, hs = 1;

        // A zero compare result keeps the scale from dest_width out of use and divides out the
        // stroke-based factor instead.
        double ws2 = wp != 0 ? wscale : 1.0 / lwwidth;
        double hs2 = hp != 0 ? hscale : 1.0 / lwwidth;
        // Device-to-pixel correction is applied only for bounded drawing or a non-unit stroke
        // width. Axes where the two sizes compare equal are left alone.
        if (use_dest_bounds || this.getPageUnit() != 1) {
            if (GraphicsUtils.compareFloat(this.getDpiX(), image.getHorizontalResolution()) != 0) {
                ws2 *= (double) (this.getDpiX() / image.getHorizontalResolution());
            }
            if (GraphicsUtils.compareFloat(this.getDpiY(), image.getVerticalResolution()) != 0) {
                hs2 *= (double) (this.getDpiY() / image.getVerticalResolution());
            }
        }
        // Absolute values, so a mirrored (negative) scale is judged by its magnitude when sizing
        // the buffer.
        double[] m = new double[] { Math.abs(ws2), Math.abs(hs2) };

        RenderingHints ris = this.getGraphics2D().getRenderingHints();
        ris.containsKey(RenderingHints.KEY_INTERPOLATION);
        // RenderingHints.get returns null when no interpolation hint is set, so a missing hint
        // counts as interpolating here.
        boolean isInter = ris.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        // Draw the image as is unless it has to be downscaled into a buffer first
        boolean drawDirectly = this.requestedInterpolationMode.intValue() == 1 && this.getSmoothingMode() == 3 && this.getCompositingQuality() == 0
                || !(image instanceof BitmapImage) || wp != -1 && hp != -1
                || (!isInter || this.getSmoothingMode() == 3 || this.getSmoothingMode() == -1 || this.getCompositingQuality() == -1)
                && (!isInter || this.getCompositingQuality() == 0 || this.getCompositingQuality() == -1)
                && (this.getInterpolationMode() != 3 || this.getSmoothingMode() != 3 || this.getCompositingQuality() != 0);

        // Even when drawDirectly holds, a shrinking BitmapImage with interpolation mode 2, 6 or 7
        // still goes through the buffer. Mode 5 always draws directly.
        if (drawDirectly && (wp != -1 && hp != -1 || m.length != 2 || !(image instanceof BitmapImage)
                || !(m[0] < 1.0) && !(m[1] < 1.0) || this.getInterpolationMode() == 5
                || this.getInterpolationMode() != 2 && this.getInterpolationMode() != 7 && this.getInterpolationMode() != 6)) {
            transform.scale((float) ws2, (float) hs2);
            drawImage(image, transform);
            return;
        }

        float image_width = image.getBufferedImage().getWidth(null);
        float image_height = image.getBufferedImage().getHeight(null);
        // Buffer size per axis, e.g. 200 px wide at m[0] = 0.25 gives w = 50. The cast truncates,
        // so a very small scale can give 0.
        int w = (int) (image_width * m[0]);
        int h = (int) (image_height * m[1]);
        // Only a shrinking axis takes the reduced size, while the other keeps the source size. If
        // either reduced size truncates to 0 or below, no buffer is made and the source image is
        // used.
        Bitmap2 buffer = (w > 0 && h > 0) ? new BitmapImage(image, m[0] < 1.0 ? w : (int) image_width, m[1] < 1.0 ? h : (int) image_height) : image;
        // The buffer already carries the reduction on this axis, so the transform must not scale
        // it a second time.
        if (m[0] < 1.0) {
            ws2 = 1;
        }
        if (m[1] < 1.0) {
            hs2 = 1;
        }
        transform.scale((float) ws2, (float) hs2);

        // Below 0.02, e.g. wscale 0.01 with lwwidth 1.0, drawing goes through the bounded call
        // with its flags instead of plain drawTransformed.
        boolean createClip = (wscale * lwwidth < 0.02 || hscale * lwwidth < 0.02);

        if (createClip) {
            this.drawTransformedWithBoundsAndFlags(buffer, transform, null, new boolean[]{true, true}, true, false);
        } else {
            drawImage(buffer, transform);
        }
    }

    @Override
    public void drawImage(Bitmap2 image, int destX, int destY, Rectangle3 srcRect, int srcUnit) {
        drawImage(image, destX, destY, Rectangle2.fromRectangle(srcRect),
                srcUnit);
    }

    // Image drawing members of the renderer: scaled and clipped drawing, transformed drawing
    // and processing of image attributes (color keys and color matrices).

    @Override
    public void drawImage(Bitmap2 image, float x, float y, Rectangle2 srcRect, int srcUnit) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        float unitScale = GraphicsUtils.unitConversion(1, srcUnit, 1.0F);

        GraphicsUtils.unitConversion(1, getPageUnit(), 1.0F);

        GraphicsUtils.changeUnitOfValue(getPageUnit(), srcUnit, getDpiX(), 1.0F);
        GraphicsUtils.changeUnitOfValue(getPageUnit(), srcUnit, getDpiY(), 1.0F);
        GraphicsUtils.changeUnitOfValue(srcUnit, getPageUnit(), getDpiX(), 1.0F);
        GraphicsUtils.changeUnitOfValue(srcUnit, getPageUnit(), getDpiY(), 1.0F);
        GraphicsUtils.changeUnitOfValue(getPageUnit(), 2, getDpiX(), 1.0F);
        GraphicsUtils.changeUnitOfValue(getPageUnit(), 2, getDpiY(), 1.0F);
        GraphicsUtils.changeUnitOfValue(srcUnit, 2, getDpiX(), 1.0F);
        GraphicsUtils.changeUnitOfValue(srcUnit, 2, getDpiY(), 1.0F);

        int pixelUnit = 2;
        Rectangle2 srcRectPixels = new Rectangle2(GraphicsUtils.unitConversion(srcUnit, pixelUnit, srcRect.getX()),
                GraphicsUtils.unitConversion(srcUnit, pixelUnit, srcRect.getY()),
                GraphicsUtils.unitConversion(srcUnit, pixelUnit, srcRect.getWidth()),
                GraphicsUtils.unitConversion(srcUnit, pixelUnit, srcRect.getHeight()));

        // Device resolution over image resolution, divided by the page unit's factor from
        // GraphicsUtils. With a device width of 300, an image resolution of 150 and a factor of
        // 1, scaleX is 2.0. This scale is applied first and the placement matrix after it (see the
        // preConcatenate below).
        double scaleX = getDpiX()
                / image.getHorizontalResolution()
                / GraphicsUtils.getUnitConversion()[getPageUnit()];
        double scaleY = getDpiY()
                / image.getVerticalResolution()
                / GraphicsUtils.getUnitConversion()[getPageUnit()];

        AffineTransform transform = AffineTransform.getScaleInstance(scaleX, scaleY);

        float imageDpiX = image.getHorizontalResolution();
        float imageDpiY = image.getVerticalResolution();
        // Image resolution relative to screen resolution. A 192 dpi image on a 96 dpi screen gives
        // 2.0; the clip and source offsets are corrected by this factor.
        float imageScaleX = imageDpiX / GraphicsUtils.getSystemDpiX();
        float imageScaleY = imageDpiY / GraphicsUtils.getSystemDpiY();
        float deviceScaleX = getDpiX() / GraphicsUtils.getSystemDpiX();
        float deviceScaleY = getDpiY() / GraphicsUtils.getSystemDpiY();
        // Image resolution over device resolution. It is used only in the
        // areScalingStepsUneccessary branch to shift the source origin.
        float dpiRatioX = imageDpiX / getDpiX();
        float dpiRatioY = imageDpiY / getDpiY();

        float srcX = srcRect.getX();
        float srcY = srcRect.getY();

        // Destination coordinates in a non-pixel page unit are moved into device space first. In a
        // pixel page unit they are used as given.
        if (!GraphicsUtils.unitPixelOrDisplay(getPageUnit())) {
            x *= deviceScaleX;
            y *= deviceScaleY;
        }

        // Upper-left, upper-right and lower-left corners of a target the same pixel size as the
        // source rectangle. The matrix built from them only places the source; it does not resize
        // it.
        PointF2[] destPoints = new PointF2[]{new PointF2(x, y), new PointF2(x + srcRectPixels.getWidth(), y),
                new PointF2(x, y + srcRectPixels.getHeight())};
        Matrix2 matrix = new Matrix2(srcRectPixels, destPoints);

        // Restored after drawing so the caller's clip is the same when this method returns.
        ClipRegion savedClip = getClip();

        // True only when image and device resolution match on both axes. Then the translate steps
        // below are all skipped.
        boolean sameResolution = GraphicsUtils.compareFloat(imageDpiX, getDpiX()) == 0
                && GraphicsUtils.compareFloat(imageDpiY, getDpiY()) == 0;
        boolean areScalingStepsUneccessary = GraphicsUtils.unitPixelOrDisplay(srcUnit)
                && GraphicsUtils.compareFloat(deviceScaleX, 1.0) != 0
                && GraphicsUtils.compareFloat(deviceScaleY, 1.0) != 0
                && GraphicsUtils.compareFloat(imageScaleX, 1.0) != 0
                && GraphicsUtils.compareFloat(imageScaleY, 1.0) != 0;

        ClipRegion clip = null;
        if (!sameResolution && !areScalingStepsUneccessary) {
            // The position is divided by the scale because the clip is multiplied by the same
            // scale next. For example, x = 100 with scaleX = 2 becomes 50 here and 100 again after
            // the transform.
            clip = new ClipRegion(new Rectangle2((float) (x / scaleX), (float) (y / scaleY),
                    srcRectPixels.getWidth() * imageScaleX, srcRectPixels.getHeight() * imageScaleY));
        } else {
            clip = new ClipRegion(new Rectangle2((float) (x / scaleX), (float) (y / scaleY),
                    srcRectPixels.getWidth(), srcRectPixels.getHeight()));
        }

        clip.transform(Matrix2.fromAffineTransform(transform));

        float offsetX = 0;
        float offsetY = 0;
        // Removes the source origin, converted to device units, and the offset the matrix already
        // carries. This leaves the net shift to the destination point.
        float translateX = x - srcX * deviceScaleX / unitScale - matrix.getOffsetX();
        float translateY = y - srcY * deviceScaleY / unitScale - matrix.getOffsetY();

        // Device matches the screen, but the image resolution differs and the source is in pixels.
        if (!sameResolution && GraphicsUtils.compareFloat(deviceScaleX, 1.0) == 0
                && GraphicsUtils.compareFloat(deviceScaleY, 1.0) == 0
                && GraphicsUtils.unitPixelOrDisplay(srcUnit)) {
            matrix.translate(translateX, translateY);
            Rectangle2D bounds2D = clip.getBounds2D();
            float boundsX = (float) bounds2D.getX();
            float boundsY = (float) bounds2D.getY();
            // Pulls the source origin back to image pixels. srcX = 10 with imageScaleX = 2 gives a
            // shift of 10 - 5 = 5.
            matrix.translate(srcX - srcX / imageScaleX, srcY - srcY / imageScaleY);
            // scale the clip about its top-left corner
            clip.translate(-boundsX, -boundsY);
            clip.transform(new Matrix2(1.0F / imageScaleX, 0.0F, 0.0F, 1.0F / imageScaleY, 0.0F, 0.0F));
            clip.translate(boundsX, boundsY);
        } else if (!sameResolution && areScalingStepsUneccessary) {
            float[] elements;
            float newOffsetX;
            float newOffsetY;

            elements = matrix.getMatrix();

            // Indices 4 and 5 are the offsets. The Matrix2 constructor below takes them in the
            // same positions, and the first four elements are passed through unchanged.
            offsetX = elements[4];

            offsetY = elements[5];
            // srcX = 20 with dpiRatioX = 2 adds 20 - 10 = 10 to the offset.
            offsetX += srcX - srcX / dpiRatioX;
            offsetY += srcY - srcY / dpiRatioY;
            if (GraphicsUtils.unitPixelOrDisplay(getPageUnit())) {
                matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3],
                        offsetX, offsetY);
            } else {
                // For a non-pixel page unit, the image-resolution term added just above is swapped
                // for the source origin times the device scale.
                newOffsetX = (float) (offsetX + srcX / dpiRatioX - srcX * scaleX);

                newOffsetY = (float) (offsetY + srcY / dpiRatioY - srcY * scaleY);

                matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3],
                        newOffsetX, newOffsetY);
            }
        } else if (!sameResolution && !GraphicsUtils.unitPixelOrDisplay(srcUnit)
                && !GraphicsUtils.unitPixelOrDisplay(getPageUnit())) {
            matrix.translate(translateX, translateY);
        } else if (!sameResolution) {
            matrix.translate(translateX, translateY);
        }

        // preConcatenate makes the resolution scale act first and the placement matrix second.
        // Swapping the order would scale the translation as well.
        transform.preConcatenate(matrix.getTransform());

        // An infinite clip is replaced outright. Otherwise the image clip is intersected with the
        // caller's clip, so drawing never leaves it.
        if (getClip().isInfinite(this)) {
            clipRegionNoSave(clip);
        } else {
            clip.intersect(savedClip);
            clipRegionNoSave(clip);
        }

        drawImage(image, Matrix2.fromAffineTransform(transform));
        clipRegionNoSave(savedClip);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
                              int srcHeight, int srcUnit) {
        drawImage(image, destRect.copy(), new Rectangle3(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                               float srcWidth, float srcHeight, int srcUnit) {
        drawImage(image, Rectangle2.fromRectangle(destRect), new Rectangle2(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                    int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr) {
        drawMaskedRect(image, destRect.copy(), new Rectangle3(srcX, srcY, srcWidth, srcHeight), srcUnit,
                imageAttr);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                     float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr) {
        drawMaskedTriangle(image, Rectangle2.fromRectangle(destRect.copy()),
                new Rectangle2(srcX, srcY, srcWidth, srcHeight), srcUnit, imageAttr);
    }

    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit,
                             ImageAttributes2 imgAttrs, AsyncDrawOperation callback) {
        // All the pattern, effect and style overloads below throw NotSupportedException3. Callers
        // must use the drawImage variants above.
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect,
                                   int srcUnit, ImageAttributes2 imgAttrs, AsyncDrawOperation callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect,
                                    int srcUnit, ImageAttributes2 imgAttrs, AsyncDrawOperation callback, int callbackData) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect,
                                          int srcUnit, ImageAttributes2 imgAttrs, AsyncDrawOperation callback, int callbackData) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                        int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr, AsyncDrawOperation callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                         float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr, AsyncDrawOperation callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                       int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr, AsyncDrawOperation callback,
                                       Handle style) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                        float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr, AsyncDrawOperation callback,
                                        Handle style) {
        throw new NotSupportedException3();
    }

    void drawTransformedFlag(Bitmap2 bitmap, Matrix2 mVal, boolean ii) {
        drawTransformedWithBoundsFlag(bitmap, mVal, null, ii, new boolean[]{true, true});
    }

    @Override
    public void drawImage(Bitmap2 bitmap, Matrix2 mVal) {
        drawTransformedWithBounds(bitmap, mVal, null, new boolean[]{true, true});
    }

    public void drawTransformedMatrix(Bitmap2 bitmap, Matrix2 mVal, AffineTransform transform) {
        drawImageWithTransform(bitmap, mVal, transform, null, false, new boolean[]{true, true}, true, true);
    }

    void drawTransformedFlags(Bitmap2 bitmap, Matrix2 mVal, boolean[] ooo) {
        drawTransformedWithBounds(bitmap, mVal, null, ooo);
    }

    /**
     * Settings at index 1 override those at index 0 one property at a time. Each property is read
     * from index 1 when it is set there, otherwise from index 0. Returns false when attributes or
     * the index 1 settings are null.
     */
    private boolean needsAlphaProcessing(ImageAttributes2 attributes2) {
        boolean hasColorPalette = false;
        boolean hasGammaCorrection = false;
        boolean hasColorTransparency = false;
        boolean hasCustomRemap = false;
        boolean result = false;

        if (attributes2 == null) {
            return false;
        }

        ImageAttributes2.AttributeSettings settings = attributes2.getSettings(1);
        if (settings == null) {
            return false;
        }

        ImageAttributes2.AttributeSettings defaultSettings = attributes2.getSettings(0);

        ImageAttributes2.AttributeSettings actualSettings_CP = null;
        ImageAttributes2.AttributeSettings actualSettings_GC = null;
        ImageAttributes2.AttributeSettings actualSettings_CT = null;
        ImageAttributes2.AttributeSettings actualSettings_CR = null;

        if (settings.palette != null && settings.palette.length > 0) {
            actualSettings_CP = settings;
        } else {
            actualSettings_CP = defaultSettings;
        }

        if (settings.gamma != 0.0f) {
            actualSettings_GC = settings;
        } else {
            actualSettings_GC = defaultSettings;
        }

        if ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty())) {
            actualSettings_CT = settings;
        } else {
            actualSettings_CT = defaultSettings;
        }

        if (settings.brush != null) {
            actualSettings_CR = settings;
        } else {
            actualSettings_CR = defaultSettings;
        }
        hasColorPalette = (actualSettings_CP.palette != null && actualSettings_CP.palette.length > 0);
        hasGammaCorrection = (actualSettings_GC.gamma != 0.0f);
        hasColorTransparency = ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty()));
        hasCustomRemap = (actualSettings_CR.brush != null);
        result = (hasColorPalette || hasGammaCorrection || hasColorTransparency || hasCustomRemap);

        if (result) {
            return result;
        }

        if ((!actualSettings_CT.colorKeyLow.isEmpty()) && (!actualSettings_CT.colorKeyHigh.isEmpty())) {
            result = true;
        } else {
            return result;
        }

        if (actualSettings_CR.brush != null) {
            result = true;
        } else {
            return result;
        }

        return result;
    }

    /**
     * On a palette, gamma, color key or brush setting, the pixels are copied into a new 32 bpp
     * bitmap and edited there. outData ends as a handle on the edited bytes only if a key or
     * matrix pass ran. Otherwise it keeps the locked input buffer, or its old value if nothing was
     * locked.
     */
    private void applyAlphaMask(BitmapImage bitmapImage, ValueHolder<Handle> outData, ImageAttributes2 attributes) {
        boolean processed = false;
        BitmapBuffer bitmapBuffer = null;
        Color2 monoChromeMask = Color2.getEmpty();

        if (bitmapImage == null || outData == null || attributes == null) {
            return;
        }

        ImageAttributes2.AttributeSettings settings = attributes.getSettings(1);
        if (settings == null) {
            return;
        }

        ImageAttributes2.AttributeSettings defaultSettings = attributes.getSettings(0);

        ImageAttributes2.AttributeSettings actualSettings_CP = null;
        ImageAttributes2.AttributeSettings actualSettings_GC = null;
        ImageAttributes2.AttributeSettings actualSettings_CT = null;
        ImageAttributes2.AttributeSettings actualSettings_CR = null;

        if (settings.palette != null && settings.palette.length > 0) {
            actualSettings_CP = settings;
        } else {
            actualSettings_CP = defaultSettings;
        }

        if (settings.gamma != 0.0f) {
            actualSettings_GC = settings;
        } else {
            actualSettings_GC = defaultSettings;
        }

        if ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty())) {
            actualSettings_CT = settings;
        } else {
            actualSettings_CT = defaultSettings;
        }

        if (settings.brush != null) {
            actualSettings_CR = settings;
        } else {
            actualSettings_CR = defaultSettings;
        }

        if ((actualSettings_CP.palette != null && actualSettings_CP.palette.length > 0) || actualSettings_GC.gamma != 0.0f
                || (!actualSettings_CT.colorKeyHigh.isEmpty() && !actualSettings_CT.colorKeyLow.isEmpty())
                || actualSettings_CR.brush != null) {
            // lock mode 3 (read/write), pixel format 2498570 (32 bits per pixel ARGB)
            BitmapBuffer inputWindowBuffer = bitmapImage.lockPixels(
                    Rectangle3.round(bitmapImage.getBounds(new ValueHolder<Integer>(0))), 3, 2498570);

            outData.value = inputWindowBuffer.getBuffer();

            // A separate bitmap of the same size and format receives the copy, so the edits below
            // do not touch the source image's pixels.
            BitmapImage bitmapImageHandler = new BitmapImage(new Bitmap2(bitmapImage.getSize().getWidth(),
                    bitmapImage.getHeight(), bitmapImage.getPixelFormat()));
            bitmapBuffer = bitmapImageHandler.lockPixels(
                    Rectangle3.round(bitmapImage.getBounds(new ValueHolder<Integer>(0))), 3, 2498570);

            inputWindowBuffer.copyTo(bitmapBuffer);

            bitmapImageHandler.unlock(bitmapBuffer);
            bitmapImage.unlock(inputWindowBuffer);
        }

        byte[] imageBuffer = bitmapBuffer != null ? (byte[]) bitmapBuffer.getBuffer().getIdentity().getData() : null;
        int[] keyValues = new int[4];

        // pixels inside the color key range become transparent
        if ((!actualSettings_CT.colorKeyLow.isEmpty()) && (!actualSettings_CT.colorKeyHigh.isEmpty())) {
            // readPixels fills blue, green and red at indices 0 to 2. Every channel must fall
            // inside its inclusive low to high range for the pixel to be matched.
            for (int y = 0; y < bitmapBuffer.getHeight(); y++) {
                for (int x = 0; x < bitmapBuffer.getWidth(); x++) {
                    bitmapBuffer.readPixels(x, y, keyValues);
                    if (((keyValues[0] & 0xFF) >= (actualSettings_CT.colorKeyLow.getB() & 0x000000FF)) && ((keyValues[0] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getB() & 0x000000FF))) {
                        if (((keyValues[1] & 0xFF) >= (actualSettings_CT.colorKeyLow.getG() & 0x000000FF)) && ((keyValues[1] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getG() & 0x000000FF))) {
                            if (((keyValues[2] & 0xFF) >= (actualSettings_CT.colorKeyLow.getR() & 0x000000FF)) && ((keyValues[2] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getR() & 0x000000FF))) {
                                // Only the alpha byte is cleared and the color bytes are kept. At
                                // x = 2, y = 1 and width 10, the byte is (10 + 2) * 4 + 3 = 51.
                                imageBuffer[(y * bitmapBuffer.getWidth() + x) * 4 + 3] = 0;
                            }
                        }
                    }
                }
            }
            processed = true;
        }

        // apply the color matrix; gray pixels use the gray matrix or are skipped, depending on the flag
        if (actualSettings_CR.brush != null) {
            int stride = 0;
            ColorMatrix2 matrix = null;

            int index = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            int a = 0;
            int newR = 0;
            int newG = 0;
            int newB = 0;
            int newA = 0;

            int brush = actualSettings_CR.brushIndex;
            for (int y = 0; y < bitmapBuffer.getHeight(); y++) {
                // Each row starts at the sum of the strides of the rows above. Within a row,
                // pixels advance 4 bytes.
                index = stride;
                for (int x = 0; x < bitmapBuffer.getWidth(); x++) {
                    // Masking with 0xFF turns the signed byte into 0 to 255.
                    b = imageBuffer[index] & 0x000000FF;
                    g = imageBuffer[index + 1] & 0x000000FF;
                    r = imageBuffer[index + 2] & 0x000000FF;
                    a = imageBuffer[index + 3] & 0x000000FF;

                    if (a < 0 || b < 0 || r < 0 || g < 0) {
                        throw new ArgumentException2("a=" + a + ", r=" + r + ", g=" + g + ", b=" + b);
                    }

                    // With brushIndex 0, every pixel uses the brush. Otherwise a gray pixel (b ==
                    // g == r) is left untouched when brushIndex is 1, or uses altBrush for any
                    // other value.
                    if (brush == 0 || !((b == g) && (b == r))) {
                        matrix = actualSettings_CR.brush;
                    } else {
                        if (brush == 1) {
                            index += 4;
                            continue;
                        }
                        matrix = actualSettings_CR.altBrush;
                    }

                    // Row-vector form. Each output channel is r, g, b and a times rows 0 to 3 of
                    // its column, plus row 4 times 255 as a constant offset. With matrix33 = 0.5
                    // and every other alpha entry 0, a = 200 gives 100. The int cast truncates
                    // toward zero, so 0.9 becomes 0.
                    newA = (int) (r * matrix.getMatrix03() + g * matrix.getMatrix13() + b * matrix.getMatrix23()
                            + a * matrix.getMatrix33() + 255.0f * matrix.getMatrix43());
                    // Only an alpha of exactly 0 clears the whole pixel and skips the color rows.
                    // A negative alpha is clamped to 0 below and its colors are kept.
                    if (newA == 0) {
                        imageBuffer[index] = 0;
                        imageBuffer[index + 1] = 0;
                        imageBuffer[index + 2] = 0;
                        imageBuffer[index + 3] = 0;
                        index += 4;
                        continue;
                    }
                    newR = (int) (r * matrix.getMatrix00() + g * matrix.getMatrix10() + b * matrix.getMatrix20()
                            + a * matrix.getMatrix30() + 255.0f * matrix.getMatrix40());
                    newG = (int) (r * matrix.getMatrix01() + g * matrix.getMatrix11() + b * matrix.getMatrix21()
                            + a * matrix.getMatrix31() + 255.0f * matrix.getMatrix41());
                    newB = (int) (r * matrix.getMatrix02() + g * matrix.getMatrix12() + b * matrix.getMatrix22()
                            + a * matrix.getMatrix32() + 255.0f * matrix.getMatrix42());

                    // Each channel is clamped to 0 to 255 before packing. A computed red of 300 is
                    // stored as 255, and -20 as 0.
                    Color2.fromArgb(newA < 0 ? 0 : (newA > 255 ? 255 : newA),
                            newR < 0 ? 0 : (newR > 255 ? 255 : newR), newG < 0 ? 0 : (newG > 255 ? 255 : newG),
                            newB < 0 ? 0 : (newB > 255 ? 255 : newB)).copyTo(monoChromeMask);
                    imageBuffer[index] = monoChromeMask.getB();
                    imageBuffer[index + 1] = monoChromeMask.getG();
                    imageBuffer[index + 2] = monoChromeMask.getR();
                    imageBuffer[index + 3] = monoChromeMask.getA();
                    index += 4;
                }
                stride += bitmapBuffer.getStride();
            }
            processed = true;
        }

        if (processed) {
            outData.value = new Handle(Segment.of(imageBuffer));
        }
    }

    void drawTransformedWithBounds(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion, boolean[] booleans) {
        // Defaults to ii = false. The chain then sets flags = true and saveState = true.
        drawTransformedWithBoundsFlag(image, mVal, cRegion, false, booleans);
    }

    void drawTransformedWithBoundsFlag(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                       boolean ii, boolean[] booleans) {
        drawTransformedWithBoundsFlags(image, mVal, cRegion, ii, booleans, true);
    }

    void drawTransformedWithBoundsFlags(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                        boolean ii, boolean[] booleans, boolean flags) {
        drawImage2(image, mVal, cRegion, ii, booleans, flags, true);
    }

    void drawTransformedWithBoundsAndFlags(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                           boolean[] booleans, boolean flags, boolean saveState) {
        drawImage2(image, mVal, cRegion, false, booleans, flags, saveState);
    }


    void drawImage2(Bitmap2 image, Matrix2 destTransform, ClipRegion clipRegion, boolean changedByClipper,
                    boolean[] interpolationStatus, boolean isPrepend, boolean isAdjust) {
        drawImageWithTransform(image, destTransform, computeTransform(), clipRegion, changedByClipper,
                interpolationStatus, isPrepend, isAdjust);
    }

    /*
     * Draws the image with the destination transform combined with the image transform, clipped to the given region.
     * When there is not enough memory to draw the image at once, it is drawn in horizontal strips.
     * @param image            image to draw
     * @param destTransform    destination transform of the image
     * @param imageTransform   transform combined with destTransform
     * @param r                clip region, the image bounds when null
     * @param changedByClipper whether the transform was already adjusted by the clipper
     * @param imageScaling     whether the x and y translation of the transform are adjusted
     * @param isPrepend        whether imageTransform is applied after destTransform instead of before it
     * @param isAdjust         whether the transform and the clip region are aligned to the device
     */
    void drawImageWithTransform(Bitmap2 image, Matrix2 destTransform,
                                AffineTransform imageTransform, ClipRegion r, boolean changedByClipper, boolean[] imageScaling,
                                boolean isPrepend, boolean isAdjust) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");


        // With no clip region the image bounds are used. A bounds origin other than 0,0 is
        // translated away so the image starts at the origin.
        if (r == null) {
            Rectangle2 bounds = image.getBounds(new ValueHolder<Integer>(0));
            if (bounds.getX() != 0 || bounds.getY() != 0)
                destTransform.translate(-bounds.getX(), -bounds.getY());
            r = new ClipRegion(bounds);
        }

        // isPrepend applies imageTransform after destTransform, otherwise before it. This must
        // happen before the clip is transformed, so the clip follows the combined transform.
        if (!imageTransform.isIdentity())
            if (isPrepend)
                destTransform.getTransform().preConcatenate(imageTransform);
            else
                destTransform.getTransform().concatenate(imageTransform);

        r.transform(destTransform);

        if (isRenderModeDrawable() && isAdjust)
            r.transform(rectangleTransform(r.getBounds(this)));

        // The previous clip is restored in finally, so a failed draw does not leave the graphics
        // clipped.
        Shape oldClip = getGraphics2D().getClip();
        setClipShape((Shape) r);
        try {
            // The device adjustment is skipped when the clipper already changed the transform.
            // imageScaling must hold at least two entries when it is used: x trim first, then y.
            Matrix2 transform = (isRenderModeDrawable() && isAdjust) && !changedByClipper ? adjustImageTransform(image,
                    destTransform, imageScaling[0], imageScaling[1]) : destTransform;
            if (image instanceof ImageDrawable) {
                ((ImageDrawable) image).drawTo(getGraphics2D(), transform.getTransform());
            } else {
                // A transform with a NaN determinant cannot be drawn, so it falls back to an
                // identity Matrix2.
                if (Double.isNaN(transform.getTransform().getDeterminant())) {
                    transform = new Matrix2();
                }

                // we highly reduced an image in pixel size

                if (interpolationMode == 3
                        && transform.getTransform().getScaleX() <= 0.5 && transform.getTransform().getScaleY() <= 0.5) {
                    int newwidth2 = (int) (transform.getTransform().getScaleX() * image.getWidth());
                    if (newwidth2 > 0) {
                        int newheight2 = (int) (transform.getTransform().getScaleY() * image.getHeight());
                        if (newheight2 > 0) {
                            BitmapImage newimage2 = new BitmapImage(newwidth2, newheight2);
                            newimage2.setResolution(this.getDpiX(), this.getDpiY());
                            Canvas ninecanvas = Canvas.create(newimage2);
                            ninecanvas.drawImage(image, new Rectangle2(0, 0, newimage2.getWidth(), newimage2.getHeight()));
                            image = newimage2;
                            float[] matrix = transform.getMatrix();
                            // The scale just applied to the bitmap is taken out of the transform,
                            // so it is not reduced a second time.
                            transform.getTransform().scale(1 / matrix[0], 1 / matrix[3]); //we set the scale to the transform for drawing on a graphics

                        }
                    }
                }

                // For unsupported canvas formats the image is pre-scaled with ImageScaler and
                // drawn at 0,0. This path also requires a BitmapImage.
                if (Bitmap2.isSupported(this.canvas.getFormat())) {
                    try {
                        getGraphics2D().drawImage(image.getBufferedImage(), transform.getTransform(), null);
                    } catch (OutOfMemoryError e) {
                        // A failed whole-image draw is retried in strips of 5000 rows, then once
                        // more in strips of 500 rows. A third OutOfMemoryError is not caught.
                        int dh = 5000;
                        try {
                            drawImageInStrips(image, transform, dh);
                        } catch (OutOfMemoryError err2) {
                            drawImageInStrips(image, transform, dh / 10);
                        }

                    }
                } else {

                    AffineTransformOp scaler = new AffineTransformOp(transform.getTransform(), 1);
                    BufferedImage scaled = scaler.filter(((BitmapImage) image).getBufferedImage(), null);
                    getGraphics2D().drawImage(scaled, null, 0, 0);
                }
            }
        } finally {
            getGraphics2D().setClip(oldClip);
        }
    }

    /**
     * Splits the image into strips of dh rows, each drawn with the same transform shifted by its
     * row offset. end counts the full strips, and the extra pass draws the remainder. Example:
     * height 12000 and dh 5000 give rows 0, 5000 and 10000, the last strip 2000 rows high. At
     * height 10000 the extra pass is skipped. The image must be a BitmapImage or the cast fails.
     */
    private void drawImageInStrips(Bitmap2 image, Matrix2 transform, int dh) {
        BufferedImage fragment;
        int end = (int) (image.getHeight() / dh);
        for (int i = 0; i <= end; i++) {
            if (i == end && image.getHeight() % dh == 0)
                break;
            fragment = new BitmapImage(image.getWidth(), dh).getBufferedImage();
            if (i == end)
                if (image.getHeight() % dh > 0)
                    fragment = new BitmapImage(image.getWidth(), image.getHeight() % dh).getBufferedImage();

            int[] rgb = ((BitmapImage) image).getBufferedImage().getRGB(0, i * dh, fragment.getWidth(), fragment.getHeight(),
                    null, 0, fragment.getWidth());

            fragment.setRGB(0, 0, fragment.getWidth(), fragment.getHeight(), rgb, 0, fragment.getWidth());
            rgb = null;

            Matrix2 matrix = new Matrix2();
            transform.copyTo(matrix);

            matrix.translate(0, i * dh);

            getGraphics2D().drawImage(fragment, matrix.getTransform(), null);

        }

    }

    /**
     * A null clip becomes the image rectangle. The clip is moved by imageTransform only, while the
     * passed transform is changed in place. Both axes are always trimmed.
     */
    void drawImageClipped(Bitmap2 image, Matrix2 transform, ClipRegion clip) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");
        if (clip == null)
            clip = new ClipRegion(new Rectangle2(0, 0, image.getWidth(), image.getHeight()));

        AffineTransform imageTransform = GraphicsUtils.getFinalTransform(getTransformMatrix().getTransform(),
                getPageUnit(), 1);

        if (!imageTransform.isIdentity())
            transform.getTransform().preConcatenate(imageTransform);
        clip.transform(Matrix2.fromAffineTransform(imageTransform));

        if (isRenderModeDrawable()) {
            Rectangle2 imageBounds = clip.getBounds(this);
            Matrix2 t = rectangleTransform(imageBounds);
            clip.transform(t);
        }

        Shape oldClip = getGraphics2D().getClip();
        getGraphics2D().setClip(clip);
        try {
            Matrix2 trim = computeImageTransform(image, transform);
            getGraphics2D().drawImage(image.getBufferedImage(), trim.getTransform(), null);
        } finally {
            getGraphics2D().setClip(oldClip);
        }
    }

    /*
     * Computes matrix of BufferedImage corners
     */
    private static Matrix2 computeImageTransform(Bitmap2 image, Matrix2 transform) {
        return adjustImageTransform(image, transform, true, true);
    }

    /*
     * Computes matrix of BufferedImage corners
     */
    private static Matrix2 adjustImageTransform(Bitmap2 image, Matrix2 transform, boolean trimX, boolean trimY) {
        if (transform.isIdentity())
            return transform;

        if (trimX || trimY) {
            transform.translate(
                    trimX ? (-(float) (transform.getTransform().getScaleX() + transform.getTransform().getShearX()) / 2) : 0,
                    trimY ? (-(float) (transform.getTransform().getScaleY() + transform.getTransform().getShearY()) / 2) : 0,
                    1);
        }

        PointF2 lt = new PointF2(0, 0);
        PointF2 rt = new PointF2(image.getWidth(), 0);
        PointF2 lb = new PointF2(0, image.getHeight());
        PointF2[] arr = new PointF2[]{lt, rt, lb};

        transform.transformPoints(arr);
        for (int i = 0; i < arr.length; i++) {
            arr[i].setX(arr[i].getX() + 0.5f);
            arr[i].setY(arr[i].getY() + 0.5f);
        }

        return new Matrix2(Rectangle2.fromRectangle(new Rectangle3(0, 0, image.getWidth(), image.getHeight())), arr);
    }

    /**
     * Builds a matrix that maps r's transform onto the rectangle's top-left, top-right and
     * bottom-left corners.
     */
    private static Matrix2 rectangleTransform(Rectangle2 r) {
        PointF2[] elements = new PointF2[]{new PointF2(r.getX(), r.getY()),
                new PointF2(r.getX() + r.getWidth(), r.getY()), new PointF2(r.getX(), r.getY() + r.getHeight())};
        return new Matrix2(r.getTransform(), elements);
    }

    @Override
    public void drawImageUnscaled(Bitmap2 image, Point2 p) {
        drawImageUnscaled(image, p.getX(), p.getY());
    }

    @Override
    public void drawImageUnscaled(Bitmap2 image, Rectangle3 p) {
        drawImageUnscaled(image, p.getX(), p.getY());
    }

    @Override
    public void drawImageUnscaled(Bitmap2 image, int x, int y) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawImageUnscaled(Bitmap2 image, int x, int y, int width, int height) {
        drawImageUnscaled(image, x, y);
    }

    @Override
    public void drawImageUnscaledAndClipped(Bitmap2 image, Rectangle3 filterRect) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");

        // The drawn size is clamped to the smaller of the filter rectangle and the image. Example:
        // a 300x50 filter on a 200x100 image draws 200x50.
        drawImage(image, filterRect, 0, 0, Math.min(filterRect.getWidth(), image.getWidth()),
                Math.min(filterRect.getHeight(), image.getHeight()), 2);
    }

    @Override
    public void drawLine(Pen2 pen, PointF2 first, PointF2 second) {
        drawLine(pen, first.getX(), first.getY(), second.getX(), second.getY());
    }

    @Override
    public void drawLine(Pen2 pen, Point2 first, Point2 second) {
        drawLine(pen, (float) first.getX(), (float) first.getY(), (float) second.getX(), (float) second.getY());
    }

    @Override
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    private double roundCoordinate(double x) {
        return Math.round(x);
    }

    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        // Zero-length lines draw nothing, whatever the pen.
        if (x1 == x2 && y1 == y2)
            return;
        // a pen with a negative width is drawn pixel by pixel
        if (pen != null && !(pen.getWidth() >= 0)) {
            boolean well_done = false;
            boolean reversed = false;

            // Endpoints are swapped so y always grows from the first point to the second.
            if (y2 < y1) {
                float t = y2;
                y2 = y1;
                y1 = t;

                t = x1;
                x1 = x2;
                x2 = t;

                reversed = true;
            }

            float eps = (float) 1e-4;
            float strX = x2 - x1;
            float strY = y2 - y1;
            float absStrX = Math.abs(strX);
            float absStrY = Math.abs(strY);
            float sx = Math.signum(strX);
            float sy = Math.signum(strY);

            if (absStrY > eps || absStrX > eps) {

                // A nearly horizontal or vertical line gets a one-pixel stub at each end, in the
                // line's direction, besides the line itself.
                if (absStrY < eps) {
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + sx), Math.round(y1)));
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawStroke(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + sx), Math.round(y2)));
                } else if (absStrX < eps) {
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + sy)));
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawStroke(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + sy)));
                } else {
                    // Steep case, one pass per x column. Example: dx 2 and dy 6 give ratio 3, n_
                    // 2, n 0.75 and floorValue 2. So 3 columns are drawn, each starting 2.25 rows
                    // below the last, with 2 unit steps plus a stroke to the next column's row.
                    if (absStrX <= absStrY) {
                        float n_ = absStrY / absStrX > 1 ? absStrY / absStrX - 1 : 0;
                        double n = absStrY / (absStrY + n_);
                        int stopX = ((int) roundCoordinate((double) absStrX));
                        double top = 0;
                        for (int i = 0; i <= stopX; ++i) {
                            double py = roundCoordinate(y1 + (i * n * strY / absStrX));
                            double px = roundCoordinate(x1 + (i * sx));

                            int floorValue = ((int) (Math.floor(absStrY * n / absStrX)));
                            for (int j = 0; j < floorValue; ++j) {
                                double fromY = py + (j * sy);
                                double toY = py + (j + 1) * sy;
                                drawStroke(pen, new Line2D.Double(px, fromY, px, toY));
                            }
                            top = py + floorValue * sy;

                            if (i <= roundCoordinate((double) (absStrX))) {
                                double toHereY = roundCoordinate(y1 + ((i + 1) * n * strY / absStrX));
                                drawStroke(pen, new Line2D.Double(px, top, px, toHereY));
                            }
                        }
                    } else {
                        // Shallow case, the same stepping with the roles of x and y exchanged.
                        float n_ = absStrX / absStrY > 1 ? absStrX / absStrY - 1 : 0;
                        double n = absStrX / (absStrX + n_);
                        int stopY = ((int) roundCoordinate((double) absStrY));
                        int floorValue = 0;
                        double right = 0;

                        for (int i = 0; i <= stopY; ++i) {
                            double px = roundCoordinate(x1 + (i * n * strX / absStrY));
                            double py = roundCoordinate(y1 + (i * sy));

                            floorValue = ((int) (Math.floor(absStrX * n / absStrY)));
                            for (int j = 0; j < floorValue; ++j) {
                                double fromX = px + (j * sx);
                                double toX = px + (j + 1) * sx;
                                drawStroke(pen, new Line2D.Double(fromX, py, toX, py));
                            }
                            right = px + floorValue * sx;

                            if (i <= roundCoordinate((double) (absStrY))) {
                                double toHereX = roundCoordinate((x1 + (i + 1) * n * strX / absStrY));
                                drawStroke(pen, new Line2D.Double(right, py, toHereX, py));
                            }
                        }
                    }
                }
            }
            return;
        }
        drawRect(pen, x1, y1, x2, y2);
    }

    private void drawRect(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2)
            return;
        drawStroke(pen, new Line2D.Float(x1, y1, x2, y2));
    }

    public void stroke(Pen2 pen, PointF2[] path) {
        GeometryPath gp = new GeometryPath();
        gp.addPolygon(path);
        drawStroke(pen, ShapeConverter.toShape(gp));
    }

    public void stroke(Pen2 pen, Point2[] path) {
        GeometryPath gp = new GeometryPath();
        gp.addPolygon(PointF2.fromPoints(path));
        drawStroke(pen, ShapeConverter.toShape(gp));
    }

    /**
     * b is perpendicular to the p1-p2 line. p1b and p2b are the feet of perpendiculars from p3 and
     * p4 onto that line. The path runs p1b, p1, p2, p2b.
     */
    private static GeometryPath buildArrowPath(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, boolean closed) {
        double a = PointMath.angle(p1, p2);
        double b = a + Math.PI / 2;

        PointF2 p1a = PointMath.pointAlong(p3, b, 10);
        PointF2 p1b = PointMath.intersect(p1, p2, p3, p1a);
        PointF2 p2a = PointMath.pointAlong(p4, b, 10);
        PointF2 p2b = PointMath.intersect(p1, p2, p4, p2a);

        GeometryPath path = new GeometryPath();
        path.addLine(p1b, p1);
        path.addLine(p1, p2); // the middle line
        path.addLine(p2, p2b);
        if (closed)
            path.closeFigure();
        return path;
    }

    /**
     * Only closed subpaths qualify. The diagonal of their bounds must lie within 0.0175 rad, about
     * one degree, of horizontal or vertical. The path is measured on a deep clone, rotated and put
     * through the path state. Only when a side is under 1.5 units is it replaced by a thin arrow
     * path, written back through r.
     */
    private boolean adjustArrowPath(ValueHolder<GeometryPath> r) {
        GeometryPath path = r.value;
        if (!path.isClosed())
            return false;

        PointF2 p1 = new PointF2((float) path.getBounds().getX(), (float) path.getBounds().getBottom());
        PointF2 p2 = new PointF2((float) path.getBounds().getRight(), (float) path.getBounds().getY());
        PointF2 p3 = path.getPathPoints()[0];
        PointF2 p4 = path.getLastPoint();
        // Bit 0x80 of the last point type gives the closing flag, so the rebuilt path keeps it.
        boolean closed = ((path.getPathTypes()[path.getPathTypes().length - 1] & 0x80) != 0);
        GeometryPath orig = (GeometryPath) path.deepClone();

        double a = PointMath.angle(p1, p2);
        double eps = 0.0175f;

        if (!((a <= eps && a >= -eps) || Math.abs(a - Math.PI / 2) <= eps || Math.abs(a + Math.PI / 2) <= eps))
            return false;

        Matrix2 rot = new Matrix2();
        rot.rotate(-(float) Math.toDegrees(a));
        orig.transform(rot);
        orig.transform(getTransform());

        Rectangle2 bounds = new Rectangle2((float) orig.getBounds().getX(), (float) orig.getBounds().getY(),
                (float) orig.getBounds().getWidth(), (float) orig.getBounds().getHeight());

        // if either dimension is small
        float lim = 1.5f;
        if (!(bounds.getWidth() < lim) && !(bounds.getHeight() < lim))
            return false;

        path = buildArrowPath(p1, p2, p3, p4, closed);
        r.value = path;
        return true;
    }

    /**
     * Only closed polylines are examined. The original instance is returned unless some subpath
     * was replaced, in which case all subpaths are joined into a new path.
     */
    private GeometryPath adjustSubpaths(GeometryPath path) {
        if (!path.isPolyline() || !path.isClosed())
            return path;

        boolean modified = false;
        GeometryPath[] subpaths = path.getSubpaths(false);
        for (int i = 0; i < subpaths.length; i++) {
            GeometryPath subpath = subpaths[i];
            ValueHolder<GeometryPath> r = new ValueHolder(subpath);
            if (adjustArrowPath(r)) {
                modified = true;
                subpaths[i] = r.value;
            }
        }
        if (!modified)
            return path;
        path = new GeometryPath();
        for (GeometryPath subpath : subpaths) {
            path.addPath(subpath, false);
        }
        return path;
    }

    /**
     * Angles are moved into [0, 2π) before the turn angle alpha is taken. l equals half the width
     * divided by sin(alpha/2), the miter distance from p2. Example: width 2 and alpha π/2 give l ≈
     * 1.414. reverseLength puts the tip on the opposite side.
     */
    private static PointF2 computeArrowTip(PointF2 p1, PointF2 p2, PointF2 p3, float lineWidth, boolean reverseLength) {
        double A0 = PointMath.angle(p1, p2);
        double A1 = PointMath.angle(p2, p3);
        if (A0 < 0)
            A0 += 2 * Math.PI;
        if (A1 < 0)
            A1 += 2 * Math.PI;
        double alpha = (Math.PI - A1 + A0);
        double D = lineWidth / 2;
        double l = D / (Math.cos(Math.PI / 2 - alpha / 2));
        if (reverseLength)
            l = -l;
        return PointMath.pointAlong(p2, A0 - alpha / 2, l);
    }

    /**
     * Points form a closed polygon, with the last point joined to the first. Edges that share a
     * vertex, including across the wrap, are not compared. A triangle or fewer points therefore
     * always yields false. A crossing counts only when sameSide holds on both edges.
     */
    private static boolean hasSelfIntersection(PointF2[] points) {
        for (int i = 0; i < points.length; ++i) {
            for (int j = 0; j < points.length; ++j) {
                if (i == j || i == (j + 1) || i == (j - 1))
                    continue;
                int next_i = (i < points.length - 1) ? (i + 1) : 0;
                int next_j = (j < points.length - 1) ? (j + 1) : 0;

                if (i == next_j || j == next_i)
                    continue;

                PointF2 p = PointMath.intersect(points[i], points[next_i], points[j], points[next_j]);
                if (p != null && PointMath.isOnSegment(points[i], points[next_i], p)
                        && PointMath.isOnSegment(points[j], points[next_j], p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Smooths a single closed polyline by moving each vertex based on its two neighbours;
     * maxChange is the pen width. Paths with curves, markers, fewer than 3 points or
     * self-intersections, or with maxChange of at most 1, are returned as they are. Point types
     * are kept.
     */
    private static GeometryPath smoothPath(GeometryPath path, float maxChange) {
        if (maxChange <= 1 || path.getPointCount() < 3 || path.hasCurves() || path.hasMarkers()) {
            return path;
        }
        PointF2[] oldPoints;
        oldPoints = path.getPathPoints();
        byte[] oldtypes = path.getPathTypes();
        //check if the path has self-intesection and not smooth if it has
        if (hasSelfIntersection(oldPoints)) {
            return path;
        }
        PointF2[] points = new PointF2[oldPoints.length];
        byte[] types = new byte[oldtypes.length];
        int i;
        for (i = 0; i < points.length; i++) {
            // Neighbours wrap around: for 4 points, point 0 uses points 3 and 1, and point 3 uses
            // points 2 and 0.
            int from = (i > 0) ? (i - 1) : (points.length - 1);
            int to = (i < points.length - 1) ? (i + 1) : 0;
            points[i] = computeArrowTip(oldPoints[from], oldPoints[i], oldPoints[to], maxChange, true);
            types[i] = oldtypes[i];
        }
        // The perimeter includes the closing edge from the last point back to the first.
        float arengLen = PointMath.polylineLength(oldPoints, 0, oldPoints.length)
                + (float) PointMath.distance(oldPoints[oldPoints.length - 1], oldPoints[0]);

        float newLen = PointMath.polylineLength(points, 0, points.length)
                + (float) PointMath.distance(points[points.length - 1], points[0]);

        GeometryPath smoothed;
        // The first variant is kept only if it shortens the perimeter; otherwise every point is
        // recomputed with the flag set to false.
        if (newLen < arengLen) {
            smoothed = new GeometryPath(points, types);

        } else {
            for (i = 0; i < points.length; i++) {
                int from = (i > 0) ? (i - 1) : (points.length - 1);
                int to = (i < points.length - 1) ? (i + 1) : 0;
                points[i] = computeArrowTip(oldPoints[from], oldPoints[i], oldPoints[to], maxChange, false);
            }
            smoothed = new GeometryPath(points, types);
        }
        return smoothed;
    }

    /**
     * Sets a uniform scale only when it differs from 1 by more than 0.001. Returns the previous
     * state for the caller to restore.
     */
    private Matrix2 applyStrokeScale() {
        Matrix2 oldmatrix2 = getTransform();

        float finalScale = GraphicsUtils.changeUnitOfValue(2, getPageUnit(), getDpiY(), 1f);
        if (Math.abs(finalScale - 1) > 0.001) {
            multiplyTransform(new Matrix2(finalScale, 0, 0, finalScale, 0, 0), 1);
        }

        return oldmatrix2;
    }

    @Override
    public void drawPath(Pen2 pen2, GeometryPath path) {
        if (pen2 == null) {
            throw new ArgumentNullException2("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }
        // Stroke width 3 takes shortcuts: a plain two-point line is drawn as a segment, and a
        // closed rectangle as a polyline of its outline. Everything else is normalized and
        // stroked.
        if (3 == getPageUnit() && isLineSegment(path) && pen2 != null && pen2.getWidth() > 0) {
            PointF2[] pointf = path.getPathPoints();
            drawLine(pen2, pointf[0], pointf[1]);
        } else if (3 == getPageUnit() && isRectanglePath(path) && pen2 != null && pen2.getWidth() > 0) {
            setClip(getClip(), 0);
            drawSmoothPolylinePoints(pen2, path.getOutlinePoints());
        } else {
            strokeClip(pen2, PathNormalizer.normalize(path));
        }
    }

    /**
     * Strokes a path under the clip transform. The previous transform is restored in the finally
     * block, including after the early return.
     */
    private void strokeClip(Pen2 pen2, GeometryPath path) {
        if (pen2 == null) {
            throw new ArgumentNullException2("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        Matrix2 oldmatrix2 = getTransform();
        setClip(getClip(), 0);

        try {
            if (new PathShape(ShapeConverter.toShape(path)).getCount() < 2) {
                drawShapePair(pen2, ShapeConverter.toShape(path), ShapeConverter.toShape(path));
                return;
            }
            if (new PathShape(ShapeConverter.toShape(path)).getCount() >= 3) {
                path = adjustSubpaths(path);
            }
            byte[] types = path.getPathTypes();
            // There is at most one start per point, so types.length is always enough.
            int[] starts = new int[types.length];
            int i, counter = 0, closecntr = 0;
            // type 0 starts a subpath, flag 0x80 closes one
            for (i = 0; i < types.length; i++) {
                if (types[i] == 0) {
                    starts[counter++] = i;
                }
                if ((types[i] & 0x80) != 0) {
                    closecntr++;
                }
            }

            // Smoothing applies only to a path with exactly one subpath that is closed, and only
            // for pen alignment 1.
            if (counter == 1 && closecntr == 1 && pen2.getAlignment() == 1) {
                path = smoothPath(path, pen2.getWidth());
            }

            // With no caps the whole path is drawn at once. With any cap, each subpath is drawn on
            // its own so caps go on every subpath's ends.
            CustomLineCap[] caps = pen2.getLineCaps();
            if ((caps[0] == null) && (caps[1] == null)) {
                drawShapePair(pen2, ShapeConverter.toShape(path), ShapeConverter.toShape(path));
            } else {
                // draw each subpath separately
                if (counter == 1) {
                    // trivial case containing a single subpath
                    fillClip(pen2, path);
                } else {
                    PointF2[] pointf2 = path.getPathPoints();
                    int j, len;
                    for (j = 0; j < counter; j++) {
                        // A subpath runs from its start to the next start, or to the end for the
                        // last one: types {0,1,1,0,1} give starts {0,3} and lengths 3 and 2.
                        len = ((j == counter - 1) ? types.length : starts[j + 1]) - starts[j];
                        byte[] bytes = new byte[len];
                        PointF2[] pointfs = new PointF2[len];
                        for (int k = 0; k < len; k++) {
                            // Points are copied so the subpath does not share them with the path.
                            pointfs[k] = pointf2[starts[j] + (int) k].copy();
                            bytes[k] = types[starts[j] + (int) k];
                        }
                        fillClip(pen2, new GeometryPath(pointfs, bytes));
                    }
                }
            }
        } finally {
            setTransform(oldmatrix2);
            // validate states:
            Debug.writeLine(oldmatrix2.getTransform().toString());
        }
    }

    /**
     * True only for a move followed by one line with no close flag.
     */
    private boolean isLineSegment(GeometryPath path) {
        byte[] types = path.getPathData().getPointTypes();
        // 1-st check: it is a non-closed figure with exactly two points
        return types.length == 2 && Arrays.equals(types, new byte[] { 0, 1 });
    }

    /**
     * Type -127 is the signed byte 0x81, a line (1) with the close flag 0x80. This accepts only a
     * closed four-point figure whose region is a rectangle.
     */
    private boolean isRectanglePath(GeometryPath path) {
        ClipRegion region = new ClipRegion(path);
        return region.getArea().isRectangular()
                && Arrays.equals(path.getPathData().getPointTypes(), new byte[] { 0, 1, 1, -127 });
    }

    /**
     * Caps apply only to an open figure with at least two points; closed or shorter figures are
     * drawn without them. The path is deep-cloned first so building cap ends does not alter the
     * caller's path.
     */
    private void fillClip(Pen2 pen2, GeometryPath path) {
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        PathShape shape3 = new PathShape(ShapeConverter.toShape(path));
        CustomLineCap[] caps = ((!shape3.isClosed() && shape3.getCount() >= 2))
                ? (pen2.getLineCaps()) : (new CustomLineCap[] { null, null });

        GeometryPath copy = (GeometryPath) path.deepClone();
        GeometryPath[] reductions = new GeometryPath[] { copy, copy };
        // A cap is built when the pen has width or the cap has its own fill path. The end cap is
        // built from the second path left by the start cap.
        if (!(caps[0] == null) && (pen2.getWidth() > 0 || !(caps[0].getFillPath() == null))) {
            reductions = CustomLineCap.buildEndPaths(copy, pen2.getNonNegativeWidth(), caps[0], true);
        }

        if (!(caps[1] == null) && (pen2.getWidth() > 0 || !(caps[1].getFillPath() == null))) {
            reductions = CustomLineCap.buildEndPaths(reductions[1], pen2.getNonNegativeWidth(), caps[1], false);
        }

        drawShapePair(pen2, ShapeConverter.toShape(reductions[0]), ShapeConverter.toShape(reductions[1]));
    }

    @Override
    public void drawPathOutline(Pen2 pen2, GeometryPath path) {
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        for (int k = 0; k < path.getPointCount(); k++) {
            PathShape shape = new PathShape(ShapeConverter.toShape(path));
            shape.getContour();
        }

        strokeShape(pen2, ShapeConverter.toShape(path), null, true);

    }

    @Override
    public void drawArc(Pen2 pen2, Rectangle3 rectangle, float startAngle, float sweepAngle) {
        drawArc(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen2, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawArc(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen2, float f, float f2, float f3, float f4, float f5, float f6) {
        GeometryPath path = new GeometryPath();
        path.addArc(f, f2, f3, f4, f5, f6);
        strokeClip(pen2, path);

    }

    @Override
    public void drawArc(Pen2 pen2, int i, int i2, int i3, int i4, int i5, int i6) {
        drawArc(pen2, (float) i, (float) i2, (float) i3, (float) i4, (float) i5, (float) i6);
    }

    public void drawPie(Pen2 pen2, Rectangle3 rectangle, float startAngle, float sweepAngle) {
        drawPie(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    public void drawPie(Pen2 pen2, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawPie(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    public void drawPie(Pen2 pen2, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GeometryPath path = new GeometryPath();
        path.addPie(x, y, width, height, startAngle, sweepAngle);
        strokeClip(pen2, path);
    }

    public void drawPie(Pen2 pen2, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawPie(pen2, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    public void fillPie(BasePaint brush, Rectangle3 rectangle, float startAngle, float sweepAngle) {
        fillPie(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    public void fillPie(BasePaint brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GeometryPath path = new GeometryPath();
        path.addPie(x, y, width, height, startAngle, sweepAngle);
        fillPath(brush, path);
    }

    public void fillPie(BasePaint brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillPie(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    public void drawBeziers(Pen2 pen2, PointF2[] points) {
        GeometryPath path = new GeometryPath();
        path.addBeziers(points);
        strokeClip(pen2, path);
    }

    public void drawClosedCurve(Pen2 pen2, PointF2[] points) {
        GeometryPath path = new GeometryPath();
        path.addClosedCurve(points);
        strokeClip(pen2, path);
    }

    // Fills the path with the brush; the path's own fill mode decides its interior.
    public void fillPath(BasePaint brush, GeometryPath path) {
        fillShape(brush, ShapeConverter.toShape(path));
    }

    // Each rectangle is filled on its own, so overlapping rectangles are all covered.
    public void fillRectangles(BasePaint brush, Rectangle2[] rectangles) {
        for (Rectangle2 rectangle : rectangles) {
            fillShapeWithState(brush, new Rectangle2D.Float(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()));
        }
    }

    public void fillRectangles(BasePaint brush, Rectangle3[] rectangles) {
        for (Rectangle3 rectangle : rectangles) {
            fillShapeWithState(brush, new Rectangle2D.Float(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()));
        }
    }

    // Sets the world transform back to the identity.
    public void resetTransform() {
        setTransform(new Matrix2());
    }

    // Flushes with any intention: pending output is always written at once.
    @Override
    public void flush(int intention) {
        flush();
    }

    // Open polyline through the points (not closed, unlike drawPolygon).
    @Override
    public void drawLines(Pen2 pen2, PointF2[] points) {
        GeometryPath path = new GeometryPath();
        path.addLines(points);
        strokeClip(pen2, path);
    }

    @Override
    public void drawLines(Pen2 pen2, Point2[] points) {
        drawLines(pen2, com.belvovio.editor.internal.c.a.pd.internal.converters2.PointConverter.toPointFArray(points));
    }

    // Fill mode 0 (alternate) is the default of the overloads without one.
    @Override
    public void fillPolygon(BasePaint brush, PointF2[] points) {
        fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(BasePaint brush, Point2[] points) {
        fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(BasePaint brush, PointF2[] points, int fillMode) {
        GeometryPath path = new GeometryPath(fillMode);
        path.addPolygon(points);
        fillPath(brush, path);
    }

    @Override
    public void fillPolygon(BasePaint brush, Point2[] points, int fillMode) {
        fillPolygon(brush, com.belvovio.editor.internal.c.a.pd.internal.converters2.PointConverter.toPointFArray(points), fillMode);
    }

    @Override
    public void fillRectangle(BasePaint brush, Rectangle3 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(BasePaint brush, Rectangle2 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(BasePaint brush, int x, int y, int width, int height) {
        fillRectangle(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void fillRectangle(BasePaint brush, float x, float y, float width, float height) {
        fillShapeWithState(brush, new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void fillEllipse(BasePaint brush, int x, int y, int width, int height) {
        fillEllipse(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void fillRegion(BasePaint brush, ClipRegion region) {
        if (region == null) {
            throw new ArgumentNullException2("region");
        }
        fillShapeWithState(brush, region.getShape());
    }

    // Combine mode 1 intersects the current clip with the given area.
    @Override
    public void intersectClip(Rectangle3 rect) {
        setClip(rect, 1);
    }

    @Override
    public void intersectClip(Rectangle2 rect) {
        setClip(rect, 1);
    }

    @Override
    public void intersectClip(ClipRegion region) {
        setClip(region, 1);
    }

    // An infinite clip region: nothing is clipped any more.
    @Override
    public void resetClip() {
        setClip(ClipRegion.INFINITE.copy());
    }

    // The visible area is the clip region (kept in device space) inside the device clip.
    private Area visibleArea() {
        Area area = new Area(clipState.getInputState().getShape());
        Shape clip = getGraphics2D().getClip();
        area.intersect(new Area(clip != null ? clip : bounds));
        return area;
    }

    public boolean isVisible(float x, float y) {
        if (clipState.getInputState().isEmpty(this)) {
            return false;
        }
        Point2D point = computeTransform().transform(new Point2D.Float(x, y), null);
        return visibleArea().contains(point);
    }

    public boolean isVisible(int x, int y) {
        return isVisible((float) x, (float) y);
    }

    public boolean isVisible(PointF2 point) {
        return isVisible(point.getX(), point.getY());
    }

    public boolean isVisible(Point2 point) {
        return isVisible((float) point.getX(), (float) point.getY());
    }

    // A rectangle is visible when any part of it, mapped to device space, lies in the visible area.
    public boolean isVisible(float x, float y, float width, float height) {
        if (clipState.getInputState().isEmpty(this)) {
            return false;
        }
        Area area = visibleArea();
        area.intersect(new Area(computeTransform().createTransformedShape(new Rectangle2D.Float(x, y, width, height))));
        return !area.isEmpty();
    }

    public boolean isVisible(int x, int y, int width, int height) {
        return isVisible((float) x, (float) y, (float) width, (float) height);
    }

    public boolean isVisible(Rectangle2 rect) {
        return isVisible(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public boolean isVisible(Rectangle3 rect) {
        return isVisible(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawPolygon(Pen2 pen2, Point2[] pnts) {
        GeometryPath path = new GeometryPath();
        path.addPolygon(PointF2.fromPoints(pnts));
        strokeClip(pen2, path);
    }

    @Override
    public void drawPolygon(Pen2 pen2, PointF2[] pnts) {
        GeometryPath path = new GeometryPath();
        path.addPolygon(pnts);
        strokeClip(pen2, path);
    }

    @Override
    public void drawRectangle(Pen2 pen2, Rectangle2 rectangle) {
        drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(),
                rectangle.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen2, Rectangle3 rectangle) {
        drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen2, float f, float f2, float f3, float f4) {
        // Zero or negative width or height draws nothing.
        if (f3 > 0 && f4 > 0) {
            drawStroke(pen2, new Rectangle2D.Float(f, f2, f3, f4));
        }
    }

    @Override
    public void drawRectangle(Pen2 pen2, int i, int i2, int i3, int i4) {
        drawRectangle(pen2, (float) i, (float) i2, (float) i3,
                (float) i4);
    }

    @Override
    public void drawRectangles(Pen2 pen2, Rectangle2[] rectangles) {
        for (Rectangle2 rectangle : rectangles) {
            drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                    rectangle.getWidth(), rectangle.getHeight());
        }
    }

    @Override
    public void drawRectangles(Pen2 pen2, Rectangle3[] rectangles) {
        for (Rectangle3 rectangle : rectangles) {
            drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                    rectangle.getWidth(), rectangle.getHeight());
        }
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, Rectangle2 rectangle) {
        drawText(s, font2, basePaint, rectangle.getX(), rectangle.getY(),
                rectangle.getWidth(), rectangle.getHeight(), null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, PointF2 pointf) {
        // Infinite width and height give an unbounded layout rectangle.
        drawText(s, font2, basePaint, pointf.getX(), pointf.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, PointF2 pointf,
            StringFormat2 renderingOptions) {
        drawText(s, font2, basePaint, pointf.getX(), pointf.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, renderingOptions);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, Rectangle2 rectangle,
            StringFormat2 renderingOptions) {
        drawText(s, font2, basePaint, rectangle.getX(), rectangle.getY(),
                rectangle.getWidth(), rectangle.getHeight(), renderingOptions);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, float f, float f2) {
        drawText(s, font2, basePaint, f, f2,
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, float f, float f2,
            StringFormat2 renderingOptions) {
        drawText(s, font2, basePaint, f, f2,
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, renderingOptions);
    }

    /**
     * Lays out the next piece of text after the last segment of the last line. Returns the tab
     * stop index for the following call, 0 after a line break, or -1 when the text is used up or
     * no further line fits the rectangle. textLines always ends with at least one line that holds
     * at least one segment.
     */
    private int layoutLine(String text, List<TextLine> textLines, int starting,
            Font2 font2, Rectangle2 rect, StringFormat2 renderingOptions) {
        Rectangle2 layoutRect = rect.copy();
        if (textLines.isEmpty()) {
            textLines.add(new TextLine());
        }
        TextLine prevLine = textLines.get(textLines.size() - 1);
        TextSegment2 prevSegment = null;
        if (prevLine.segments.isEmpty()) {
            TextSegment2 newSegment = new TextSegment2();
            newSegment.x = layoutRect.getX();
            newSegment.y = layoutRect.getY();
            prevLine.segments.add(newSegment);
        }
        prevSegment = prevLine.segments.get(prevLine.segments.size() - 1);
        int newPos = prevSegment.position + prevSegment.text.length();
        // The previous segment's end is the next start position; on the first call an empty
        // segment at the rectangle origin makes this 0.
        if (newPos >= text.length()) {
            return -1;
        }
        // Works on a clone so that clearing bit 2 for measuring leaves the caller's options
        // unchanged.
        StringFormat2 localOptions = (StringFormat2) renderingOptions.deepClone();
        localOptions.setFormatFlags(localOptions.getFormatFlags() & (~2));
        String curText = text.substring(newPos);
        // Named a width but holds the measured height of a single space; it serves as both the
        // segment height and the line advance.
        float whiteSpaceWidth = measureString(" ", font2, maxSize, localOptions).getHeight();
        TextSegment2 segment = new TextSegment2();
        segment.position = newPos;
        segment.x = prevSegment.x;
        segment.y = prevSegment.y;
        segment.segmentHeight = whiteSpaceWidth;
        if (curText.startsWith(" ")) {
            segment.text = curText.substring(0, 1);
            segment.x += prevSegment.segmentWidth;
        } else if (curText.startsWith("\n")) {
            segment.position += 1;
            segment.x = layoutRect.getX();
            segment.y += whiteSpaceWidth;
            TextLine line = new TextLine();
            line.segments.add(segment);
            textLines.add(line);
            return 0;
        } else {
            int separator = curText.length();
            int spacePos = curText.indexOf(" ");
            if (spacePos > 0) {
                separator = spacePos;
            }
            int materialPos = curText.indexOf("\n");
            if (materialPos > 0 && materialPos < separator) {
                separator = materialPos;
            }
            // The search skips index 0 so a leading tab stays with its word; no tab gives -1 + 1 =
            // 0, which the check below rejects. For "\tab\tc" this yields 3 and the segment
            // "\tab".
            materialPos = curText.substring(1).indexOf("\t") + 1;
            if (materialPos > 0 && materialPos < separator) {
                separator = materialPos;
            }
            segment.text = curText.substring(0, separator);
            segment.x += prevSegment.segmentWidth;
        }
        int initalTabStop = starting;
        float[] dxFirstTab = new float[] { 0 };
        float[] tabStops = renderingOptions != null ? renderingOptions.getTabStops(dxFirstTab) : null;

        if (segment.text.startsWith("\t")) {
            if (tabStops != null && tabStops.length > 0) {
                segment.text = segment.text.substring(1);
                segment.position++;
                segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
                // Tab stops repeat cyclically and are measured from the x of the last tabbed
                // segment, or from the left edge when there is none. With two stops, index 2 wraps
                // to stop 0 and also gets the first-tab offset.
                float tabX = tabStops[starting % tabStops.length]
                        + (prevLine.lastSegment == null ? layoutRect.getX() : prevLine.lastSegment.x);
                if (starting % tabStops.length == 0) {
                    tabX += dxFirstTab[0];
                }
                // When the tab stop lies left of the segment and character wrap is off, the tab
                // adds no width.
                if (tabX > segment.x) {
                    prevLine.tabWidths.add(tabX - segment.x);
                    segment.x = tabX;
                } else if (renderingOptions.isCharacterWrap()) {
                    tabX = tabStops[starting % tabStops.length] + prevSegment.x;
                    if (starting % tabStops.length == 0) {
                        tabX += dxFirstTab[0];
                    }
                    prevLine.tabWidths.add(tabX - segment.x);
                    segment.x = tabX;
                } else {
                    prevLine.tabWidths.add(0.0f);
                }
                prevLine.lastSegment = segment;
                starting++;
                segment.tabbed = true;
            } else {
                segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
            }
        } else {
            segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
        }
        // Keeps the rule that every line has at least one tabWidths element; the last element
        // accumulates the width of text after the most recent tab.
        if (prevLine.tabWidths.isEmpty()) {
            prevLine.tabWidths.add(0.0f);
        }
        if (renderingOptions.isSingleLine()) {
            prevLine.segments.add(segment);
            if (segment.text.length() == 0) {
                return starting;
            }
            if (segment.x + segment.segmentWidth <= layoutRect.getWidth() + layoutRect.getX()
                    || renderingOptions.isNoClip()) {
                prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                        prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
            } else {
                // Room kept for a hyphen is 0.463 of the font size, e.g. 9.26 for a 20-point font,
                // or 0 when hyphens are suppressed.
                float hyphenWidth = renderingOptions.isHyphenSuppressed() ? 0.0f : font2.getEmSize() * 0.463f;
                float aux = measureText(segment.text.substring(0, 1), font2, localOptions).getWidth();
                if (renderingOptions.isCharacterWrap()
                        && segment.x + aux + hyphenWidth < layoutRect.getWidth() + layoutRect.getX()) {
                    int charPos;
                    float prevAux = aux;
                    // Grows the prefix until it plus the hyphen would reach the right edge. The
                    // kept text is charPos - 1 characters, with the width of the last prefix that
                    // fit: if 3 characters overflow, 2 are kept.
                    for (charPos = 2; charPos < segment.text.length(); charPos++) {
                        aux = measureText(segment.text.substring(0, charPos), font2, localOptions).getWidth();
                        if (segment.x + aux + hyphenWidth >= layoutRect.getWidth() + layoutRect.getX()) {
                            break;
                        } else {
                            prevAux = aux;
                        }
                    }
                    segment.segmentWidth = prevAux;
                    segment.text = segment.text.substring(0, charPos - 1);
                    prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                    prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                            prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
                } else {
                    // The word cannot be broken here, so the tab gap recorded in this call is
                    // taken back and the starting tab index is returned unchanged.
                    if (starting > initalTabStop) {
                        prevLine.tabWidths.remove(prevLine.tabWidths.size() - 1);
                    }
                    segment.tabbed = false;
                    return initalTabStop;
                }
            }
            return starting;
        }
        if (segment.x + segment.segmentWidth <= layoutRect.getWidth() + layoutRect.getX()) {
            prevLine.segments.add(segment);
            prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
            prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                    prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
            return starting;
        }
        // Wraps only if another line of space height still fits below this segment; otherwise the
        // segment is emptied and -1 ends layout.
        if (segment.y + segment.segmentHeight + whiteSpaceWidth <= layoutRect.getHeight()
                + layoutRect.getY()) {
            TextLine line = new TextLine();
            // A tabbed segment that overflows pulls the preceding plain segment down with it onto
            // the new line. The tabbed segment itself is not added; the next call lays it out
            // again after the moved segment, with tab stops counted from 0.
            if (segment.tabbed && prevSegment != null && !prevSegment.tabbed
                    && prevLine.segments.size() > 1) {
                prevLine.segments.remove(prevSegment);
                prevLine.width -= prevSegment.segmentWidth;
                prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                        prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) - prevSegment.segmentWidth);
                starting = 0;
                prevSegment.x = initalTabStop < starting
                        ? layoutRect.getX() + tabStops[0]
                        : layoutRect.getX();
                prevSegment.y += whiteSpaceWidth;
                line.segments.add(prevSegment);
                line.width = prevSegment.x + prevSegment.segmentWidth - prevLine.segments.get(0).x;
                line.tabWidths.add(
                        prevSegment.segmentWidth + (initalTabStop < starting ? tabStops[0] : 0.0f));
            } else {
                segment.x = layoutRect.getX();
                segment.y += whiteSpaceWidth;
                line.segments.add(segment);
                line.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                line.tabWidths.add(0 + segment.segmentWidth);
            }
            textLines.add(line);
            return starting;
        }
        segment.text = "";
        segment.x = 0;
        segment.y = 0;
        segment.segmentWidth = 0;
        segment.segmentHeight = 0;
        return -1;
    }

    // Text line layout: measuring text and drawing laid-out text lines with alignment, tabs and digit localization.

    private Rectangle2 computeBounds(List<TextLine> lines, float adjustableWidthLimit, float baselineShift) {
        Rectangle2 bounds = new Rectangle2(0, 0, 0, 0);
        if (lines.isEmpty() || lines.get(0).segments.isEmpty()) {
            return bounds;
        }
        float baseY = lines.get(0).segments.get(0).y;
        for (TextLine line : lines) {
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (TextSegment2 segment : line.segments) {
                if (bounds == null) {
                    bounds = new Rectangle2(segment.x, segment.y, segment.segmentWidth, segment.segmentHeight);
                }
                if (segment.x + segment.segmentWidth > adjustableWidthLimit) {
                    continue;
                }
                if (bounds.getX() > segment.x) {
                    bounds.setX(segment.x);
                }
                if (bounds.getY() > segment.y) {
                    bounds.setY(segment.y);
                }
                if (bounds.getWidth() < (segment.x + segment.segmentWidth - lineX))
                    bounds.setWidth(segment.x + segment.segmentWidth - lineX);
                if (bounds.getHeight() < segment.y + segment.segmentHeight - baseY)
                    bounds.setHeight(segment.y + segment.segmentHeight - baseY);
            }
        }
        return bounds;
    }

    private ClipRegion[] alignLines(List<TextLine> lines, Rectangle2 bounds, Font2 font, StringFormat2 parameters) {
        if (lines.isEmpty() || lines.get(0).segments.size() < 2) {
            return new ClipRegion[0];
        }

        TabStop[] tabStops = parameters.getTabStops();
        ClipRegion[] clipRegions = new ClipRegion[tabStops.length];

        float firstY = lines.get(0).segments.get(0).y;
        float templateTop = firstY - bounds.getY();
        float templateBottom = (bounds.getY() + bounds.getHeight()) - (firstY + lines.size() * lines.get(0).segments.get(1).segmentHeight);
        for (TextLine line : lines) {
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            float templateLeft = lineX - bounds.getX();
            float templateRight = (bounds.getX() + bounds.getWidth()) - (lineX + line.width + (parameters.isAdjustableSize() ? 0 : 0.463F * font.getEmSize()));
            int segmentNum = 0;
            for (TextSegment2 segment : line.segments) {
                segmentNum++;
                if (parameters.getAlignment() == 2) {
                    if (segmentNum == 1 && segment.tabbed) {
                        segment.x = ((bounds.getX() + bounds.getWidth()) - (line.width - (segment.x - bounds.getX()) + (parameters.isAdjustableSize() ? 0 : 0.463F * font.getEmSize())));
                    } else {
                        segment.x += templateRight - templateLeft;
                    }
                } else if (parameters.getAlignment() == 1) {
                    segment.x += (templateRight - templateLeft) / 2;
                }
                if (parameters.getLineAlignment() == 2) {
                    segment.y += templateBottom - templateTop;
                } else if (parameters.getLineAlignment() == 1) {
                    segment.y += (templateBottom - templateTop) / 2;
                }
                if (segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                    continue;
                }
                StringFormat2 fakeParameters = (StringFormat2)parameters.deepClone();
                fakeParameters.setAlignment(0);
                fakeParameters.setLineAlignment(0);
                for (int tabStopIndex = 0; tabStopIndex < tabStops.length; tabStopIndex++) {
                }
            }
        }
        return clipRegions;
    }

    // Draws a small square marker at the given point.
    private void drawImageAt(Color2 color, float x, float y) {
        drawRectangle(new Pen2(color, 2.0F), new Rectangle2(x - 1.0F, y - 1.0F, 2.0F, 2.0F));
    }

    private void layoutLines(List<TextLine> lines, Rectangle2 bounds, Font2 font, BasePaint brush, StringFormat2 parameters, boolean metricsMode) {
        if (lines.isEmpty() || lines.get(0).segments.size() < 2) {
            return;
        }
        float realShift = com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder.computeBaselineShift(parameters, font.getEmSize(), 0.0);
        float maxBaslineHeight = com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder.computeSpacing(parameters, getGraphics2D().getFontRenderContext(), font, 0.0);
        boolean ignoreWidth = (parameters.isNoClip() && !parameters.isNoWrap());
        float firstY = lines.get(0).segments.get(0).y;
        float templateTop = firstY - bounds.getY();
        float templateBottom = (bounds.getY() + bounds.getHeight()) - (firstY + lines.size() * lines.get(0).segments.get(1).segmentHeight);
        for (TextLine line : lines) {
            if (!parameters.isAdjustableSize() || !parameters.isNoClip()) {
                if (!parameters.isNoWrap()) {
                    float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
                    for (int i = 1; i < line.segments.size(); i++) {
                        TextSegment2 segment = line.segments.get(i);
                        if (segment.x + segment.segmentWidth - lineX > line.width - maxBaslineHeight) {
                            TextSegment2 lastSegment = line.segments.get(i - 1);
                            if (lastSegment.text.equalsIgnoreCase(" ") || lastSegment.text.equalsIgnoreCase("\t")) {
                                line.width -= lastSegment.segmentWidth;
                            }
                            break;
                        }
                    }
                }
            }
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            float templateLeft = lineX - bounds.getX();
            float templateRight = (bounds.getX() + bounds.getWidth()) - (lineX + line.width + maxBaslineHeight);
            int segmentNumber = 0;
            int tabIndex = 0;
            float justififedWidth = line.tabWidths.isEmpty() ? 0 : line.tabWidths.get(0);
            float lastLeft = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (TextSegment2 segment : line.segments) {
                segmentNumber++;
                if (!ignoreWidth && segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                    continue;
                }
                if (parameters.isDirectionRightToLeft() && !parameters.isDirectionVertical()) {
                    if (segment.tabbed) {
                        lastLeft = segment.x;
                        tabIndex++;
                        if (line.tabWidths.size() > tabIndex) {
                            justififedWidth += line.tabWidths.get(tabIndex);
                        }
                    }
                    segment.x = bounds.getX() + bounds.getWidth() - justififedWidth + segment.x - lastLeft - realShift;
                    if (!ignoreWidth && segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                        continue;
                    }
                    if (parameters.getAlignment() == 2) {
                        if (segmentNumber == 1 && segment.tabbed) {
                            segment.x = bounds.getX();
                        } else {
                            segment.x -= templateRight - templateLeft;
                        }
                    } else if (parameters.getAlignment() == 1) {
                        segment.x -= (templateRight - templateLeft) / 2;
                    }
                    if (parameters.getLineAlignment() == 2) {
                        segment.y += templateBottom - templateTop;
                    } else if (parameters.getLineAlignment() == 1) {
                        segment.y += (templateBottom - templateTop) / 2;
                    }
                    if (segment.text.length() == 0) {
                        continue;
                    }
                    if (segmentNumber == 1) {
                        lastLeft = segment.x;
                    }
                    if (!ignoreWidth && !(segment.x + segment.segmentWidth <= bounds.getX() + bounds.getWidth())) {
                        continue;
                    }
                    StringFormat2 fakeParameters = (StringFormat2)parameters.deepClone();
                    fakeParameters.setAlignment(0);
                    fakeParameters.setLineAlignment(0);
                    fakeParameters.setFormatFlags(fakeParameters.getFormatFlags() & ~1);
                    PointF point = renderJustifiedText(segment.text, font, brush, segment.x, segment.y, maxSize, segment.segmentHeight, fakeParameters, metricsMode);
                    if (metricsMode) {
                        segment.setPosition(point.getX(), point.getY());
                    }
                } else {
                    if (parameters.getAlignment() == 2) {
                        if (segmentNumber == 1 && segment.tabbed) {
                            segment.x = (bounds.getX() + bounds.getWidth()) - (line.width - (segment.x - bounds.getX()) + maxBaslineHeight);
                        } else {
                            segment.x += templateRight - templateLeft;
                        }
                    } else if (parameters.getAlignment() == 1) {
                        segment.x += (templateRight - templateLeft) / 2;
                    }
                    if (parameters.getLineAlignment() == 2) {
                        segment.y += templateBottom - templateTop;
                    } else if (parameters.getLineAlignment() == 1) {
                        segment.y += (templateBottom - templateTop) / 2;
                    }
                    if (segment.tabbed) {
                        tabIndex++;
                    }
                    if (segment.text.length() == 0
                            || (!ignoreWidth && !(segment.x < bounds.getX() + bounds.getWidth()))) {
                        continue;
                    }
                    StringFormat2 fakeParameters = (StringFormat2)parameters.deepClone();
                    fakeParameters.setAlignment(0);
                    fakeParameters.setLineAlignment(0);
                    if (parameters.isDirectionVertical()) {
                        float areaY = (bounds.getHeight() + bounds.getX()) - (segment.y - bounds.getY()) + segment.segmentHeight * (2 * lines.indexOf(line) - lines.size());
                        PointF2 point = renderText(segment.text, font, brush, areaY, bounds.getY() + segment.x - bounds.getX(), segment.segmentHeight, parameters.isNoClip() ? maxSize : bounds.getX() + bounds.getWidth() - segment.x, fakeParameters, metricsMode);
                        if (metricsMode) {
                            segment.setPosition(point.getX(), point.getY());
                        }
                    } else {
                        PointF2 point = renderText(segment.text, font, brush, segment.x, segment.y, parameters.isNoClip() || parameters.isNoWrap() ? maxSize : bounds.getX() + bounds.getWidth() - segment.x, segment.segmentHeight, fakeParameters, metricsMode);
                        if (metricsMode) {
                            segment.setPosition(point.getX(), point.getY());
                        }
                    }
                }
            }
        }
    }

    private SizeF measureText(String text, Font2 font, StringFormat2 parameters) {
        float areaWidth = maxSize;
        float areaHeight = maxSize;
        if (text == null || text.isEmpty()) {
            return SizeF.getEmpty();
        }
        TextLineBuilder builder = new TextLineBuilder(this, text, font, getGraphics2D().getFontRenderContext(), parameters, areaWidth, areaHeight);

        float maxWidth = 0;
        float maxHeight = 0;
        com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLine textLine = builder.nextLine();
        while (textLine != null) {
            float tabbedWidth = 0;
            float charsOnlyWidth = textLine.getLayout().getAdvance();
            if (charsOnlyWidth > maxWidth) {
                maxWidth = charsOnlyWidth;
            }
            textLine = builder.nextLine();
        }
        maxHeight = builder.getAccumulatedHeight();
        if (parameters != null && parameters.isDirectionVertical()) {
            float tmp = maxHeight;
            maxHeight = maxWidth;
            maxWidth = tmp;
        }

        if (parameters == null || !parameters.isNoClip()) {
            if (maxWidth > areaWidth) {
                maxWidth = areaWidth;
            }
            if (maxHeight > areaHeight) {
                maxHeight = areaHeight;
            }
        }
        return new SizeF((float)(maxWidth / GraphicsUtils.getUnitConversion()[pageUnit]), (float)(maxHeight / GraphicsUtils.getUnitConversion()[pageUnit]));
    }

    private static boolean containsTab(String text, StringFormat2 parameters) {
        if (parameters == null || !text.contains("\t")) {
            return false;
        }
        float[] tabs = parameters.getTabStops(new float[]{0});
        return !(tabs.length == 0 || (tabs.length == 1 && tabs[0] == 0));
    }

    private static void findNumbers(String text, ValueHolder<List<String>> numbers, ValueHolder<List<Integer>> offsets) {
        Pattern pattern = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", Pattern.UNIX_LINES | Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
        Matcher matcher = pattern.matcher(text);
        matcher.reset();
        while (matcher.find()) {
            numbers.value.add(matcher.group(1));
            offsets.value.add(matcher.start(1));
        }
    }

    private String localizeDigits(String text, StringFormat2 parameters, ValueHolder<Font2> font) {
        int localeId = parameters.getDigitSubstitutionLanguage();
        if (localeId <= 0 || (parameters.getDigitSubstitutionMethod() != 3 && parameters.getDigitSubstitutionMethod() != 2)) {
            return text;
        }
        CultureInfo2 ci = new CultureInfo2(localeId);
        String result = text;

        // Indian locales are mapped to en-IN or mr-IN
        if (ci.getName().endsWith("IN")) {
            if (parameters.getDigitSubstitutionMethod() == 2) {
                ci = new CultureInfo2("en-IN");
            } else {
                ci = new CultureInfo2("mr-IN");
            }
        }
        ValueHolder<List<String>> numbers = new ValueHolder<List<String>>(new ArrayList<String>());
        ValueHolder<List<Integer>> offsets = new ValueHolder<List<Integer>>(new ArrayList<Integer>());
        findNumbers(result, numbers, offsets);
        List<int[]> rtlSequences = new ArrayList<int[]>();
        if (ci.getName().startsWith("ar")) {
            int start = 0;
            int end = start;
            for (int index = 0; index < offsets.value.size() - 1; index++) {
                String checkString = result.substring(offsets.value.get(index) + numbers.value.get(index).length(), offsets.value.get(index + 1));
                String[] items = checkString.split("[\\s]+");
                if (items.length == 1 && items[0].length() > 0 || items.length > 1) {
                    rtlSequences.add(new int[] { start, end });
                    start = index + 1;
                }
                end = index + 1;

            }
            rtlSequences.add(new int[] { start, end });
            ci.getNumberFormat().setLocaleId(localeId);
            for (int[] seq : rtlSequences) {
                String middle = "";
                for (int i = 0; i <= seq[1] - seq[0]; i++) {
                    String num = numbers.value.get(seq[1] - i).replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
                    for (int k = 0; k < 10; k++) {
                        num = num.replaceAll(new Integer(k).toString(), ci.getNumberFormat().getDigits()[k]);
                    }
                    if (seq[1] > seq[0] && (num.startsWith("+") || num.startsWith("-"))) {
                        num = num.substring(1) + num.charAt(0);
                    }
                    middle += num;
                    if (i < (seq[1] - seq[0])) {
                        String delimiter = result.substring(offsets.value.get(seq[1] - i - 1) + numbers.value.get(seq[1] - i - 1).length(), offsets.value.get(seq[1] - i));
                        middle += delimiter;
                    }
                }
                result = result.substring(0, offsets.value.get(seq[0])) + middle + result.substring(offsets.value.get(seq[1]) + numbers.value.get(seq[1]).length());
            }
        } else {
            for (int index = 0; index < numbers.value.size(); index++) {
                String num = numbers.value.get(index);
                num = num.replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
                for (int k = 0; k < 10; k++) {
                    num = num.replaceAll(new Integer(k).toString(), ci.getNumberFormat().getDigits()[k]);
                }
                result = result.substring(0, offsets.value.get(index)) + num + result.substring(offsets.value.get(index) + numbers.value.get(index).length());
            }
        }
        return result;
    }

    private static String collapseCyrillicMarks(String text) {
        String original = null;
        for (String mask : new String[] { "\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486" }) {

            do {
                original = text;
                text = text.replaceAll(mask, mask.substring(1));
            }
            while (text.length() != original.length());
        }
        return text;
    }

    private float applyFontAdjustment(Font2 font, String originalFontName, String text, float offset) {
        if (text == null || text.length() == 0)
            return offset;
        String[] fonts = { "Courier New", "MingLiU", "SimSun", "Monospaced", "SansSerif", "Serif", "Arial" };
        final Script[][] scripts = { { Script.CJK }, { Script.CJK }, { Script.CJK }, { null }, { null }, { null }, { Script.HINDI, Script.TAMIL, Script.TELUGU } };
        final float[][] adjustments = { { -0.11F }, { -0.11F }, { -0.11F }, { -0.12F }, { -0.055F }, { -0.075F }, {
                -0.18F, -0.05F, -0.05F } };
        for (int index = 0; index < fonts.length; index++) {
            if (fonts[index].equalsIgnoreCase(originalFontName)) {
                for (int scriptIndex = 0; scriptIndex < scripts[index].length; scriptIndex++) {
                    if (!FontDescriptor.supportsScript(text, scripts[index][scriptIndex]))
                        continue;
                    return offset + (adjustments[index][scriptIndex] * font.getEmSize());
                }
            }
        }
        return offset;
    }

    private void drawText(String text, Font2 fontObject, BasePaint brush, float x, float y, float fixedWidth, float fixedHeight, StringFormat2 parameters) {
        if (fontObject != null) {
            if (parameters != null) {
                ValueHolder<Font2> temp = new ValueHolder<Font2>(fontObject);
                text = localizeDigits(text, parameters, temp);
                fontObject = temp.value;
            }
            String fontName = fontObject.getName();
            fontObject = replaceCalibriFont(FontDescriptor.deriveFor(fontObject, text));
            text = collapseCyrillicMarks(stripNulls(text));
            text = toSymbolFontText(fontObject.getName(), text);
            y = applyFontAdjustment(fontObject, fontName, text, y);
        }
        splitLines(text, fontObject, brush, x, y, fixedWidth, fixedHeight, parameters, false);
    }

    private SizeF adjustSize(Font2 font, SizeF original, StringFormat2 renderOptions) {
        float areaWidth = (renderOptions == null || !renderOptions.isDirectionVertical()) ? original.getWidth() : original.getHeight();
        if (areaWidth >= Integer.MAX_VALUE || areaWidth >= Float.POSITIVE_INFINITY || areaWidth >= maxSize || renderOptions == null || !renderOptions.isAdjustableSize()) {
            return original;
        }
        float areaHeight = (renderOptions == null || !renderOptions.isDirectionVertical()) ? original.getHeight() : original.getWidth();
        float maxWidth = areaWidth;
        float maxHeight = areaHeight;
        if (renderOptions.isNoClip() && !renderOptions.isNoWrap()) {
            maxWidth = Float.POSITIVE_INFINITY;
        } else {
            FontMetrics metrics = getGraphics2D().getFontMetrics(Font2.unwrap(font));
            if (metrics.getFont().isItalic()) {
                maxWidth = areaWidth - -0.1F * metrics.getMaxAdvance();
            } else {
                maxWidth = areaWidth - -0.1F * metrics.getMaxAdvance();
            }
        }
        return (renderOptions == null || !renderOptions.isDirectionVertical()) ? new SizeF(maxWidth, maxHeight) : new SizeF(maxHeight, maxWidth);
    }

    private static boolean hasFixedWidth(Canvas device, Font2 font) {
        return measureUniformWidth(device, font) != -1;
    }

    private static float measureUniformWidth(Canvas device, Font2 font) {
        FontMetrics metrics = Canvas.unwrap(device).getFontMetrics(Font2.unwrap(font));
        int[] charWidths = metrics.getWidths();
        int[] idx = charWidths.length > 8 ? new int[] {
                '\u0000', '\u0001', '\u0002', '\u0005', '\b' } : new int[0];

        int commonWidth = 0;
        char[] indoChars = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };

        for (int cp: idx) {
            if (commonWidth == 0 && charWidths[cp] != 0)
                commonWidth = charWidths[cp];
            if (commonWidth != 0 && charWidths[cp] != commonWidth)
                return (float)-1;
        }

        if (commonWidth == 0) {
            commonWidth = metrics.charWidth(indoChars[0]);
        }

        for (char codeChar: indoChars) {
            int itemWidth = metrics.charWidth(codeChar);

            if (commonWidth == 0 && itemWidth != 0)
                commonWidth = itemWidth;

            if (commonWidth != 0 && itemWidth != commonWidth)
                return -1;
        }

        return commonWidth;
    }

	private List<TextLine> splitLines(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y,
			float width, float height, StringFormat2 options, boolean mayAdjustFontKind)
	{
		if (brush == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("brush");
		}
		if (font == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("font");
		}

		// When the text has tabs but no options are given, a copy of the default options gets a
		// tab stop derived from the width of a space. Example: space width 5 and font size 10 give
		// 5 * (9.5 + 4) = 67.5 for a proportional font and 5 * (5.5 + 1) = 32.5 for a fixed-width
		// one.
		if (text.contains("\t") && options == null)
		{
			options = (StringFormat2)StringFormat2.createDefault().deepClone();
			float tabStopSize = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.unwrap(this).getFontMetrics(
					com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2.unwrap(font)).charWidth(' ');
			if (!hasFixedWidth(this, font))
			{
				options.setTabStops(0, new float[]{tabStopSize * (9.5f + font.getEmSize() * 0.4f)});

			}
			else
			{
				options.setTabStops(0, new float[]{tabStopSize * (5.5f + font.getEmSize() * 0.1f)});

			}
		}
		else if (options == null || (!containsTab(text, options) && !options.isNoWrap()))
		{
			// The box is adjusted only when wrapping applies and both sides are positive. A zero
			// or negative side is passed on unchanged.
			if (!text.contains("\t") && (options == null || (options != null && !options.isNoWrap())) &&
					(width > 0 && height > 0))
			{
				SizeF2 sizeF = adjustSize(font, new SizeF2(width, height), options);
				width = sizeF.getWidth();
				height = sizeF.getHeight();
			}

			drawLines(text, font, brush, x, y, width, height, options);


			// Null means the text was already drawn directly; only the tab and NoWrap paths return
			// laid-out lines.
			return null;
		}

		if (options != null && !options.isNoWrap())
		{
			if (options.getTrimming() != 0)
			{
				// This changes the caller's options object itself, before the layout copy is made,
				// so the change outlives this call.
				options.setFormatFlags(options.getFormatFlags() | 0x4000);
			}
		}

		ArrayList lines = new ArrayList();
		Rectangle2 rectF = new Rectangle2(x, y, width, height);

		// Layout works on a deep copy, so the alignment swap below never reaches the caller's
		// options.
		StringFormat2 layoutOptions = (StringFormat2) options.deepClone();
		if (options.isVertical())
		{
			rectF = new Rectangle2(x, y, height, width);
			/*
			 * Need to reverse alignment on axis: Y<->X
			 */
			if (!layoutOptions.isNoWrap())
			{
				// For vertical text, alignments 0 and 2 trade places and 1 stays as it is.
				if (layoutOptions.getAlignment() == 0)
				{
					layoutOptions.setAlignment(2);
				}
				else if (layoutOptions.getAlignment() == 2)
				{
					layoutOptions.setAlignment(0);
				}
			}
		}

		int tempIndex = 0;
		// layoutLine appends to lines and returns the next start index; a negative value ends the
		// loop.
		while (tempIndex >= 0)
		{
			tempIndex = layoutLine(text, lines, tempIndex, font, rectF, layoutOptions);
		}

		layoutLines(lines, rectF, font, brush, layoutOptions, mayAdjustFontKind);

		return lines;
	}

	private void drawLines(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, StringFormat2 options)
	{
		renderText(text, font, brush, x, y, width, height, options, false);
	}

	private PointF2 measureText(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, StringFormat2 options, boolean measureOnly)
	{
		return renderTextCore(text, font, brush, x, y, width, height, options, measureOnly, true);
	}

	private PointF2 renderText(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, StringFormat2 options, boolean measureOnly)
	{
		return renderTextCore(text, font, brush, x, y, width, height, options, measureOnly, false);
	}

	private PointF2 renderTextCore(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, StringFormat2 options, boolean measureOnly, boolean mayAdjustFontKind)
	{
		if (brush == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("brush");
		}
		if (font == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("font");
		}

		// A width of 0 means unbounded, which also turns off clipping below.
		if (width == 0)
		{
			width = Float.POSITIVE_INFINITY;
		}

		// The clip box is captured before alignment moves x, y, width and height, so clipping
		// always uses the caller's original box and not the shifted one.
		float clipWidth = width;
		float clipHeight = height;
		float clipX = x;
		float clipY = y;

		if (options != null && options.getAlignment() != 0)
		{
			SizeF2 sizeF = measureText(text, font, options, options.isVertical() ? maxSize : width,
					options.isVertical() ? height : maxSize, null);
			float horAlignBound = width;
			float verAlignBound = height;
			// With an unbounded width, both alignment bounds become 0, so alignOn is minus the
			// measured size (half of it when centred) and the text is placed before its origin
			// instead of inside a box.
			if (Single.isPositiveInfinity(width))
			{
				horAlignBound = verAlignBound = 0;
			}
			// Example: height 100 and measured height 40 give alignOn 60 for alignment 2 and 30
			// for alignment 1 (centred).
			float alignOn = options.isVertical() ? horAlignBound - sizeF.getWidth() : verAlignBound - sizeF.getHeight();

			if (options.getAlignment() == 1)
			{
				alignOn /= 2;
			}

			/*
			 * Need to reverse alignment on axis: Y<->X
			 */
			if (options.isVertical())
			{
				// A vertical NoWrap line with alignment 2 keeps its x; every other vertical case
				// is shifted.
				if (!options.isNoWrap() || options.getAlignment() != 2)
				{
					x += alignOn;
				}
				if (!Single.isPositiveInfinity(width))
				{
					width -= alignOn;
				}
			}
			else
			{
				y += alignOn;
				if (!Single.isPositiveInfinity(height))
				{
					height -= alignOn;
				}
			}
		}

		// Measuring returns the aligned origin without touching paint, transform or clip.
		if (measureOnly)
		{
			return new PointF2(x, y);
		}

		Paint sourcePaint = getGraphics2D().getPaint();
		getGraphics2D().setPaint(brush);
		Matrix2 mtxForPaint = applyBrushTransform(brush);
		try
		{
			AffineTransform graphicsTransform = getGraphics2D().getTransform();
			try
			{
				getGraphics2D().setTransform(computeTransform());
				// Clipping is also skipped when the options ask for clip-to-bounds.
				boolean isNoClip = Single.isPositiveInfinity(width) ||  // no set length on axis X
						(options != null && !options.isNoClip());
				Shape oldClip = null;
				// This condition must stay identical to the one in the finally block, so the old
				// clip is restored exactly when a clip was added.
				if (!isNoClip && (width != 0 && height != 0))
				{
					oldClip = getGraphics2D().getClip();

					getGraphics2D().clip(new Rectangle2D.Float(clipX, clipY, clipWidth, clipHeight));
				}
				try
				{
					int kind = font.getUnit();
					// The size is divided by the scale and converted from the font's kind to unit
					// 2 and back, so the drawn glyphs come out at the intended size once the
					// scaled transform is applied.
					if (getPageScale() != 1 && !GraphicsUtils.unitPixelOrDisplay(font.getUnit())
							&& !GraphicsUtils.unitPixelOrDisplay(getPageUnit()))
					{
						float size = font.getEmSize();
						float newSize = GraphicsUtils.unitConversion(font.getUnit(), 2, size / getPageScale());
						newSize = GraphicsUtils.unitConversion(2, font.getUnit(), newSize);
						font = new Font2(font.getDescriptor(), newSize, font.getStyle(), font.getUnit(), font
								.getGdiCharSet(), font.isGdiVerticalFont());
					}

					// The first matching branch wins, so order matters: stroke width 5 with kind 3
					// or 6 resolves the font before the more general supported-kind test for 5.
					// The final branch resolves in every remaining case except stroke width 4 with
					// a supported kind, which keeps the font as it is.
					if (getPageUnit() == 6
							&& GraphicsUtils.unitPixelOrDisplay(kind))
						{
						font = Font2.convertToUnit(font, getPageUnit(), getDpiY());
					}
					else if (getPageUnit() == 5
							&& (kind == 3 || kind == 6))
					{
						font = Font2.rescale(this, font);
					}
					else if (getPageUnit() == 5
							&& GraphicsUtils.unitPixelOrDisplay(kind))
					{
						font = Font2.convertToUnit(font, getPageUnit(), getDpiY());
					}
					else if (getPageUnit() == 3
							&& (kind == 6 || kind == 5 || kind == 4))
					{
						font = Font2.convertToUnit(font, getPageUnit(), getDpiY());
					}
					else if (getPageUnit() != 4
							|| !GraphicsUtils.unitPixelOrDisplay(kind))
					{
						font = Font2.rescale(this, font);
					}
					// This tests the kind of the possibly replaced font, while the local kind
					// still holds the original kind, which is what the line builder receives.
					if (getPageScale() != 1 && font.getUnit() != 1
							&& GraphicsUtils.unitPixelOrDisplay(getPageUnit()))
					{
						float size = font.getEmSize() / getPageScale();
						font = new Font2(font.getDescriptor(), size, font.getStyle(), font.getUnit(), font
								.getGdiCharSet(), font.isGdiVerticalFont());
					}
					TextLineBuilder textLineBuilder = new TextLineBuilder(this, text, font, kind,
							getGraphics2D().getFontRenderContext(), options, width, height, mayAdjustFontKind, 1);
					getGraphics2D().transform(textLineBuilder.getTransform());

					float x_dev = getDpiX();
					float y_dev = getDpiY();

					/*
					 * Offset of the converted origin from the current translation
					 */
					AffineTransform t = getRenderState().getTransform();
					// delta_x and delta_y are the change that unit conversion makes to the current
					// translation. They are added after converting each coordinate, so drawn
					// positions keep their offset from the converted origin.
					float delta_x = GraphicsUtils.changeUnitOfValue(1,
							getPageUnit(), x_dev, (float) (t.getTranslateX() / t.getScaleX()))
							- (float) (t.getTranslateX() / t.getScaleX());
					float delta_y = GraphicsUtils.changeUnitOfValue(1,
							getPageUnit(), y_dev, (float) (t.getTranslateY() / t.getScaleY()))
							- (float) (t.getTranslateY() / t.getScaleY());
					com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLine tempLine = textLineBuilder.nextLine();
					while (tempLine != null)
					{
						// The transform is saved for each line and restored after drawing, so the
						// italic shear never builds up across lines.
						AffineTransform originalTransform = getGraphics2D().getTransform();

						Matrix2 matrix = new Matrix2();
						matrix.multiply(Matrix2.fromAffineTransform(originalTransform));

						float ts_x = 0;

						/*
						 * Emulate italic style with a shear for fonts that have no italic angle
						 */
						if (font.isItalic()
								&& Font2.unwrap(font).getItalicAngle() == 0)
						{
							double angle = -0.17; // ~10 degrees
							matrix.getTransform().concatenate(AffineTransform.getShearInstance(angle, 0.0));
							getGraphics2D().setTransform(matrix.getTransform());
							/*
							 * Need to adjust string X position - on Y.Offset (cause shift after Shear
							 * transform)
							 */
							GeometryPath itGP = new GeometryPath();
							SizeF2 sz = measureString(text, font, new PointF2(x, y), options);
							itGP.addRectangle(x, y, sz.getWidth(), sz.getHeight());
							itGP.transform(Matrix2.fromAffineTransform(AffineTransform.getShearInstance(angle, 0.0)));
							FontMetrics fm = getGraphics2D().getFontMetrics(Font2.unwrap(font));
							// ts_x cancels the horizontal shift the shear causes at the baseline.
							// The baseline is found by interpolating between the first and last
							// path points at the fraction ascent / height of the font.
							if (itGP.getPointCount() > 0)
							{
								ts_x = x
										- (itGP.getPoints()[0].getX() + (itGP.getLastPoint().getX() - itGP.getPoints()[0].getX())
												* fm.getAscent() / fm.getHeight());
							}
						}

						TextLayout textLayout = tempLine.getLayout();
						// A first line that reports zero baseline, ascent and descent but a
						// positive advance gets a synthetic baseline. The change to y carries over
						// to the following lines and to the returned point.
						if (tempLine.getOffset() == 0 && textLayout.getBaseline() == 0
								&& textLayout.getAscent() == 0f && textLayout.getDescent() == 0f
								&& textLayout.getAdvance() > 0 && textLayout.getVisibleAdvance() > 0
								&& width > 0 && height > 0)
						{
							if (getPageUnit() == 2 && kind == 3)
							{
								y += GraphicsUtils.changeUnitOfValue(kind, getPageUnit(), y_dev, font
										.getEmSize());
							}
							else
							{
								y += font.getEmSize() * 0.85;

							}
						}

						// For a PaintHook brush, end always runs even if drawing throws. Such
						// lines are drawn at the raw coordinates, without unit conversion.
						if (brush instanceof PaintHook)
						{
							((PaintHook) brush).begin(this);
							try
							{
								tempLine.draw(getGraphics2D(), x + ts_x, y);
							}
							finally
							{
								((PaintHook) brush).end(this);
							}
						}
						else
						{
							float drawAtX = x;
							float drawAtY = y;
							// With stroke width 1, coordinates are used as given, with no
							// conversion or delta.
							if (1 != getPageUnit())
							{
								drawAtX = GraphicsUtils.changeUnitOfValue(1, getPageUnit(), x_dev, x) + delta_x;
								drawAtY = GraphicsUtils.changeUnitOfValue(1, getPageUnit(), y_dev, y) + delta_y;
							}
							tempLine.draw(getGraphics2D(), drawAtX + ts_x, drawAtY);
						}
						getGraphics2D().setTransform(originalTransform);
						tempLine = textLineBuilder.nextLine();
					}
				}
				finally
				{
					if (!isNoClip && (width != 0 && height != 0))
					{
						getGraphics2D().setClip(oldClip);
					}
				}
			}
			finally
			{
				getGraphics2D().setTransform(graphicsTransform);
			}
		}
		finally
		{
			getGraphics2D().setPaint(sourcePaint);
			// The brush transform was rewritten by applyBrushTransform and is put back here, after
			// the paint has been restored.
			if (mtxForPaint != null)
			{
				brush.setTransform(mtxForPaint);
			}
		}

		return new PointF2(x, y);
	}

	/**
	 * Rewrites the brush transform in place and returns the previous one, which the caller must
	 * restore. The brush is scaled by the unit factor only when that factor differs from 1 by more
	 * than 1e-3. It then keeps its linear part but takes its translation from the canvas transform
	 * combined with the brush transform.
	 */
	private Matrix2 applyBrushTransform(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush)
	{
		Matrix2 mtxForPaint = brush.getTransform();
		float u_x = GraphicsUtils.changeUnitOfValue(2, getPageUnit(), getDpiY(), 1f);
		float u_y = GraphicsUtils.changeUnitOfValue(2, getPageUnit(), getDpiY(), 1f);
		if (Math.abs(u_x - 1f) > 1e-3 || Math.abs(u_y - 1f) > 1e-3)
		{
			brush.multiply(new Matrix2(u_x, 0f, 0f, u_y, 0f, 0f), 1);
		}

		AffineTransform t = computeTransform();

		/*
		 * Brush transform is applied in source space
		 */
		float[] offsetMatrixData = brush.getTransform().getMatrix();
		t.concatenate(brush.getTransform().getTransform());
		brush.setTransform(new Matrix2(offsetMatrixData[0], offsetMatrixData[1], offsetMatrixData[2],
				offsetMatrixData[3], (float) t.getTranslateX(), (float) t.getTranslateY()));
		return mtxForPaint;
	}

	/**
	 * clipOwner is the top of a stack of states linked through their parents; each push makes the
	 * previous top the parent of the new one.
	 */
	private void pushState(GraphicsState state)
	{
		state.setParent(savedState);
		savedState = state;
	}

	/**
	 * Callers must ensure the stack is not empty.
	 */
	private GraphicsState popState()
	{
		GraphicsState state = savedState;
		savedState = savedState.getParent();
		return state;
	}

	/**
	 * Walks from the top of the stack towards the root, checking by identity.
	 */
	private boolean containsState(GraphicsState value)
	{
		GraphicsState prevState = savedState;
		while (true)
		{
			if (prevState == value)
			{
				return true;
			}

			prevState = prevState.getParent();
			if (prevState == null)
			{
				break;
			}
		}
		return false;
	}

	/**
	 * Restores the state held by the given graphics container.<br/>
	 *
	 * @param value graphics container.
	 */
	@Override
	public void endContainer(Graphics2 value)
	{
		if (value == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("Value of 'container' cannot be null");
		}

		restore(value.getState());
	}

	/**
	 * Begins a new graphics container with the identity transform.<br/>
	 *
	 * @return the new container.
	 */
	@Override
	public Graphics2 beginContainer()
	{
		GraphicsState state = beginState(Matrix2.Identity, true);
		return new Graphics2(state);
	}

	/**
	 * Begins a new graphics container whose transform relates the given bounds, scaled from the given
	 * unit to the current one.<br/>
	 *
	 * @param sourceBounds the source boundary of canvas.
	 * @param targetBounds the target boundary of canvas at current graphics drawing.
	 * @param sourceUnit unit of the source boundary.
	 * @return the new container.
	 */
	@Override
	public Graphics2 beginContainer(Rectangle3 sourceBounds, Rectangle3 targetBounds, int sourceUnit)
	{
		Matrix2 matrix2 = new Matrix2(targetBounds, new Point2[]{
				new Point2(sourceBounds.getX(), sourceBounds.getY()),
				new Point2(sourceBounds.getX() + sourceBounds.getWidth(), sourceBounds.getY()),
				new Point2(sourceBounds.getX(), sourceBounds.getY() + sourceBounds.getHeight())});
		// The matrix is scaled by the ratio of the current unit's table entry to the source
		// unit's. For example, an entry twice as large scales by 2.
		float unitsFix = (float) (GraphicsUtils.getUnitConversion()[getPageUnit()] / GraphicsUtils
				.getUnitConversion()[sourceUnit]);
		matrix2.scale(unitsFix, unitsFix);
		GraphicsState state = beginState(matrix2, true);
		return new Graphics2(state);
	}

	/**
	 * Begins a new graphics container whose transform relates the given bounds, scaled from the given
	 * unit to the current one.<br/>
	 *
	 * @param sourceBounds the source boundary of canvas.
	 * @param targetBounds the target boundary of canvas at current graphics drawing.
	 * @param sourceUnit unit of the source boundary.
	 * @return the new container.
	 */
	@Override
	public Graphics2 beginContainer(RectangleF2 sourceBounds, RectangleF2 targetBounds, int sourceUnit)
	{
		Matrix2 matrix2 = new Matrix2(new Rectangle2(targetBounds.getX(), targetBounds.getY(), targetBounds.getWidth(), targetBounds.getHeight()), new PointF2[]{
				new PointF2(sourceBounds.getX(), sourceBounds.getY()),
				new PointF2(sourceBounds.getX() + sourceBounds.getWidth(), sourceBounds.getY()),
				new PointF2(sourceBounds.getX(), sourceBounds.getY() + sourceBounds.getHeight())});
		float unitsFix = (float) (GraphicsUtils.getUnitConversion()[getPageUnit()] / GraphicsUtils
				.getUnitConversion()[sourceUnit]);
		matrix2.scale(unitsFix, unitsFix);

		GraphicsState state = beginState(matrix2, true);
		return new Graphics2(state);
	}

	private GraphicsState beginState(Matrix2 matrix, boolean withClip)
	{
		GraphicsState state = new GraphicsState(this, matrix, withClip);
		pushState(state);
		return state;
	}

	/**
	 * Saves the current state of this graphics.<br/>
	 *
	 * @return new {@linkplain GraphicsState}.
	 */
	@Override
	public GraphicsState save()
	{
		// Unlike containers, a saved state starts with the identity transform and no clip flag.
		return beginState(Matrix2.Identity, false);
	}

	/**
	 * Restores the given state; all states saved after it are discarded.
	 *
	 * @param value the state to restore.
	 */
	@Override
	public void restore(GraphicsState value)
	{
		// A state that is not on the stack is ignored. Otherwise every state down to and including
		// the given one is popped before it is applied.
		if (containsState(value))
		{
			while (true)
			{
				GraphicsState lastState = popState();
				if (lastState == value)
				{
					break;
				}

			}
			value.applyTo(this);
		}
	}

	/**
	 * Not supported by this implementation.<br/>
	 *
	 * @throws NotSupportedException3 thrown always.
	 */
	@Override
	public void writeBytes(byte[] bytes)
	{
		throw new NotSupportedException3();
	}

	private void clipArea(Area area)
	{
		AffineTransform ty = computeTransform();
		if (!ty.isIdentity())
		{
			// The area is cloned before transforming, so the caller's Area or region is never
			// changed in place. With an identity transform, no copy is made.
			area = (Area) area.clone();
			area.transform(ty);
		}
		// Subtracting from the stored clip area excludes the shape; the graphics clip is then
		// narrowed to the updated area.
		clipState.getInputState().getArea().subtract(area);

		updateClip();

		getGraphics2D().clip(clipState.getInputState());
	}

	/**
	 * Excludes the specified rectangle from the clipping region.<br/>
	 *
	 * @param rect the rectangle to exclude
	 */
	@Override
	public void excludeClip(Rectangle3 rect)
	{
		clipArea(new Area(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
	}

	/**
	 * Excludes the specified region from the clipping region.<br/>
	 *
	 * @param region the region to exclude
	 */
	@Override
	public void excludeClip(ClipRegion region)
	{
		if (region == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("region");
		}

		clipArea(region.getArea());
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value)
	{
		// Defaults: fill mode 0 and tension 0.5.
		fillClosedCurve(brush, value, 0);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value)
	{
		fillClosedCurve(brush, value, 0);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value, int fillMode)
	{
		fillClosedCurve(brush, value, fillMode, 0.5f);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value, int fillMode)
	{
		fillClosedCurve(brush, value, fillMode, 0.5f);
	}

	/**
	 * Paints a curve through the specified points.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 * @param tension tension of the curve.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value, int fillMode, float tension)
	{
		GeometryPath path = new GeometryPath(fillMode);
		path.addCurve(value, tension);
		fillPath(brush, path);
	}

	/**
	 * Paints a curve through the specified points.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 * @param tension tension of the curve.
	 */
	@Override
	public void fillClosedCurve(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value, int fillMode, float tension)
	{
		GeometryPath path = new GeometryPath(fillMode);
		path.addCurve(PointF2.fromPoints(value), tension);
		fillPath(brush, path);
	}

	/**
	 * Fills an ellipse specified by a <see cref="Rectangle3" /> structure.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param bounds boundary rectangle of the ellipse.
	 */
	@Override
	public void fillEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Rectangle3 bounds)
	{
		fillEllipse(brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Fills an ellipse specified by a <see cref="RectangleF2" /> structure.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param bounds boundary rectangle of the ellipse.
	 */
	@Override
	public void fillEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Rectangle2 bounds)
	{
		fillEllipse(brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Fills an ellipse specified by a bounding rectangle.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param x x-coordinate of upper-left corner of bounding rectangle to define the ellipse.
	 * @param y y-coordinate of upper-left corner of bounding rectangle to define the ellipse.
	 * @param width width of bounding rectangle to define the ellipse.
	 * @param height height of bounding rectangle to define the ellipse.
	 */
	@Override
	public void fillEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width, float height)
	{
		Ellipse2D.Float oval = new Ellipse2D.Float(x, y, width, height);
		fillShapeWithState(brush, oval);
	}

    // Canvas drawing onto a Graphics2D: text measuring, transforms and clip region tracking.

    /**
     * Strips trailing spaces, tabs, CR and LF. Example: "ab \n" becomes "ab", and all-whitespace
     * input becomes "". Null and empty input are returned unchanged.
     */
    private static String trimTrailingWhitespace(String str) {
        if (str != null && str.length() != 0) {
            int index = str.length();
            int endIndex = index;
            while (index-- > 0 && (str.charAt(index) == ' ' || str.charAt(index) == '\t'
                    || str.charAt(index) == '\r' || str.charAt(index) == '\n')) {
                endIndex = index;
            }
            return str.substring(0, endIndex);
        }
        return str;
    }

    private SizeF2 measureText(String text, Font2 font, StringFormat2 stringFormat, float width,
                               float height, int[] cr) {
        return measureTextInternal(text, font, stringFormat, width, height, cr, false, false, true);
    }

    /**
     * cr, when given, must hold at least two ints: [0] gets the line count and [1] gets the
     * consumed character offset. Both are zeroed first, so every early return reports 0 and 0.
     */
    private SizeF2 measureTextInternal(String text, Font2 font, StringFormat2 stringFormat, float width,
                                       float height, int[] cr, boolean trimmed, boolean checkForAcceleration, boolean forcePositiveZero) {
        int origAntialias = getTextRenderingHint();
        try {
            if (origAntialias == 0)
                resetTextHints();
            if (cr != null) {
                cr[0] = 0;
                cr[1] = 0;
            }
            if (text == null || text.isEmpty())
                return SizeF2.getEmpty();
            // Font substitution and text rewriting happen only for a real measurement. The direct
            // fast path is tried only when forcePositiveZero is set.
            if (font != null && !checkForAcceleration) {
                font = replaceCalibriFont(FontDescriptor.fontFor(font, text));
                String rightString = collapseCyrillicMarks(stripNulls(text));
                String rightString2 = toSymbolFontText(font.getName(), rightString);
                text = adjustItalicSuffix(font.getName(), rightString2);
                ValueHolder<SizeF2> sz = new ValueHolder<>(null);
                if (forcePositiveZero && tryMeasureTextDirect(text, font, stringFormat, width, height, cr, trimmed,
                        checkForAcceleration, forcePositiveZero, sz)) {
                    return sz.value;
                }
            }
            // Vertical layout with a style-2 font measures the text twice: once with the font and
            // once with the style cleared. If the cleared font is wider by more than 1 unit, the
            // first result is returned, shrunk by a quarter of the font size. Otherwise the
            // cleared-font result is used. The recursive calls pass trimmed = true, so this branch
            // runs at most once.
            if (!trimmed && stringFormat != null && stringFormat.isVertical() && font.getStyle() == 2) {
                Font2 rotatedFont = new Font2(font, 0);
                if (stringFormat.getTrimming() == 0) {
                    text = trimTrailingWhitespace(text);
                }
                SizeF2 m1 = measureTextInternal(text, font, stringFormat, width, height, cr, true,
                        checkForAcceleration, true);
                SizeF2 m2 = measureTextInternal(text, rotatedFont, stringFormat, width, height, cr, true,
                        checkForAcceleration, true);
                if (!stringFormat.isDirectionVertical()) {
                    if (m2.getWidth() > m1.getWidth() + 1f) {
                        m1.setWidth(m1.getWidth() - font.getEmSize() / 4f);
                        return m1;
                    } else {
                        return m2;
                    }
                } else {
                    if (m2.getHeight() > m1.getHeight() + 1f) {
                        m1.setHeight(m1.getHeight() - font.getFont().getSize() / 4f);
                        return m1;
                    } else {
                        return m2;
                    }
                }
            } else {
                // The rewrites above can change the text, so the emptiness check is repeated.
                if (text == null || text.isEmpty())
                    return SizeF2.getEmpty();
                if (containsTab(text, stringFormat)) {
                    ArrayList segments = new ArrayList<>();
                    Rectangle2 rectangleF = new Rectangle2(0f, 0f, width, height);
                    int currentLineIndex = 0;
                    // layoutLine returns the start index of the next line, or a negative value
                    // once all text is laid out.
                    while (currentLineIndex >= 0) {
                        currentLineIndex = layoutLine(text, segments, currentLineIndex, font, rectangleF,
                                stringFormat);
                    }
                    Rectangle2 bounds = computeBounds(segments, width, height);
                    if (stringFormat.isDirectionVertical())
                        return new SizeF2(bounds.getHeight(), bounds.getWidth());
                    else
                        return new SizeF2(bounds.getWidth(), bounds.getHeight());
                } else {
                    // A non-positive width means no wrap limit. The same sentinel is checked again
                    // when no line was produced, to tell a caller-supplied width from an unbounded
                    // one.
                    if (width <= 0.0f)
                        width = 2.1474836E9F;
                    if (font != null && font.isEmulated()) {
                        if (font.isItalic()) {
                            font = new Font2(font, font.getStyle() & ~2);
                        }
                    }
                    float ratioWidth = 1f;
                    SizeF2 ratio = new SizeF2(1f, 1f);
                    if (!checkForAcceleration && font != null && font.getUnit() != getPageUnit()) {
                        // A dimension at or above maxWidth is treated as unbounded and keeps a
                        // ratio of 1.
                        ratio = new SizeF2(width >= maxSize ? 1f : ratioWidth
                                / GraphicsUtils.convertDpi(1f, GraphicsUtils.getSystemDpiX(), getDpiX()),
                                height >= maxSize ? 1f : ratioWidth
                                / GraphicsUtils.convertDpi(1f, GraphicsUtils.getSystemDpiY(), getDpiY()));
                    }
                    TextLineBuilder builder = new TextLineBuilder(this, text, font,
                            getGraphics2D().getFontRenderContext(), stringFormat, width * ratio.getWidth(),
                            height * ratio.getHeight(), checkForAcceleration ? 0 : 1);

                    float wid = 0, width1;
                    int lineCount = 0;
                    char lastChar = 0;

                    com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLine line = builder.nextLine();
                    while (line != null) {
                        lineCount++;
                        width1 = line.getRightEdge();
                        if (width1 > wid) {
                            // The last character of the widest line is kept so its own advance can
                            // be added back after spacing is removed.
                            lastChar = line.getText().charAt(line.getText().length() - 1);
                            wid = width1;
                        }
                        line = builder.nextLine();
                    }
                    width1 = wid;
                    if (stringFormat != null && stringFormat.isVertical()) {
                        wid -= TextLineBuilder.computeSpacing(stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid);
                        if (getTextRenderingHint() == 3) {
                            wid += TextLineBuilder.measureCharWidth(stringFormat, lastChar,
                                    getGraphics2D().getFontRenderContext(), font, wid);
                        } else {
                            if (!checkForAcceleration && width >= maxSize && !font.isEmulated()
                                    && font.getStyle() != 2 && !trimmed) {
                                float additionalWidth = (float) Font2.unwrap(font).getMaxCharBounds(
                                        getGraphics2D().getFontRenderContext()).getWidth();
                                if (text.length() > 1 && wid > additionalWidth * 0.77f) {
                                    // Example: with a max char width of 12 and a font size of 10,
                                    // this adds 12 * 0.45 / (12 + 25) ≈ 0.146.
                                    wid += additionalWidth * 0.45
                                            / (additionalWidth + 2.5 * font.getEmSize());
                                }
                            }
                        }
                    } else if (getTextRenderingHint() != 0) {
                        float spacedWidth = wid - TextLineBuilder.computeSpacing(
                                stringFormat == null ? new StringFormat2() : stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid);
                        wid = spacedWidth + TextLineBuilder.measureCharWidth(
                                stringFormat == null ? new StringFormat2() : stringFormat, lastChar,
                                getGraphics2D().getFontRenderContext(), font, spacedWidth);
                    } else {
                        wid -= TextLineBuilder.computeSpacing(stringFormat == null ? new StringFormat2() : stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid) / 3f;
                        if (getTextRenderingHint() == 0 && !hasFixedWidth(this, font)) {
                            float coef1 = 1.5f;
                            float coef2 = -0.83f;
                            float maxChar = charsWidth(font, "13 ".toCharArray());
                            float avgChar = font.getEmSize();
                            // The correction applies only when it is positive. Example: an average
                            // char width of 6 and a size of 10 remove 9 - 8.3 = 0.7.
                            if (maxChar * coef1 + avgChar * coef2 > 0)
                                wid = wid - (maxChar * coef1 + avgChar * coef2);
                        }
                    }
                    // The italic angle is read from a plain-style derivation, so only faces that
                    // are slanted in their own design reach this branch. The offset is the size
                    // times the tangent of that angle.
                    if (font.getFont().deriveFont(0).getItalicAngle() != 0f) {
                        double italicOffset = font.getFont().getSize2D()
                                * Math.tan(font.getFont().getItalicAngle());
                        wid -= italicOffset;
                        if (font.isItalic()) {
                            float previousWidth = width1;
                            double plainWidth = font.getFont().deriveFont(0)
                                    .getStringBounds(text, getGraphics2D().getFontRenderContext()).getWidth();
                            if (stringFormat != null && stringFormat.isVertical()) {
                                wid = (float) (plainWidth + italicOffset * text.length() / 9.0);
                            } else {
                                // width1 is the widest right edge before the spacing adjustments.
                                // Example: an offset of 2 and 10 characters subtract 2 * 5/3 + 2 *
                                // 10/5 ≈ 7.33.
                                wid = width1 - (float) (italicOffset * 5.0 / 3.0 + italicOffset * text.length() / 5.0);
                            }
                        }
                    }
                    // When no line was laid out, the size is estimated from the font. Example:
                    // size 10, descent 2 and leading 0 give a height of 12 and a width of 12 *
                    // 0.463 * 1.028 + 4.63 ≈ 10.34.
                    if (lineCount == 0) {
                        SizeF2 sizeF = new SizeF2(0f, 0f);
                        LineMetrics lm = font.getFont().getLineMetrics(text, getGraphics2D().getFontRenderContext());
                        sizeF.setHeight(font.getEmSize() + lm.getDescent() + lm.getLeading());
                        sizeF.setWidth(sizeF.getHeight() * 0.463f * 1.028f + 0.463f * font.getEmSize());
                        if (stringFormat != null && stringFormat.isDirectionVertical()) {
                            float swappedWidth = sizeF.getWidth();
                            sizeF.setWidth(sizeF.getHeight());
                            sizeF.setHeight(swappedWidth);
                        }
                        if (width < 2.1474836E9F) {
                            return new SizeF2(width, sizeF.getHeight());
                        }

                        return sizeF;
                    }
                    float textHeight = builder.getAccumulatedHeight();
                    // For vertical direction, the width and height are swapped, so the result is
                    // always expressed in layout axes.
                    if (stringFormat != null && stringFormat.isDirectionVertical()) {
                        float swapped = textHeight;
                        textHeight = wid;
                        wid = swapped;
                    }
                    if (stringFormat != null && font != null && stringFormat.isVertical()
                            && font.getName().equalsIgnoreCase("Calibri")) {
                        // Vertical Calibri text gets 22% extra height.
                        textHeight *= 1.22f;
                    } else if (stringFormat != null && font != null && stringFormat.isVertical()
                            && !checkForAcceleration) {
                    }
                    if (cr != null) {
                        cr[0] = lineCount;
                        cr[1] = builder.getConsumedOffset();
                    }
                    if (!checkForAcceleration) {
                        SizeF2 converted = new SizeF2(
                                GraphicsUtils.convertDpi(toFontSpace(wid, font), GraphicsUtils.getSystemDpiX(), getDpiX()),
                                GraphicsUtils.convertDpi(toFontSpace(textHeight, font), GraphicsUtils.getSystemDpiY(),
                                getDpiY()));
                        wid = converted.getWidth();
                        textHeight = converted.getHeight();
                    }
                    // Unless the format is unbounded, the result never exceeds the layout area.
                    if (stringFormat == null || !stringFormat.isNoClip()) {
                        if (wid > width)
                            wid = width;
                        if (textHeight > height)
                            textHeight = height;
                    }
                    return new SizeF2(wid, textHeight);
                }
            }
        } finally {
            setTextRenderingHint(origAntialias);
        }
    }

    private float charWidth2(Font2 font2, char ch) {
        return toGraphics2D(this).getFontMetrics(Font2.unwrap(font2)).charWidth(ch);
    }

    /**
     * Returns the mean advance of the given characters. The only caller passes "13 ", so the sum
     * is divided by 3.
     */
    private float charsWidth(Font2 font2, char[] ch) {
        FontMetrics fm = toGraphics2D(this).getFontMetrics(Font2.unwrap(font2));
        float w = 0;
        for (char c : ch) {
            w += (float) fm.charWidth(c);
        }
        return w / ch.length;
    }

    /**
     * Converts only when the stroke unit is neither 1 nor 2 and the font unit is neither 0 nor 2.
     * Otherwise the value is returned as is.
     */
    private float toFontSpace(float v, Font2 font) {
        int antiAliasMode = getPageUnit();
        int fontWidth = font.getUnit();
        if (antiAliasMode != 2 && antiAliasMode != 1
                && fontWidth != 2 && fontWidth != 0)
            return GraphicsUtils.unitConversion(2, antiAliasMode, v);
        return v;
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat,
                                int[] charactersFitted, int[] linesFilled) {
        // Both out arrays must have at least one element. They are zeroed before measuring and
        // then filled with the line count and the consumed character offset.
        linesFilled[0] = 0;
        charactersFitted[0] = 0;
        int[] lines = new int[2];
        SizeF2 measureText = measureText(text, font, stringFormat, layoutArea.getWidth(),
                layoutArea.getHeight(), lines).copy();
        linesFilled[0] = lines[0];
        charactersFitted[0] = lines[1];
        return measureText;
    }

    @Override
    public SizeF2 measureString(String text, Font2 font) {
        return measureString(text, font, new SizeF2(0, 0));
    }

    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea) {
        return measureString(text, font, layoutArea, null);
    }

    public SizeF2 measureString(String text, Font2 font, int width) {
        return measureString(text, font, width, null);
    }

    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat) {
        return measureString(text, font, layoutArea, stringFormat, new int[1], new int[1]);
    }

    // A width alone leaves the height open: maxSize stands for unbounded.
    public SizeF2 measureString(String text, Font2 font, int width, StringFormat2 stringFormat) {
        return measureString(text, font, new SizeF2(width, maxSize), stringFormat);
    }

    @Override
    public SizeF2 measureStringSimple(String text, Font2 font, int width, StringFormat2 stringFormat) {
        return measureString(text, font, width, stringFormat);
    }

    // The origin only places the text; the layout area stays open in both directions.
    public SizeF2 measureString(String text, Font2 font, PointF2 origin, StringFormat2 stringFormat) {
        return measureString(text, font, new SizeF2(0, 0), stringFormat);
    }

    @Override
    public void multiplyTransform(Matrix2 matrix) {
        multiplyTransform(matrix, 0);
    }

    @Override
    public void multiplyTransform(Matrix2 matrix, int order) {
        // Only non-null, invertible matrices are accepted, so the current transform stays
        // invertible.
        if (matrix == null)
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        if (!matrix.isInvertible())
            throw new ArgumentException2("Value of 'matrix' is invalid");
        appendTransform(matrix.getTransform(), order);
    }

    @Override
    public void applyClipState() {
        clipState.getOutputState();
        restoreTransformState(clipState.getInputState().toRegion());
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void flush() {
        getImageRenderer().flush();
    }

    @Override
    public void rotateTransform(float angle) {
        rotateTransform(angle, 0);
    }

    @Override
    public void rotateTransform(float angle, int order) {
        appendTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    @Override
    public void scaleTransform(float sx, float sy) {
        scaleTransform(sx, sy, 0);
    }

    @Override
    public void scaleTransform(float sx, float sy, int order) {
        // A zero factor would make the transform singular, so it is rejected.
        if (sx == 0f || sy == 0f)
            throw new ArgumentException2("Value of 'sx' or 'sy' is invalid");
        appendTransform(AffineTransform.getScaleInstance(sx, sy), order);
    }

    @Override
    public void setClip(Rectangle2 rect) {
        // The single-argument clip methods use combine mode 0, which replaces the current clip
        // rather than intersecting with it.
        setClip(rect, 0);
    }

    @Override
    public void setClip(GeometryPath path) {
        setClip(path, 0);
    }

    @Override
    public void setClip(Canvas src) {
        setClip(src, 0);
    }

    @Override
    public void setClip(ClipRegion clipRegion) {
        setClip(clipRegion, 0);
    }

    @Override
    public void setClip(Canvas src, int combineMode) {
        // src must be a ShapeRenderer2, because its tracked clip area is read directly.
        if (src == null) {
            throw new NullPointerException();
        }
        applyArea(((ShapeRenderer2) src).clipState.getInputState().getArea(), combineMode, true);
    }

    @Override
    public void setClip(Rectangle3 rect) {
        setClip(rect, 0);
    }

    @Override
    public void setClip(Rectangle3 rect, int combineMode) {
        clipRectInternal(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), combineMode);
    }

    @Override
    public void setClip(Rectangle2 rect, int combineMode) {
        clipRectInternal(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), combineMode);
    }

    @Override
    public void setClip(ClipRegion clipRegion, int combineMode) {
        if (clipRegion == null) {
            throw new ArgumentNullException2("region");
        }

        // The region's area is cloned, so combining never alters the caller's region.
        applyArea((Area)(clipRegion.getArea().clone()), combineMode, true);
    }

    @Override
    public void setClip(GeometryPath path, int combineMode) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        applyArea(new Area(ShapeConverter.toShape(path)), combineMode, true);
    }

    @Override
    public ClipRegion getClipRegion() {
        return clipState.getInputState().toRegion();
    }

    @Override
    public void setClipRegion(ClipRegion region) {
        // The input area is replaced by the region's area and then mirrored into the saved state.
        clipState.getInputState().getArea().reset();
        clipState.getInputState().getArea().add(region.getArea());
        restoreTransformState(clipState.getInputState().toRegion());
    }

    void clipRectInternal(float x, float y, float width, float height, int combineMode) {
        applyArea(new Area(new Rectangle2D.Float(x, y, width, height)), combineMode, true);
    }

    private AffineTransform adjustTransform(AffineTransform transform) {
        AffineTransform nativeTransform = transform;

        if (1 != getPageUnit()) {
            GraphicsUtils.changeUnitOfValue(1, getPageUnit(), getDpiX(), 1f);
            GraphicsUtils.changeUnitOfValue(1, getPageUnit(), getDpiY(), 1f);
        }
        return nativeTransform;
    }

    /**
     * Every caller passes a freshly built or cloned Area, because the region is transformed and
     * combined in place.
     */
    private void applyArea(Area area, int combineMode, boolean storeClip) {
        applyAreaWithTransform(area, computeTransform(), combineMode, storeClip);
    }

    private void applyAreaWithTransform(Area rgn, AffineTransform tx, int combineMode, boolean storeClip) {
        // The region is recorded in the saved state before it is transformed, so the saved copy
        // stays in the caller's coordinates.
        if (storeClip) {
            setClipAreaState(rgn);
            clipState.setTransform(getTransform(), getPageUnit(), getPageScale());
        }

        if (!tx.isIdentity()) {
            rgn.transform(adjustTransform(tx));
        }

        // Combine modes: 0 replaces the clip, 1 intersects, 2 unions, 3 takes the exclusive or, 4
        // removes the region from the clip, and 5 keeps only the part of the region outside the
        // old clip. Any other value throws.
        if (combineMode == 0) {
            clipState.getInputState().getArea().reset();
            clipState.getInputState().getArea().add(rgn);
        } else {
            Area result = clipState.getInputState().getArea();
            switch (combineMode) {
                case 1:
                    // A rectangular region is intersected through its integer bounds. A
                    // non-rectangular region whose bounds end before 1 on either axis is
                    // intersected as a rectangle at the region's origin with sides of at least 1.
                    if (rgn.isRectangular()) {
                        result.intersect(new ClipRegion(
                                Rectangle3.fromRectangle(rgn.getBounds())).getArea());
                    } else if (rgn.getBounds2D().getMaxX() < 1
                            || rgn.getBounds2D().getMaxY() < 1) {
                        result.intersect(new ClipRegion(
                                new Rectangle2(
                                        (float) rgn.getBounds2D().getX(),
                                        (float) rgn.getBounds2D().getY(),
                                        (float) Math.max(1, rgn.getBounds2D().getX()
                                                + rgn.getBounds2D().getWidth()),
                                        (float) Math.max(1, rgn.getBounds2D().getX()
                                                + rgn.getBounds2D().getWidth()))).getArea());
                    } else {
                        result.intersect(rgn);
                    }
                    break;
                case 2:
                    result.add(rgn);
                    break;
                case 3:
                    result.exclusiveOr(rgn);
                    break;
                case 4:
                    result.subtract(rgn);
                    break;
                case 5:
                    Area c = new Area();
                    c.add(result);
                    result.reset();
                    result.add(rgn);
                    result.subtract(c);
                    break;
                default:
                    throw new ArgumentException2();
            }
        }

        // The graphics clip is first reset to the bounds or to the owner's state and then narrowed
        // by the tracked area. This means repeated calls never accumulate clips on the Graphics2D.
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void setClipShape(Shape s) {
        getGraphics2D().clip(s);
    }

    private void updateClip() {
        // Without an owner state, the Graphics2D clip is reset to the renderer's bounds rectangle.
        if (savedState == null) {
            getGraphics2D().setClip(bounds);
            return;
        }
        savedState.applyTo(this);
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF2[] points) {
        AffineTransform tx = getTransform().getTransform();
        float[] xy = new float[2];
        for (int i = 0; i < points.length; i++) {
            xy[0] = points[i].getX();
            xy[1] = points[i].getY();
            tx.transform(xy, 0, xy, 0, 1);
            points[i].setX(xy[0]);
            points[i].setY(xy[1]);
        }
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, Point2[] points) {
        AffineTransform tx = getTransform().getTransform();
        float[] xy = new float[2];
        for (int i = 0; i < points.length; i++) {
            xy[0] = points[i].getX();
            xy[1] = points[i].getY();
            tx.transform(xy, 0, xy, 0, 1);
            // Coordinates are truncated toward zero. For example, 2.7 becomes 2 and -2.7 becomes
            // -2.
            points[i].setX((int) xy[0]);
            points[i].setY((int) xy[1]);
        }
    }

    @Override
    public void translateClip(int dx, int dy) {
        translateClip(dx, dy);
    }

    @Override
    public void translateClip(float dx, float dy) {
        double ddx = dx;
        double ddy = dy;
        // Only the linear part of the current transform is applied to the offset (deltaTransform
        // ignores translation), so the clip moves by the offset as scaled, rotated or sheared on
        // the device.
        AffineTransform pathTransform = computeTransform();
        if (!pathTransform.isIdentity()) {
            double[] xy = new double[] {ddx, ddy};
            pathTransform.deltaTransform(xy, 0, xy, 0, 1);
            ddx = xy[0];
            ddy = xy[1];
        }

        // Rounds up to whole units unless the offset lies within 1/32 past an integer.
        AffineTransform tx = AffineTransform.getTranslateInstance(
                Math.floor(ddx + 0.96875), Math.floor(ddy + 0.96875));
        clipState.getInputState().getArea().transform(tx);
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void translateTransform(float x, float y) {
        translateTransform(x, y, 0);
    }

    @Override
    public void translateTransform(float x, float y, int order) {
        appendTransform(AffineTransform.getTranslateInstance(x, y), order);
    }

    private void restoreTransformState(ClipRegion clipRegion) {
        setClipAreaState((Area)(clipRegion.getArea().clone()));
    }

    private void setClipAreaState(Area nClip) {
        clipState.getOutputState().getArea().reset();
        clipState.getOutputState().getArea().add(nClip);
    }

    // 裁剪区域到指定的裁剪区域
    private void clipRegionNoSave(ClipRegion region) {
        applyArea((Area)(region.getArea().clone()), 0, false);
    }

    // 裁剪区域到指定的路径
    private void applyClip(GeometryPath path) {
        applyArea(new Area(ShapeConverter.toShape(path)),
                0, false);
    }

    // 裁剪区域到指定的矩形
    private void clipRectNoSave(Rectangle2 rect) {
        applyArea(new Area(new Rectangle2D.Float(rect.getX(),
                rect.getY(), rect.getWidth(), rect.getHeight())), 0, false);
    }

    public void clipRegionWithMode(ClipRegion region) {
        setClip(region, 0);
    }

    // 获取变换后的裁剪区域
    private ClipRegion getTransformedClip() {
        ClipRegion nClip = clipState.getInputState().toRegion();
        AffineTransform transform = computeTransform();
        // The inverse of the current transform maps the device-space clip back into the caller's
        // space. The DPI and device ratio then adjusts for the page unit.
        if (!transform.isIdentity()) {
            Matrix2 tr = Matrix2.fromAffineTransform(transform);
            tr.invert();
            if (clipState.getSampleStep() != getPageUnit() && !GraphicsUtils
                    .unitPixelOrDisplay(getPageUnit())) {
                tr.scale(GraphicsUtils.getSystemDpiX() / getDpiX(),
                        GraphicsUtils.getSystemDpiY() / getDpiY());
            } else if (clipState.getSampleStep() != getPageUnit()
                    && GraphicsUtils.unitPixelOrDisplay(getPageUnit())) {
                tr.scale(getDpiX() / GraphicsUtils.getSystemDpiX(),
                        getDpiY() / GraphicsUtils.getSystemDpiY());
            }
            nClip.getArea().transform(tr.getTransform());
        }

        return nClip;
    }

    @Override
    public ClipRegion getClip()
    {
        ClipRegion inputState = clipState.getInputState();
        if (inputState.isInfinite(this))
            return ClipRegion.INFINITE.copy();
        return getTransformedClip();
    }

    @Override
    public Rectangle2 getClipBounds()
    {
        Shape shape = clipState.getInputState().getShape();
        if (shape == null)
            shape = ClipRegion.INFINITE.getShape();
        Rectangle2D bounds2D = shape.getBounds2D();
        // Bounds are mapped back through the inverse of the page transform; an identity transform
        // leaves them as they are.
        AffineTransform transform = this.computeTransform();
        if (!transform.isIdentity())
        {
            Matrix2 matrix1 = Matrix2.fromAffineTransform(transform);
            matrix1.invert();
            // When sample step differs from stroke width, bounds are rescaled by screen dpi over
            // device dpi, or the reverse ratio for a device unit; equal values skip rescaling.
            if (this.clipState.getSampleStep() != this.getPageUnit() && !GraphicsUtils.unitPixelOrDisplay(this.getPageUnit()))
            {
                matrix1.scale(GraphicsUtils.getSystemDpiX() / this.getDpiX(), GraphicsUtils.getSystemDpiY() / this.getDpiY());
            }
            else if (this.clipState.getSampleStep() != this.getPageUnit() && GraphicsUtils.unitPixelOrDisplay(this.getPageUnit()))
            {
                matrix1.scale(this.getDpiX() / GraphicsUtils.getSystemDpiX(), this.getDpiY() / GraphicsUtils.getSystemDpiY());
            }
            bounds2D = matrix1.getTransform().createTransformedShape(bounds2D).getBounds2D();
        }
        return new Rectangle2((float) bounds2D.getX(), (float) bounds2D.getY(), (float) bounds2D.getWidth(), (float) bounds2D.getHeight());
    }

    private boolean translateClip(ClipRegion clipRegion, float dx, float dy)
    {
        if (clipRegion == null)
            throw new ArgumentNullException2();
        // An infinite region is not moved; the result is always true.
        if (clipRegion.isInfinite(this))
            return true;
        clipRegion.translate(dx, dy);
        return true;
    }

    boolean applyTransform(ClipRegion clipRegion, Matrix2 matrix)
    {
        boolean result = true;
        if (clipRegion == null || matrix == null)
            throw new ArgumentNullException2();
        // An empty rectangle region, a degenerate matrix or an infinite region are left untouched
        // and count as success.
        if (!(clipRegion.getElementCount() != 0 || clipRegion.getRegionType() != ClipRegion.RegionType.RegionTypeRectF))
            return true;
        if (MatrixHelper.isDegenerate(matrix))
            return true;
        if (clipRegion.isInfinite(this))
            return true;
        try
        {
            // The clip is moved by the inverse of the given matrix; a non-invertible one is
            // reported as ArgumentException2.
            if (!matrix.isIdentity())
            {
                matrix = Matrix2.fromAffineTransform(matrix.getTransform().createInverse());
            }
        }
        catch (NoninvertibleTransformException e)
        {
            throw new ArgumentException2(e.getMessage(), e);
        }
        // When elements 1 and 2 of the inverted matrix are zero, scale and translation are applied
        // separately; otherwise the whole matrix goes to transform.
        if (matrix.getMatrix()[2] == 0.0f && matrix.getMatrix()[1] == 0.0f)
        {
            boolean needsScale = !((matrix.getMatrix()[0] == 1.0f && matrix.getMatrix()[3] == 1.0f) || clipRegion.getRegionType() != ClipRegion.RegionType.RegionTypeRectF);
            // Element 1 is already zero here, so element 4 alone decides whether to translate.
            boolean needsTranslate = !(matrix.getMatrix()[4] == 0.0f && matrix.getMatrix()[1] == 0.0f);
            if (needsScale && clipRegion.getRegionType() == ClipRegion.RegionType.RegionTypeRectF)
            {
                Matrix2 scaleMatrix = new Matrix2();
                scaleMatrix.scale((float)matrix.getTransform().getScaleX(), (float)matrix.getTransform().getScaleY());
                clipRegion.transform(scaleMatrix);
            }
            if (needsTranslate && result)
                result = translateClip(clipRegion, (float)matrix.getTransform().getTranslateX(), (float)matrix.getTransform().getTranslateY());
            // With neither scale nor translation needed, control falls through and the full matrix
            // is still applied.
            if (needsTranslate || needsScale)
                return result;
        }
        clipRegion.transform(matrix);
        return result;
    }

    private Rectangle2 buildClipRegion()
    {
        Rectangle2 rect1 = null;
        ClipRegion clipRegion = null;
        // When isClipped is true the stored input state is used directly; otherwise the transform
        // is applied to copy() of it so the stored state is not moved.
        if (this.isClipEmpty())
        {
            clipRegion = this.clipState.getInputState();
        }
        else
        {
            clipRegion = this.clipState.getInputState().copy();
            Shape shape = this.clipState.getInputState().getShape();
            if (shape == null)
                shape = ClipRegion.INFINITE.getShape();
            this.applyTransform(clipRegion, Matrix2.fromAffineTransform(this.computeTransform()));
        }
        return ClipRegion.getBounds(clipRegion);
    }

    @Override
    public int getCompositingMode()
    {
        // Only the exact SrcOver instance reads as 0; any other composite, including SrcOver with
        // partial alpha, reads as 1.
        return this.getGraphics2D().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    @Override
    public void setCompositingMode(int mode)
    {
        this.getGraphics2D().setComposite(mode == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
    }

    @Override
    public int getCompositingQuality()
    {
        return this.compositingQuality;
    }

    @Override
    public void setCompositingQuality(int mode)
    {
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        switch (mode)
        {
            // Modes 0, 3 and 4 share the default hint. An unknown mode is recorded as -1 and
            // leaves the hint untouched.
            case 0:
            case 3:
            case 4:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
                this.compositingQuality = mode;
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                this.compositingQuality = mode;
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                this.compositingQuality = mode;
                break;
            default:
                this.compositingQuality = -1;
                break;
        }
        this.getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public float getDpiX()
    {
        // Without a canvas the default dpi stands in for both axes.
        if (this.canvas != null)
            return this.canvas.getHorizontalResolution();
        return GraphicsUtils.getDefaultScreenResolution();
    }

    @Override
    public float getDpiY()
    {
        if (this.canvas != null)
            return this.canvas.getVerticalResolution();
        return GraphicsUtils.getDefaultScreenResolution();
    }

    @Override
    public int getInterpolationMode()
    {
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION))
        {
            Object hint = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            {
                // The cached mode is returned only while it belongs to the family of the current
                // hint; otherwise it is reset to that family's default (3 bilinear, 4 bicubic, 5
                // nearest, 0 for any other or absent hint).
                if (this.interpolationMode == 3 || this.interpolationMode == 6 ||
                        this.interpolationMode == 2)
                    return this.interpolationMode;
                else
                    this.interpolationMode = 3;
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            {
                if (this.interpolationMode == 4 || this.interpolationMode == 7 ||
                        this.interpolationMode == 1)
                    return this.interpolationMode;
                else
                    this.interpolationMode = 4;
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            {
                this.interpolationMode = 5;
            }
            else
            {
                this.interpolationMode = 0;
            }
        }
        else
        {
            this.interpolationMode = 0;
        }
        return this.interpolationMode;
    }

    @Override
    public void setInterpolationMode(int mode)
    {
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        switch (mode)
        {
            case -1:
                throw new ArgumentException2();
            case 0:
            case 1:
            case 3:
            case 6:
                this.requestedInterpolationMode = mode;
                // requestedInterpolationMode keeps the caller's value, while interpolationMode is
                // normalised: 0 and 1 become 3, and 2 becomes 7.
                this.interpolationMode = mode == 1 || mode == 0 ? 3 : mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                this.requestedInterpolationMode = mode;
                this.interpolationMode = mode == 2 ? 7 : mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                this.requestedInterpolationMode = mode;
                this.interpolationMode = mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException2();
        }
        this.getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public boolean isClipEmpty()
    {
        return this.clipState.getInputState().isEmpty(this);
    }

    @Override
    public boolean isVisibleClipEmpty() throws NoninvertibleTransformException
    {
        // An empty input state short-circuits before the visible bounds are computed.
        if (this.clipState.getInputState().isEmpty(this))
            return true;
        return this.getVisibleClipBounds().isEmpty();
    }

    @Override
    public float getPageScale()
    {
        return this.pageScale;
    }

    @Override
    public void setPageScale(float scale)
    {
        this.pageScale = scale;
    }

    @Override
    public int getPageUnit()
    {
        return this.pageUnit;
    }

    @Override
    public void setPageUnit(int strokeWidth)
    {
        // Only zero is rejected; negative widths are accepted.
        if (strokeWidth == 0)
            throw new ArgumentException2("Bad argument", "value");
        this.pageUnit = strokeWidth;
    }

    AffineTransform computeTransform()
    {
        return GraphicsUtils.getFinalTransform(this.getTransform().getTransform(), this.getPageUnit(), this.getPageScale());
    }

    AffineTransform computeOffsetTransform()
    {
        AffineTransform transform = this.computeTransform();
        // Offset = max((device dpi / screen dpi - 1) * translate, 0), truncated to int; with 192
        // and 96 dpi and translateX 10 this gives (2 - 1) * 10 = 10. Negative translations or a
        // device dpi at or below screen dpi give 0.
        int offsetX = MathUtil.max((int)((this.getDpiX() / GraphicsUtils.getSystemDpiX() - 1) * transform.getTranslateX()), 0);
        int offsetY = MathUtil.max((int)((this.getDpiY() / GraphicsUtils.getSystemDpiY() - 1) * transform.getTranslateY()), 0);
        if (offsetX == 0 && offsetY == 0)
            return transform;
        // concatenate makes the page transform apply first and the offset last.
        AffineTransform translateInstance = AffineTransform.getTranslateInstance(offsetX, offsetY);
        translateInstance.concatenate(transform);
        return translateInstance;
    }

    @Override
    public int getPixelOffsetMode()
    {
        return this.pixelOffsetMode;
    }

    @Override
    public void setPixelOffsetMode(int stretchMode)
    {
        this.pixelOffsetMode = stretchMode;
    }

    @Override
    public Point2 getRenderingOrigin()
    {
        return this.origin;
    }

    @Override
    public void setRenderingOrigin(Point2 origin)
    {
        if (origin == null)
            throw new ArgumentNullException2("Argument cannot be null");
        this.origin = origin;
    }

    @Override
    public int getSmoothingMode()
    {
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
        {
            Object antialiasing = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_ON)
            {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                {
                    Object rendering = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (rendering == RenderingHints.VALUE_RENDER_QUALITY)
                        return 4;
                    else if (rendering == RenderingHints.VALUE_RENDER_SPEED)
                        return 3;
                }
                return 4;
            }
            else if (antialiasing == RenderingHints.VALUE_ANTIALIAS_DEFAULT)
                return 3;
        }
        // Off, default and absent antialiasing all read back as 3, so mode 0 set earlier reads as
        // 3. On reads as 4 unless rendering is set to speed.
        return 3;
    }

    @Override
    public void setSmoothingMode(int mode)
    {
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        switch (mode)
        {
            case -1:
                throw new ArgumentException2("Invalid parameter used.");
            case 0:
                if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
                    renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                    renderingHints.remove(RenderingHints.KEY_RENDERING);
                break;
            case 1:
                // Mode 1 falls through to case 3, so it ends like 3 with both the antialiasing and
                // rendering hints removed.
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            case 3:
                if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
                    renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                    renderingHints.remove(RenderingHints.KEY_RENDERING);
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                break;
            default:
                break;
        }

        // The second switch runs after the removals: mode 0 ends with antialiasing explicitly off,
        // modes 2 and 4 with it on; mode 4 leaves any rendering hint as it was.
        switch (mode)
        {
            case 0:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public int getTextContrast()
    {
        return this.textContrast;
    }

    @Override
    public void setTextContrast(int dpi)
    {
        this.textContrast = dpi;
    }

    @Override
    public int getTextRenderingHint()
    {
        return this.textRenderingHint;
    }

    @Override
    public void setTextRenderingHint(int textAntialias)
    {
        // The value is stored even when unknown. Modes 1 and 3 leave fractional metrics as they
        // were; mode 0 turns them off.
        this.textRenderingHint = textAntialias;
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        switch (textAntialias)
        {
            case 0:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
                break;
            case 2:
            case 5:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                break;
            case 4:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(renderingHints);
    }

    private void resetTextHints()
    {
        // Resets general antialiasing to default as well as the text hints.
        this.textRenderingHint = 0;
        RenderingHints renderingHints = this.getGraphics2D().getRenderingHints();
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public Matrix2 getTransform()
    {
        return this.getTransformMatrix().copy();
    }

    @Override
    public void setTransform(Matrix2 matrix)
    {
        if (matrix == null)
            throw new NullPointerException("Value of 'value' cannot be null");
        // Rejects a non-invertible matrix; getBounds and applyTransform both invert transforms
        // built from this one.
        if (!matrix.isInvertible())
            throw new ArgumentException2("Value of 'value' is invalid");
        matrix.copyTo(this.getTransformMatrix());
    }

    @Override
    public Shape getClipShape()
    {
        return this.bounds;
    }

    private static BitmapImage renderImage(BitmapImage image, Matrix2 matrix, int quality)
    {
        // The destination has the source's size, so content the matrix moves outside it is
        // cropped. Quality 7 selects bicubic, any other value bilinear.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);

        AffineTransformOp rasterImageOp = new AffineTransformOp(Matrix2.toAffineTransform(matrix),
                quality == 7 ? AffineTransformOp.TYPE_BICUBIC : AffineTransformOp.TYPE_BILINEAR);

        return BitmapImage.fromBufferedImage(rasterImageOp.filter(BitmapImage.toBufferedImage(image), bufferedImage));
    }

    // Averages each pixel with its neighbours when either scale factor is below one.
    static BitmapImage boxBlur(BitmapImage image, float scaleX, float scaleY)
    {
        float absX = Math.abs(scaleX);
        float absY = Math.abs(scaleY);
        if (absX >= 1.0f && absY >= 1.0f)
            return image;
        // Both radii stay 1 whatever the scale; the scale only decides whether blurring happens at
        // all.
        int radiusX = 1;
        int radiusY = 1;
        BitmapImage result = null;
        // Indexed images are drawn onto a fresh bitmap instead of being cloned; setPixel below
        // writes into that bitmap.
        if (com.belvovio.editor.internal.c.a.ms.System.Drawing.Image.isIndexedPixelFormat(image.getPixelFormat()))
        {
            result = new BitmapImage(image.getWidth(), image.getHeight(), 2498570);
            Canvas graphics = Canvas.create(result);
            graphics.drawImage(image, new Point2(0, 0));
        }
        else
        {
            result = (BitmapImage)image.deepClone();
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[][][] pixels = new int[width][height][4];
        for (int x = 0; x < width; ++x)
        {
            for (int y = 0; y < height; ++y)
            {
                Color2 color = image.getPixel(x, y);
                pixels[x][y][0] = color.getA() & 0xFF;
                pixels[x][y][1] = color.getR() & 0xFF;
                pixels[x][y][2] = color.getG() & 0xFF;
                pixels[x][y][3] = color.getB() & 0xFF;
            }
        }
        // Sums read from the pixels snapshot taken from the input image, never from result, so
        // pixels already blurred do not feed later ones.
        for (int x = 0; x < width; ++x)
        {
            for (int y = 0; y < height; ++y)
            {
                int sumA = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                int count = 0;
                // The window covers x-1..x and y-1..y, so an interior pixel averages four samples
                // (itself, left, up, up-left); row 0 and column 0 average fewer. The pixel itself
                // is always inside, so count is never zero.
                for (int sx = Math.max(0, x - radiusX); sx >= 0 && sx < width && sx < x + radiusX; ++sx)
                {
                    for (int sy = Math.max(0, y - radiusY); sy >= 0 && sy < height && sy < y + radiusY; ++sy)
                    {
                        sumA += pixels[sx][sy][0];
                        sumR += pixels[sx][sy][1];
                        sumG += pixels[sx][sy][2];
                        sumB += pixels[sx][sy][3];
                        ++count;
                    }
                }
                result.setPixel(x, y, Color2.fromArgb(sumA / count, sumR / count, sumG / count, sumB / count));
            }
        }
        return result;
    }

    // Moves the text into the 0xF000 range when the font is one of the symbol fonts.
    private static String toSymbolFontText(String fontName, String text)
    {
        for (String symbolFont : FontFallbackRegistry.getFallbackFamilies())
        {
            // The name match ignores case and stops at the first hit; a null font name matches
            // nothing and the text is returned as is.
            if (symbolFont.equalsIgnoreCase(fontName))
            {
                char[] chars = text.toCharArray();
                // OR-ing with 0xF000 maps 'A' (0x41) to 0xF041; chars already in that range are
                // unchanged, and higher bits merge, so 0x2022 becomes 0xF022.
                for (int i = 0; i < chars.length; ++i)
                    chars[i] = (char)(chars[i] | '\uf000');
                return new String(chars);
            }
        }
        return text;
    }

    private static String stripNulls(String text)
    {
        return text.replaceAll("\u0000", "");
    }

    private static Boolean isJavaVersion(String version)
    {
        try
        {
            return version.equalsIgnoreCase(System.getProperty("java.version"));
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    private static Font2 replaceCalibriFont(Font2 font)
    {
        if (!"Calibri".equalsIgnoreCase(font.getName()))
            return font;

        Boolean jdk6 = isJavaVersion("1.6.0_45");
        Boolean jdk7 = isJavaVersion("1.7.0_21");

        if (jdk6 == null && jdk7 == null || jdk6 != null && jdk6 || jdk7 != null && jdk7)
        {
            return new Font2("Times New Roman", font.getEmSize(), font.getStyle(), font.getUnit(), font.getGdiCharSet(), font.isGdiVerticalFont());
        }
        return font;
    }

    private static String adjustItalicSuffix(String fontName, String text)
    {
        if ("Calibri".equalsIgnoreCase(fontName)
                && ((text != null) && (text.length() > 1)))
        {
            if (text.endsWith(" "))
                return text.substring(0, text.length() - 1) + "i";
        }
        return text;
    }

    private boolean drawFallbackGlyph(
            String s,
            Font2 font,
            StringFormat2 renderOptions,
            float locationX,
            float baselineCenterY,
            int[] signs,
            boolean underline,
            boolean bold,
            boolean italic,
            ValueHolder<SizeF2> glyphSize1)
    {
        if (glyphSize1 == null)
        {
            return false;
        }

        if (s.length() > 1)
        {
            return false;
        }

        if (s.length() <= 0)
        {
            return false;
        }

        char c = s.charAt(0);
        String fontName = font.getName();
        Script[] fontTags =
                new Script[]{Script.HINDI, Script.TAMIL, Script.TELUGU};
        String[][] lScripFontmApping = new String[][]{
                new String[]{"Mangal", "Arial Unicode MS"}, new String[]{"Latha", "Arial Unicode MS"},
                new String[]{"Gautami", "Arial Unicode MS"}
        };
        int[] startIndex = new int[]{-1, -1, -1};
        double[][][] mapping = new double[][][]{
                new double[][]{
                        new double[]{2366, 2346, 0.427, 2367, 2346, 0.509, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.427},
                        new double[]{2366, 2346, 0.565, 2367, 2346, 0.565, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.565}

                },
                new double[][]{
                        new double[]{3021, 0, 0, 3007, 2975, 0.200, 3006, 2994, 0.555, 3014, 2970, 1.150, 3015, 3015, 0.500, 3016, 3016
                                , 0.605
                        },
                        new double[]{3021, 0, 0, 3016, 2985, 0.944, 3015, 2986, 0.980, 3007, 2975, 0.230, 3006, 2994, 0.666, 3014, 2970
                                , 1.270
                        }
                },
                new double[][]{
                        new double[]{3149, 0, 0, 3147, 0, 0, 3135, 0, 0,},
                        new double[]{3149, 3114, 1.09, 3147, 3114, 1.390, 3135, 3114, 0.490
                        }
                }
        };

        double[] d;
        int index = 0;
        d = new double[]{c};
        boolean flagFont = false;
        for (int j = 0; j < lScripFontmApping.length; j++)
        {
            for (int x = 0; x < lScripFontmApping[j].length; x++)
            {
                if (lScripFontmApping[j][x].equalsIgnoreCase(fontName))
                {
                    flagFont = true;
                    startIndex[j] = x;
                    break;
                }
            }
        }

        if (!flagFont)
        {
            return false;
        }

        for (int j = 0; j < fontTags.length; j++)
        {
            String lScript = "";
            if (startIndex[j] != -1)
            {
                int[][] ranges = FontFallbackRegistry.getUnicodeRanges(fontTags[j]);
                for (index = 0; index < s.length(); index++)
                {
                    c = s.charAt(index);
                    for (int i = 0; i < ranges.length; i++)
                    {
                        if ((c >= ranges[i][0]) && (c <= ranges[i][1]))
                        {
                            lScript = lScripFontmApping[j][startIndex[j]];
                            if (lScript
                                    .equalsIgnoreCase(fontName))
                            {
                                // each mapping entry is a triple: source char, substitute char, width factor
                                for (int counter = 0; counter < mapping[j][startIndex[j]].length; counter += 3)
                                {
                                    if (mapping[j][startIndex[j]][counter] == d[index])
                                    {
                                        double flag = mapping[j][startIndex[j]][counter + 1];
                                        double per = mapping[j][startIndex[j]][counter + 2];
                                        SizeF2 sizeF2 =
                                                measureTextInternal("" + ((char) flag), font, renderOptions,
                                                        locationX, baselineCenterY, signs, underline, bold, false);

                                        if (per == 0)
                                        {
                                            glyphSize1.value = new SizeF2(0, sizeF2.getHeight());
                                        }
                                        else
                                        {
                                            glyphSize1.value = new SizeF2((float) (sizeF2.getWidth() * per), sizeF2.getHeight());
                                        }
                                        return true;
                                    }
                                }
                            }

                            return false;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public Rectangle2 getVisibleClipBounds()
    {
        if (clipState.getInputState().isEmpty(this))
        {
            return Rectangle2.EMPTY;
        }

        Rectangle2D outputRect =
                clipState.getInputState().getShape().getBounds2D();
        Shape clip = getGraphics2D().getClip();
        Rectangle2D.intersect(outputRect, clip != null ? clip.getBounds2D() : bounds, outputRect);

        if ((outputRect.getWidth() <= 0.0) || (outputRect.getHeight() <= 0.0))
        {
            return Rectangle2.EMPTY;
        }

        AffineTransform tr = computeTransform();
        if (!tr.isIdentity())
        {
            AffineTransform invTr = null;
            try
            {
                invTr = tr.createInverse();
            }
            catch (NoninvertibleTransformException e)
            {
                throw new RuntimeException(e);
            }
            outputRect = invTr.createTransformedShape(outputRect).getBounds2D();
        }

        return new Rectangle2((float) outputRect.getX(), (float) outputRect.getY(), (float) outputRect.getWidth(), (float) outputRect.getHeight());
    }


    private void appendTransform(AffineTransform appendMatrix, int order)
    {
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2.multiplyTransform(getTransformMatrix().getTransform(), appendMatrix, order);

    }


    public static Graphics2D toGraphics2D(Canvas canvas)
    {
        return canvas == null ? null : canvas.getGraphics2D();
    }


    private void renderWithTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Canvas.AsyncPathDrawOperation
            action, AffineTransform transform)
    {
        AffineTransform defaultTransform = getGraphics2D().getTransform();
        com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator it = image.getRecords();

        if (defaultTransform != null)
        {
            transform.preConcatenate(defaultTransform);
        }
        getGraphics2D().setTransform(transform);
        image.beginPlay(getGraphics2D());

        while (it.hasNext())
        {
            com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2 record = (com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2) it.next();
            action.drawInternal(image, record, this, null);
        }
        image.endPlay(getGraphics2D());
        getGraphics2D().setTransform(defaultTransform);
    }


    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, PointF2[] destPoints, Canvas
            .AsyncPathDrawOperation action)
    {
        float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());

        AffineTransform imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY
                / image.getHeight());
        Rectangle2 renderRect = new Rectangle2(0, 0, renderScaleX, renderScaleY);
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 renderMatrix = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(renderRect, destPoints);
        imageTransform.preConcatenate(renderMatrix.getTransform());

        renderWithTransform(image, action, imageTransform);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Point2[] destPoints, Canvas.AsyncPathDrawOperation
            action)
    {
        enumerateMetafile(image, PointF2.fromPoints(destPoints), action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Point2 destLocation,
                        Canvas.AsyncPathDrawOperation action)
    {
        enumerateMetafile(image, PointF2.fromPoint(destLocation), action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, PointF2 destLocation, Canvas.AsyncPathDrawOperation
            action)
    {
        AffineTransform translate = AffineTransform.getTranslateInstance(destLocation.getX(), destLocation.getY());
        float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());
        AffineTransform imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY
                / image.getHeight());
        imageTransform.preConcatenate(translate);

        renderWithTransform(image, action, imageTransform);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Rectangle3 rect,
                        Canvas.AsyncPathDrawOperation action)
    {
        enumerateMetafile(image, Rectangle2.fromRectangle(rect), action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Rectangle2 rect,
                        Canvas.AsyncPathDrawOperation action)
    {
        float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());
        AffineTransform affTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image.getHeight());

        Rectangle2 renderRect = new Rectangle2(0, 0, renderScaleX, renderScaleY);
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 m = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(renderRect, new PointF2[]{
                new PointF2(rect.getLeft(), rect.getTop()),
                new PointF2(rect.getRight(), rect.getTop()),
                new PointF2(rect.getLeft(), rect.getBottom())
        });

        affTransform.preConcatenate(m.getTransform());

        renderWithTransform(image, action, affTransform);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Point2 destLocation,
                        Rectangle3 srcRect,
                        int srcUnits, Canvas.AsyncPathDrawOperation action)
    {
        enumerateMetafile(image, PointF2.fromPoint(destLocation), Rectangle2.fromRectangle(srcRect), srcUnits, action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, PointF2 destLocation,
                       Rectangle2 srcRect,
                       int srcUnits, Canvas.AsyncPathDrawOperation action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getX()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getY()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getWidth()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getHeight()));

        AffineTransform imageTransform = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());
            imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        AffineTransform renderTransformation = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, new PointF2[]{
                destLocation,
                new PointF2(destLocation.getX() + rSrcRect.getWidth(), destLocation.getY()),
                new PointF2(destLocation.getX(), destLocation.getY() + rSrcRect.getHeight())
        }).getTransform();
        ClipRegion savedClip = getClipRegion();
        clipRectNoSave(new Rectangle2(destLocation, rSrcRect.getSize()));
        imageTransform.preConcatenate(renderTransformation);
        renderWithTransform(image, action, imageTransform);
        clipRegionNoSave(savedClip);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Point2[] destPoints, Rectangle3
            srcRect, int srcUnits,
                       Canvas.AsyncPathDrawOperation action)
    {
        enumerateMetafile(image, PointF2.fromPoints(destPoints), Rectangle2.fromRectangle(srcRect),
                srcUnits, action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, PointF2[] destPoints, Rectangle2
            srcRect, int srcUnits,
                       Canvas.AsyncPathDrawOperation action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getX()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getY()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getWidth()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getHeight()));
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 m = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, destPoints);

        float scaleX = image.getHorizontalResolution() / getDpiX();
        float scaleY = image.getVerticalResolution() / getDpiY();

        AffineTransform renderTransformation = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());
            renderTransformation = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        // parallelogram spanned by the three destination points
        GeometryPath pp = new GeometryPath(new PointF2[]{
                destPoints[0],
                destPoints[1],
                new PointF2(destPoints[1].getX() + destPoints[2].getX() - 2 * destPoints[0].getX(), destPoints[1].getY() + destPoints[2].getY() - 2 * destPoints[0].getY()),
                destPoints[2]
        }, new byte[]{0, 1, 1, 1});

        if (!image.getHeader().isDeviceIndependent())
        {
            float scaleX1 = scaleX < 1 ? 1 : scaleX;
            float scaleY1 = scaleY < 1 ? 1 : scaleY;

            float imageCropCoefX = image.getFrameSize().getWidth();
            float imageCropCoefY = image.getFrameSize().getHeight();

            if (imageCropCoefX != imageCropCoefY && (((imageCropCoefX != rSrcRect.getWidth()) || (imageCropCoefY != rSrcRect
                    .getHeight()))))
            {
                if (scaleX1 == 1 && scaleY1 == 1)
                {
                    scaleX1 *= (rSrcRect.getWidth() + rSrcRect.getX()) / imageCropCoefX;
                    scaleY1 *= (rSrcRect.getHeight() + rSrcRect.getY()) / imageCropCoefY;
                }
            }
            m.scale(scaleX1, scaleY1);
        }
        AffineTransform imageTransform = m.getTransform();
        ClipRegion savedClip = getClipRegion();
        applyClip(pp);
        renderTransformation.preConcatenate(imageTransform);

        renderWithTransform(image, action, renderTransformation);
        clipRegionNoSave(savedClip);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Rectangle3 destRect,
                        Rectangle3 srcRect,
                        int srcUnits, Canvas.AsyncPathDrawOperation action)
    {
        enumerateMetafile(image, Rectangle2.fromRectangle(destRect), Rectangle2.fromRectangle(srcRect), srcUnits, action);
    }

    @Override
    public void enumerateMetafile(com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2 image, Rectangle2 destRect,
                        Rectangle2 srcRect,
                        int srcUnits, Canvas.AsyncPathDrawOperation action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getX()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getY()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getWidth()),
                GraphicsUtils.unitConversion(srcUnits, 2, srcRect.getHeight()));

        AffineTransform imageTransform = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDpiX() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDpiY() / image.getVerticalResolution());
            imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        AffineTransform renderTransformation = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, new PointF2[]{
                new PointF2(destRect.getLeft(), destRect.getTop()),
                new PointF2(destRect.getRight(), destRect.getTop()),
                new PointF2(destRect.getLeft(), destRect.getBottom())
        }).getTransform();

        ClipRegion savedClip = getClipRegion();
        clipRectNoSave(destRect);
        imageTransform.preConcatenate(renderTransformation);
        renderWithTransform(image, action, imageTransform);
        clipRegionNoSave(savedClip);
    }

    private PointF2[] buildPoints(float[] nl, float radius)
    {
        List<PointF2> retAr = new ArrayList();

        for (int i = 0; i < nl.length; i += 2)
        {
            final PointF2 pointF2_curr = new PointF2(nl[i], nl[i + 1]);

            PointF2 pointF2_next;
            PointF2 pointF2_next1;
            if (i + 2 == nl.length)
            {
                pointF2_next = new PointF2(nl[0], nl[1]);
                pointF2_next1 = new PointF2(nl[2], nl[3]);
            }
            else if (i + 4 == nl.length)
            {
                pointF2_next = new PointF2(nl[i + 2], nl[i + 3]);
                pointF2_next1 = new PointF2(nl[0], nl[1]);
            }
            else
            {
                pointF2_next = new PointF2(nl[i + 2], nl[i + 3]);
                pointF2_next1 = new PointF2(nl[i + 4], nl[i + 5]);
            }

            float ang1 = angleBetween(pointF2_next, pointF2_next1);
            float ang2 = angleBetween(pointF2_curr, pointF2_next);

            ang2 = ang2 < 0 ? ang2 + 360 : ang2;

            float d = ang1 - ang2;
            float offset = d > 0 ? 90 : -90;

            PointF2[] pp = arcEndpoints(pointF2_curr, pointF2_next, radius, offset);

            retAr.add(pp[0]);
            retAr.add(pp[1]);
        }
        return retAr.toArray(new PointF2[retAr.size()]);
    }

    private PointF2 offsetPoint(PointF2 startPoint, float radius, float angle)
    {
        double angleRadians = Math.toRadians(angle);
        double x = startPoint.getX() + Math.sin(angleRadians) * radius;
        double y = startPoint.getY() - Math.cos(angleRadians) * radius;
        return new PointF2((float) x, (float) y);
    }

    private float angleBetween(PointF2 pt1, PointF2 pt2)
    {
        double x1 = pt1.getX();
        double y1 = pt1.getY();
        double x2 = pt2.getX();
        double y2 = pt2.getY();

        double dx = x1 - x2;
        double dy = y1 - y2;

        double angle = Math.atan2(dy, dx);

        double result = (angle / Math.PI) * 180.0 - 90.0;

        return (float) result;
    }

    private PointF2[] arcEndpoints(PointF2 pt1, PointF2 pt2, float radius, float addAngle)
    {
        float fromPoint = angleBetween(pt1, pt2);
        fromPoint = fromPoint < 0 ? fromPoint + 360 : fromPoint;

        PointF2 arcStart = offsetPoint(pt1, radius, fromPoint + addAngle);
        PointF2 arcEnd = offsetPoint(pt2, radius, fromPoint + addAngle);

        return new PointF2[]{arcStart, arcEnd};
    }

    private final static class ClipState
    {
        ClipRegion outputState;
        ClipRegion inputState;
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 transformMatrix;
        int sampleStep;
        float scale;

        public ClipState(Canvas canvas)
        {
            this(new ClipRegion(), new ClipRegion(), canvas);
        }

        public ClipState(ClipRegion clip, ClipRegion undoClip, Canvas canvas)
        {
            this(new ClipRegion(), new ClipRegion(), canvas.getTransform(),
                    canvas.getPageUnit(), canvas.getPageScale());
        }

        public ClipState(ClipRegion outputClip, ClipRegion inputClip, com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix, int sampleStep, float scale)
        {
            this.outputState = outputClip;
            this.inputState = inputClip;
            setTransform(matrix, sampleStep, scale);
        }

        public void setTransform(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix, int sampleStep, float scale)
        {
            this.transformMatrix = matrix;
            this.sampleStep = sampleStep;
            this.scale = scale;
        }

        public ClipRegion getInputState()
        {
            return this.inputState;
        }

        public AffineTransform toAffineTransform()
        {
            return GraphicsUtils.getFinalTransform(this.transformMatrix.getTransform(), sampleStep, scale);
        }

        public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 getMatrix()
        {
            return this.transformMatrix;
        }

        public int getSampleStep()
        {
            return sampleStep;
        }

        public float getScale()
        {
            return scale;
        }

        public ClipRegion getOutputState()
        {
            return outputState;
        }

        public ClipState copy()
        {
            return new ClipState(this.outputState.copy(), this.inputState.copy(), this.transformMatrix.copy(), this.sampleStep, this.scale);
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
