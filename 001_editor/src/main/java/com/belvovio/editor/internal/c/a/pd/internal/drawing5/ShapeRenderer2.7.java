/*
 * Draws bitmaps, lines and polylines onto the canvas graphics, on top of a Canvas base that
 * supplies the graphics, transforms and stroke drawing. drawImage2 passes the current transform to
 * drawImageWithTransform. That method combines the transforms, maps a clip region into device
 * space, optionally snaps the transform to image corners, then draws the image in one call, in row
 * strips after an OutOfMemoryError, or through an ImageScaler. It always restores the previous
 * clip afterwards. drawLine either strokes a single segment or, for a pen of negative or NaN
 * width, builds the line from one-pixel steps. Private helpers rebuild nearly flat closed subpaths
 * as arrow-like paths and compute offset and intersection geometry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometryutils.GeometryMath;
import com.belvovio.editor.internal.c.a.pd.internal.imageutils.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageDrawable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.scaling.ImageScaler;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

/**
 * Renderer that keeps the target bitmap and an interpolation setting used when images are reduced.
 */
class ShapeRenderer2 extends Canvas {
    /**
     * The format of this bitmap decides whether drawImageWithTransform draws through the graphics
     * directly or resamples with ImageScaler first.
     */
    Bitmap2 canvas;
    private Integer defaultQuality = 3;
    private int alignment;
    private int defaultMode = 4;
    /**
     * Only the value 3 turns on the pre-shrinking step in drawImageWithTransform; with the initial
     * value 1 that step is skipped.
     */
    private int interpolationMode = 1;
    Rectangle bounds;

    /**
     * One laid-out line of text: its segments in order, the measured width of each tab stop, the
     * most recent segment and the total width; toString prints each tab width as an index-width
     * pair.
     */
    class TextLine {
        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment2 lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); ++i)
                s += i + "-" + tabWidths.get(i) + " ";
            return s;
        }

    }

    /**
     * A run of text with its box (x, y, width, height), its position index and whether it follows
     * a tab.
     */
    class TextSegment2 {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Besides storing the origin, marks the segment as positioned so callers can tell an
         * explicit origin from the default (0, 0).
         */
        public void setPosition(float x, float y) {

            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" +
                    text + "], tabbed=" + this.tabbed;
        }

    }


    /**
     * Uses computeTransform() as the image transform; destTransform and clipRegion are changed in
     * place by the callee, so callers must not reuse them expecting the old values.
     */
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


        // Without a clip the image's own bounds are used; a bounds origin away from zero is
        // cancelled first, e.g. bounds at (10, 20) translate destTransform by (-10, -20).
        if (r == null) {
            Rectangle2 bounds = image.getBounds(new ValueHolder<Integer>(0));
            if (bounds.getX() != 0 || bounds.getY() != 0)
                destTransform.translate9(-bounds.getX(), -bounds.getY());
            r = new ClipRegion(bounds);
        }

        // preConcatenate makes imageTransform act after destTransform, concatenate makes it act
        // before; an identity imageTransform leaves destTransform untouched.
        if (!imageTransform.isIdentity())
            if (isPrepend)
                destTransform.getTransform().preConcatenate(imageTransform);
            else
                destTransform.getTransform().concatenate(imageTransform);

        // The clip is mapped through the final combined transform so it lies in the same device
        // space as the drawn pixels.
        r.transform(destTransform);

        if (isRenderModeDrawable() && isAdjust)
            r.transform(rectangleTransform(r.toRectangle(this)));

        // The previous clip is saved here and put back in the finally block, so it is restored
        // even when drawing throws.
        Shape oldClip = getGraphics4().getClip();
        clipShape((Shape) r);
        try {
            // The corner-snapping adjustment runs only in drawable mode with isAdjust set and when
            // the clipper has not already adjusted the transform; imageScaling must then have at
            // least two entries, used for x and y.
            Matrix2 transform = (isRenderModeDrawable() && isAdjust) && !changedByClipper ? adjustImageTransform(image,
                    destTransform, imageScaling[0], imageScaling[1]) : destTransform;
            if (image instanceof ImageDrawable) {
                ((ImageDrawable) image).drawTo(getGraphics4(), transform.getTransform());
            } else {
                // A NaN determinant means the matrix holds NaN entries, so an identity matrix is
                // used instead of drawing with an unusable transform.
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
                            newimage2.readColor(this.getDeviceWidth(), this.getDeviceHeight());
                            Canvas ninecanvas = Canvas.forBitmap(newimage2);
                            ninecanvas.drawImage(image, new Rectangle2(0, 0, newimage2.getWidth(), newimage2.getHeight()));
                            image = newimage2;
                            float[] matrix = transform.getMatrix();
                            transform.getTransform().scale(1 / matrix[0], 1 / matrix[3]); //we set the scale to the transform for drawing on a graphics

                        }
                    }
                }

                // Supported formats go straight to Graphics2D.drawImage; other formats are
                // resampled by ImageScaler with the transform applied and drawn at (0, 0).
                if (Bitmap2.isSupported(this.canvas.getFormat())) {
                    try {
                        getGraphics4().drawImage(image.getImage().getBufferedImage(), transform.getTransform(), null);
                    } catch (OutOfMemoryError e) {
                        // After an OutOfMemoryError the image is retried in strips of 5000 rows,
                        // then 500 rows; if that also fails the error propagates after the clip is
                        // restored.
                        int dh = 5000;
                        try {
                            drawImageInStrips(image, transform, dh);
                        } catch (OutOfMemoryError err2) {
                            drawImageInStrips(image, transform, dh / 10);
                        }

                    }
                } else {

                    ImageScaler scaler = new ImageScaler(transform.getTransform(), 1);
                    BufferedImage scaled = scaler.scale(((BitmapImage) image).getBufferedImage(), null);
                    getGraphics4().drawImage(scaled, null, 0, 0);
                }
            }
        } finally {
            getGraphics4().setClip(oldClip);
        }
    }

    /**
     * Copies dh rows at a time into a new buffer and draws each through a copy of the transform
     * shifted by the strip's first row, so the original transform is never modified. With a height
     * of 12000 and dh 5000, end is 2 and the strips are rows 0–4999, 5000–9999 and a 2000-row
     * remainder. With a height of 10000 the remainder is 0, so the loop stops after two strips.
     * The image must be a BitmapImage.
     */
    private void drawImageInStrips(Bitmap2 image, Matrix2 transform, int dh) {
        BufferedImage fragment;
        int end = (int) (image.getHeight() / dh);
        for (int i = 0; i <= end; i++) {
            if (i == end && image.getHeight() % dh == 0)
                break;
            // A full-height buffer is allocated first and replaced for the final strip when rows
            // remain.
            fragment = new BitmapImage(image.getWidth(), dh).getBufferedImage();
            if (i == end)
                if (image.getHeight() % dh > 0)
                    fragment = new BitmapImage(image.getWidth(), image.getHeight() % dh).getBufferedImage();

            int[] rgb = ((BitmapImage) image).getBufferedImage().getRGB(0, i * dh, fragment.getWidth(), fragment.getHeight(),
                    null, 0, fragment.getWidth());

            fragment.setRGB(0, 0, fragment.getWidth(), fragment.getHeight(), rgb, 0, fragment.getWidth());
            // Drops the pixel array reference before drawing so its memory can be reclaimed while
            // the next strip is allocated.
            rgb = null;

            Matrix2 matrix = new Matrix2();
            transform.copyTo(matrix);

            matrix.translate9(0, i * dh);

            getGraphics4().drawImage(fragment, matrix.getTransform(), null);

        }

    }

    /**
     * Draws an image through transform after it is combined with the current transform and stroke
     * width. The clip, which defaults to the image rectangle, is mapped only by that combined
     * image transform and, in drawable mode, by the rectangle transform of its own bounds. The
     * transform is then snapped to the image corners on both axes. The previous clip is restored
     * in finally.
     */
    void drawImageClipped(Bitmap2 image, Matrix2 transform, ClipRegion clip) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");
        if (clip == null)
            clip = new ClipRegion(new Rectangle2(0, 0, image.getWidth(), image.getHeight()));

        AffineTransform imageTransform = ImageConverter.toTransform(currentTransform().getTransform(),
                getStrokeWidth(), 1);

        if (!imageTransform.isIdentity())
            transform.getTransform().preConcatenate(imageTransform);
        clip.transform(Matrix2.fromAffineTransform(imageTransform));

        if (isRenderModeDrawable()) {
            Rectangle2 imageBounds = clip.toRectangle(this);
            Matrix2 t = rectangleTransform(imageBounds);
            clip.transform(t);
        }

        Shape oldClip = getGraphics4().getClip();
        getGraphics4().setClip(clip);
        try {
            Matrix2 trim = computeImageTransform(image, transform);
            getGraphics4().drawImage(image.getImage().getBufferedImage(), trim.getTransform(), null);
        } finally {
            getGraphics4().setClip(oldClip);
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
            transform.translate8(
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

        return new Matrix2(Rectangle2.from(new Rectangle3(0, 0, image.getWidth(), image.getHeight())), arr);
    }

    /**
     * Builds a matrix from the rectangle's own transform and its top-left, top-right and
     * bottom-left corners, used to align a clip to the device.
     */
    private static Matrix2 rectangleTransform(Rectangle2 r) {
        PointF2[] elements = new PointF2[]{new PointF2(r.getX(), r.getY()),
                new PointF2(r.getX() + r.getWidth(), r.getY()), new PointF2(r.getX(), r.getY() + r.getHeight())};
        return new Matrix2(r.getTransform(), elements);
    }

    @Override
    public void drawBitmapAt(Bitmap2 image, Point2 p) {
        drawBitmapAt(image, p.getX(), p.getY());
    }

    @Override
    public void drawBitmapAt(Bitmap2 image, Rectangle3 p) {
        drawBitmapAt(image, p.getX(), p.getY());
    }

    @Override
    public void drawBitmapAt(Bitmap2 image, int x, int y) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");
        drawBitmapPart(image, x, y, image.getWidth(), image.getHeight());
    }

    /**
     * Draws the whole image at (x, y); width and height are not used.
     */
    @Override
    public void drawBitmapAt(Bitmap2 image, int x, int y, int width, int height) {
        drawBitmapAt(image, x, y);
    }

    /**
     * The drawn source area starts at (0, 0) and is limited to the smaller of the filter rectangle
     * and the image in each dimension.
     */
    @Override
    public void drawBitmapCropped(Bitmap2 image, Rectangle3 filterRect) {
        if (image == null)
            throw new ArgumentNullException("Value of 'image' cannot be null");

        drawImageRect(image, filterRect, 0, 0, Math.min(filterRect.getWidth(), image.getWidth()),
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

    /**
     * Zero-length lines draw nothing. The test !(width >= 0) sends both negative and NaN widths to
     * the stepped drawing; other pens stroke one straight segment through drawRect.
     */
    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2)
            return;
        // a pen with a negative width is drawn pixel by pixel
        if (pen != null && !(pen.getWidth() >= 0)) {
            boolean well_done = false;
            boolean reversed = false;

            // Endpoints are swapped so the stepped drawing always runs with y increasing.
            if (y2 < y1) {
                float t = y2;
                y2 = y1;
                y1 = t;

                t = x1;
                x1 = x2;
                x2 = t;

                reversed = true;
            }

            // Spans below 1e-4 count as zero, which picks the horizontal or vertical case.
            float eps = (float) 1e-4;
            float strX = x2 - x1;
            float strY = y2 - y1;
            float absStrX = Math.abs(strX);
            float absStrY = Math.abs(strY);
            float sx = Math.signum(strX);
            float sy = Math.signum(strY);

            if (absStrY > eps || absStrX > eps) {

                // For a flat line three strokes are drawn: a one-pixel stub at the start, the line
                // itself and a one-pixel stub past the end, e.g. x from 2 to 7 draws 2–3, 2–7 and
                // 7–8.
                if (absStrY < eps) {
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + sx), Math.round(y1)));
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawStroke(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + sx), Math.round(y2)));
                } else if (absStrX < eps) {
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + sy)));
                    drawStroke(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                    drawStroke(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + sy)));
                } else {
                    // For a steep line each column from 0 to round(|dx|) gets floorValue unit
                    // vertical steps plus a stroke to the next column's start. From (0,0) to
                    // (2,6): n_ = 2, n = 0.75, the columns start at y 0, 2 and 5, and each column
                    // has 2 unit steps.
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

                            // Because i never exceeds stopX inside the loop, this closing stroke
                            // is drawn for every column, and it can have zero length, as in column
                            // 0 of the example.
                            if (i <= roundCoordinate((double) (absStrX))) {
                                double toHereY = roundCoordinate(y1 + ((i + 1) * n * strY / absStrX));
                                drawStroke(pen, new Line2D.Double(px, top, px, toHereY));
                            }
                        }
                    } else {
                        // Mirror of the steep case for shallow lines: rows replace columns, and
                        // the steps run horizontally in direction sx.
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

    /**
     * Strokes one straight segment between the two points, skipping zero-length input.
     */
    private void drawRect(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2)
            return;
        drawStroke(pen, new Line2D.Float(x1, y1, x2, y2));
    }

    /**
     * The points become a polygon in a GeometryPath; this overload strokes the path cast to Shape,
     * while the Point2 overload strokes gp.toShape().
     */
    @Override
    public void stroke(Pen2 pen, PointF2[] path) {
        GeometryPath gp = new GeometryPath();
        gp.addPolygon(path);
        drawStroke(pen, (Shape) gp);
    }

    @Override
    public void stroke(Pen2 pen, Point2[] path) {
        GeometryPath gp = new GeometryPath();
        gp.addPolygon(path);
        drawStroke(pen, gp.toShape());
    }

    /**
     * Takes the angle of p1→p2 and its perpendicular b. For p3 and p4 it finds where the line from
     * that point in direction b meets the line p1–p2. The path runs from the p3 foot to p1, along
     * p1–p2, then to the p4 foot, and is closed on request.
     */
    private static GeometryPath buildArrowPath(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, boolean closed) {
        double a = GeometryMath.angle(p1, p2);
        double b = a + Math.PI / 2;

        PointF2 p1a = GeometryMath.pointAtAngle(p3, b, 10);
        PointF2 p1b = GeometryMath.intersect(p1, p2, p3, p1a);
        PointF2 p2a = GeometryMath.pointAtAngle(p4, b, 10);
        PointF2 p2b = GeometryMath.intersect(p1, p2, p4, p2a);

        GeometryPath path = new GeometryPath();
        path.addLine(p1b, p1);
        path.addLine(p1, p2); // the middle line
        path.addLine(p2, p2b);
        if (closed)
            path.close();
        return path;
    }

    /**
     * Only closed paths are considered. p1 and p2 are the bottom-left and top-right corners of the
     * bounds, and their angle must lie within 0.0175 radians of 0 or ±π/2. A clone is rotated by
     * that angle and mapped through the path state. Only if its width or height is then below 1.5
     * is the path rebuilt with buildArrowPath and written back into r, returning true.
     */
    private boolean adjustArrowPath(ValueHolder<GeometryPath> r) {
        GeometryPath path = r.value;
        if (!path.isClosed())
            return false;

        PointF2 p1 = new PointF2((float) path.getBounds2D().getMinX(), (float) path.getBounds2D().getMaxY());
        PointF2 p2 = new PointF2((float) path.getBounds2D().getMaxX(), (float) path.getBounds2D().getMinY());
        PointF2 p3 = path.getPoints()[0];
        PointF2 p4 = path.getLastPoint();
        // Bit 0x80 of the last point type decides whether the rebuilt path is closed.
        boolean closed = ((path.getPointTypes()[path.getPointTypes().length - 1] & 0x80) != 0);
        GeometryPath orig = (GeometryPath) path.deepClone();

        double a = GeometryMath.angle(p1, p2);
        double eps = 0.0175f;

        if (!((a <= eps && a >= -eps) || Math.abs(a - Math.PI / 2) <= eps || Math.abs(a + Math.PI / 2) <= eps))
            return false;

        Matrix2 rot = new Matrix2();
        rot.rotate10(-(float) Math.toDegrees(a));
        orig.transform(rot);
        orig.transform(getPathState());

        Rectangle2 bounds = new Rectangle2((float) orig.getBounds2D().getMinX(), (float) orig.getBounds2D().getMinY(),
                (float) orig.getBounds2D().getWidth(), (float) orig.getBounds2D().getHeight());

        // if either dimension is small
        float lim = 1.5f;
        if (!(bounds.getWidth() < lim) && !(bounds.getHeight() < lim))
            return false;

        path = buildArrowPath(p1, p2, p3, p4, closed);
        r.value = path;
        return true;
    }

    /**
     * Open or non-polyline paths are returned as is. Otherwise each subpath is tried with
     * adjustArrowPath; if none changes, the same instance is returned, and if any does, a new path
     * is assembled from the subpaths in their original order.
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
            path.appendPath(subpath, false);
        }
        return path;
    }

    /**
     * Angles are normalized to [0, 2π) and alpha = π − A1 + A0. The result lies at distance D /
     * cos(π/2 − alpha/2) from p2, where D is half the line width, at angle A0 − alpha/2. For a
     * straight run (A0 = A1) alpha is π, so the point sits D away at a right angle to the line.
     * alpha near 0 gives a very large distance; reverseLength puts the point on the opposite side.
     */
    private static PointF2 computeArrowTip(PointF2 p1, PointF2 p2, PointF2 p3, float lineWidth, boolean reverseLength) {
        double A0 = GeometryMath.angle(p1, p2);
        double A1 = GeometryMath.angle(p2, p3);
        if (A0 < 0)
            A0 += 2 * Math.PI;
        if (A1 < 0)
            A1 += 2 * Math.PI;
        double alpha = (Math.PI - A1 + A0);
        double D = lineWidth / 2;
        double l = D / (Math.cos(Math.PI / 2 - alpha / 2));
        if (reverseLength)
            l = -l;
        return GeometryMath.pointAtAngle(p2, A0 - alpha / 2, l);
    }

    /**
     * Treats the points as a closed polygon whose last edge wraps to the first point. Each edge
     * pair is tested in both orders, skipping identical and adjacent edges, including adjacency
     * across the wrap. A hit counts only when both sameSide checks on the crossing point pass. A
     * triangle or an empty array always yields false, because no non-adjacent pair exists.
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

                PointF2 p = GeometryMath.intersect(points[i], points[next_i], points[j], points[next_j]);
                if (p != null && GeometryMath.sameSide(points[i], points[next_i], p)
                        && GeometryMath.sameSide(points[j], points[next_j], p)) {
                    return true;
                }
            }
        }
        return false;
    }

}
