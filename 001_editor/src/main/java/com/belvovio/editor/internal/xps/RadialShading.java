/*
 * Renders an elliptical radial gradient into a bitmap, using the inherited segments as gradient
 * stops. The shape keeps a center, a focal point, two nonzero radii, fill and stroke colors and a
 * mode. renderPage measures the page root and passes its bounds to renderRegion. That method
 * builds ellipse paths with matching stop arrays, paints them into a raster the size of the
 * region, and wraps the encoded result in a Bitmap placed back at the region's offset. Mode 0
 * draws one ellipse. Any other mode draws rings scaled about the focal point until the region's
 * corners are covered.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ShapeBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ShapeElement;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.LinkedList;
import java.util.List;

class RadialShading extends ShapeBase {
    /**
     * The setters write the incoming coordinates into this field's own instance rather than
     * storing the caller's reference, so the field object never changes.
     */
    private PointF center = PointF.Empty.Clone();
    private PointF focalPoint = PointF.Empty.Clone();
    private float radiusX = 0.0f;
    private float radiusY = 0.0f;
    private Color fillBrush;
    private Color strokeBrush;
    /**
     * 0 draws a single ellipse, 1 repeats the stops in the same order on every ring, and any other
     * value reverses the stop colors on even rings.
     */
    private int mode = 0;

    /**
     * All values go through the setters, so a zero radius throws IndexOutOfBoundsException and a
     * null color throws IllegalArgumentException during construction; mode stays 0.
     */
    RadialShading(PointF center, PointF focalPoint, float rx, float ry, Color fill, Color stroke) {
        super(4);
        setCenter(center.Clone());
        setFocalPoint(focalPoint.Clone());
        setRadiusX(rx);
        setRadiusY(ry);
        setFillBrush(fill);
        setStrokeBrush(stroke);
    }

    PointF getCenter() { return this.center; }

    void setCenter(PointF value) { value.CopyTo(this.center); }

    PointF getFocalPoint() { return this.focalPoint; }

    void setFocalPoint(PointF value) { value.CopyTo(this.focalPoint); }

    float getRadiusX() { return this.radiusX; }

    void setRadiusX(float value) {
        // Only an exact zero is rejected; negative radii are accepted as given.
        if (Single.IsEqual(value, 0.0f)) {
            throw new IndexOutOfBoundsException("value");
        }
        this.radiusX = value;
    }

    float getRadiusY() { return this.radiusY; }

    void setRadiusY(float value) {
        if (Single.IsEqual(value, 0.0f)) {
            throw new IndexOutOfBoundsException("value");
        }
        this.radiusY = value;
    }

    Color getFillBrush() { return this.fillBrush; }

    void setFillBrush(Color value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        this.fillBrush = value;
    }

    Color getStrokeBrush() { return this.strokeBrush; }

    void setStrokeBrush(Color value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        this.strokeBrush = value;
    }

    int getMode() { return this.mode; }

    void setMode(int value) { this.mode = value; }

    /**
     * The outline uses the bounding box center ± radius: center (10,20) with rx 5 and ry 3 gives
     * the box (5,17,10,6). Segments, coordinates, cap and join come from this shape, and the new
     * element's own scale is multiplied by the factor rather than replaced.
     */
    ShapeElement createScaledShape(float scale) {
        ShapeElement base = new ShapeElement(this.createEllipsePath(new Rectangle(this.center.getX() - this.radiusX, this.center.getY() - this.radiusY, 2.0f * this.radiusX, 2.0f * this.radiusY)), this.focalPoint.Clone());
        base.setSegments(this.getSegments());
        base.setYCoords(this.getYCoords());
        base.setXCoords(this.getXCoords());
        base.setLineCap(this.getLineCap());
        base.setLineJoin(this.getLineJoin());
        base.setScale(base.getScale() * scale);
        return base;
    }

    Bitmap renderPage(PageContent page) {
        return this.renderRegion(new BoundsVisitor().boundsOf(page.getRoot()));
    }

    Bitmap renderRegion(Rectangle region) {
        List<PathObject> outerPaths = new LinkedList<PathObject>();
        List<PathObject> innerPaths = new LinkedList<PathObject>();
        List<GradientStop[]> segments = new LinkedList<GradientStop[]>();
        if (this.mode != 0) {
            // This is the index of the last stop, not a count: with three stops it is 2.
            int segmentLength = this.getSegments().length - 1;
            // Of these four corners, the one farthest from the focal point, measured in ellipse
            // radii along its ray, decides how many rings are drawn.
            PointF[] boundary = new PointF[]{new PointF(region.getLeft(), region.getTop()), new PointF(region.getLeft(), region.getBottom()), new PointF(region.getRight(), region.getTop()), new PointF(region.getRight(), region.getBottom())};
            double maxDistance = 0.0;
            // Intersect the line from the focal point through each corner with the ellipse; the ratio of
            // the corner distance to the ellipse distance tells how many repetitions cover the region.
            for (PointF corner : boundary) {
                // This stays NaN when the line misses the ellipse, which leaves the corner out of
                // the maximum.
                PointF intersection = new PointF(Float.NaN, Float.NaN);
                // The line x = fx + (cx - fx)(y - fy)/(cy - fy) is put into ry²(x - Cx)² + rx²(y -
                // Cy)² = rx²ry², giving a quadratic in y. a1 and a2 are the squared-slope and
                // slope terms scaled by ry², a and b are its first two coefficients, and d is its
                // discriminant.
                double a1 = this.radiusY * this.radiusY * (corner.getX() - this.focalPoint.getX()) * (corner.getX() - this.focalPoint.getX()) / (corner.getY() - this.focalPoint.getY())
                        / (corner.getY() - this.focalPoint.getY());
                double a2 = this.radiusY * this.radiusY * (corner.getX() - this.focalPoint.getX()) / (corner.getY() - this.focalPoint.getY());
                double a = a1 + this.radiusX * this.radiusX;
                double b = -2.0 * a1 * this.focalPoint.getY() + 2.0 * a2 * (this.focalPoint.getX() - this.center.getX()) - 2.0F * this.radiusX * this.radiusX * this.center.getY();
                double d = b * b - 4.0 * a * (a1 * this.focalPoint.getY() * this.focalPoint.getY() + 2.0 * a2 * this.focalPoint.getY() * (this.center.getX() - this.focalPoint.getX())
                        + this.radiusY * this.radiusY * (this.focalPoint.getX() - this.center.getX()) * (this.focalPoint.getX() - this.center.getX()) + this.radiusX * this.radiusX * this.center.getY() * this.center.getY()
                        - this.radiusX * this.radiusX * this.radiusY * this.radiusY);
                // d below 0 means no crossing, d of 0 is a tangent with one root, and d above 0
                // gives two crossings. The crossing nearer the corner is kept, which is the one on
                // the corner's side when the focal point is inside the ellipse and the corner
                // outside it.
                if (d >= 0.0) {
                    double rootY = (-b + MathUtil.sqrt(d)) / 2.0 / a;
                    // Maps the y root back to x along the same line through the focal point.
                    double tempX = (corner.getX() - this.focalPoint.getX()) * (rootY - this.focalPoint.getY()) / (corner.getY() - this.focalPoint.getY()) + this.focalPoint.getX();
                    if (d > 0.0) {
                        double rootY2 = (-b - MathUtil.sqrt(d)) / 2.0 / a;
                        double tempX2 = (corner.getX() - this.focalPoint.getX()) * (rootY2 - this.focalPoint.getY()) / (corner.getY() - this.focalPoint.getY()) + this.focalPoint.getX();
                        if (MathUtil.sqrt((tempX - corner.getX()) * (tempX - corner.getX()) + (rootY - corner.getY()) * (rootY - corner.getY()))
                                < MathUtil.sqrt((tempX2 - corner.getX()) * (tempX2 - corner.getX()) + (rootY2 - corner.getY()) * (rootY2 - corner.getY()))) {
                            intersection = new PointF((float) tempX, (float) rootY);
                        } else {
                            intersection = new PointF((float) tempX2, (float) rootY2);
                        }
                    } else {
                        intersection = new PointF((float) tempX, (float) rootY);
                    }
                }
                if (!Single.IsNaN(intersection.getX())) {
                    double dist = MathUtil.sqrt((this.focalPoint.getX() - intersection.getX()) * (this.focalPoint.getX() - intersection.getX())
                            + (this.focalPoint.getY() - intersection.getY()) * (this.focalPoint.getY() - intersection.getY()));
                    // The ratio is the corner distance over the ellipse distance along one ray.
                    // For example, with the focal point at the center of a circle of radius 10 and
                    // a corner 34 away, the ratio is 3.4.
                    if (dist > 0.0) {
                        maxDistance = MathUtil.max(MathUtil.sqrt((this.focalPoint.getX() - corner.getX()) * (this.focalPoint.getX() - corner.getX())
                                + (this.focalPoint.getY() - corner.getY()) * (this.focalPoint.getY() - corner.getY())) / dist, maxDistance);
                    }
                }
            }
            // With the 3.4 ratio above, rounding gives 3 rings. A result of 1 or less skips the
            // loop, which leaves both path lists empty, so no gradient is painted.
            int steps = TypeHelper.clamp(MathUtil.Round(maxDistance), 14);
            if (steps > 1) {
                // Counts down from the outermost ring to step 1, the unscaled ellipse, so every
                // list is filled from the outer ring inward.
                for (int step = steps; step >= 1; step--) {
                    GradientStop[] oldSegments = new GradientStop[segmentLength + 1 + (step == 1 ? 0 : 1)];
                    for (int j = 0; j < segmentLength; j++) {
                        // Outside mode 1, even steps take the colors in reverse order but keep the
                        // original offsets. Every offset is divided by step, which squeezes the
                        // colors into the first 1/step of the ring.
                        if (this.mode != 1 && step % 2 != 1) {
                            oldSegments[j] = new GradientStop(this.getSegments()[segmentLength - j].getColor(), this.getSegments()[j].getOffset() / step);
                        } else {
                            oldSegments[j] = new GradientStop(this.getSegments()[j].getColor(), this.getSegments()[j].getOffset() / step);
                        }
                    }
                    if (step > 1) {
                        // The closing color at 1/step is the end the loop above did not reach: the
                        // first stop when reversed, the last stop otherwise.
                        if (this.mode != 1 && step % 2 != 1) {
                            oldSegments[oldSegments.length - 2] = new GradientStop(this.getSegments()[0].getColor(), 1.0f / step);
                        } else {
                            oldSegments[oldSegments.length - 2] = new GradientStop(this.getSegments()[segmentLength].getColor(), 1.0f / step);
                        }
                    }
                    if (step > 1) {
                        // Every ring except step 1 ends in fully transparent black at the last
                        // stop's offset; step 1 ends on the real last stop.
                        oldSegments[oldSegments.length - 1] = new GradientStop(Color.fromArgb(0, 0, 0, 0), this.getSegments()[segmentLength].getOffset());
                    } else {
                        oldSegments[oldSegments.length - 1] = new GradientStop(this.getSegments()[segmentLength].getColor(), this.getSegments()[segmentLength].getOffset());
                    }
                    // This scales the base ellipse about the focal point by step, so its center is
                    // focal + step·(center − focal). For example, center (0,0), focal (10,0) and
                    // step 3 give origin (-20,0), with radii 3·rx and 3·ry.
                    PointF origin = new PointF(this.center.getX() - (this.focalPoint.getX() - this.center.getX()) * (step - 1), this.center.getY() - (this.focalPoint.getY() - this.center.getY()) * (step - 1));
                    // The outer box is widened by 0.5 on each side, while the hole below is the
                    // previous ring's ellipse shrunk by 0.5. Neighbouring rings therefore overlap
                    // by one unit instead of meeting on a shared edge.
                    outerPaths.add(this.createEllipsePath(new Rectangle(origin.getX() - this.radiusX * step - 0.5f, origin.getY() - this.radiusY * step - 0.5f,
                            2.0f * this.radiusX * step + 1.0f, 2.0f * this.radiusY * step + 1.0f)));
                    if (step > 1) {
                        // The hole is the ellipse of step − 1 under the same scaling, the area the
                        // next, inner ring will paint.
                        PointF innerOrigin = new PointF(this.center.getX() - (this.focalPoint.getX() - this.center.getX()) * (step - 2), this.center.getY() - (this.focalPoint.getY() - this.center.getY()) * (step - 2));
                        innerPaths.add(this.createEllipsePath(new Rectangle(innerOrigin.getX() - this.radiusX * (step - 1) + 0.5f, innerOrigin.getY() - this.radiusY * (step - 1) + 0.5f,
                                2.0f * this.radiusX * (step - 1) - 1.0f, 2.0f * this.radiusY * (step - 1) - 1.0f)));
                    }
                    segments.add(oldSegments);
                }
            }
        } else {
            // Mode 0 uses the unscaled ellipse and the stops as stored, with no hole.
            outerPaths.add(this.createEllipsePath(new Rectangle(this.center.getX() - this.radiusX, this.center.getY() - this.radiusY, 2.0f * this.radiusX, 2.0f * this.radiusY)));
            segments.add(this.getSegments());
        }
        // The raster has the region's size, and each path is translated by (−region.X, −region.Y)
        // so the region's corner maps to the raster origin.
        RasterImage image = new RasterImage((int) MathUtil.Round((double) region.getWidth()), (int) MathUtil.Round((double) region.getHeight()));
        Bitmap bmp;
        try {
            DrawingContext context = new DrawingContext(image);
            try {
                MemoryStream stream = new MemoryStream();
                try {
                    // In mode 0, the translated ellipse is set as the clip and filled with the
                    // first stop's solid color before the gradient is drawn over it.
                    if (this.mode == 0) {
                        PathGeometryVisitor geometry = new PathGeometryVisitor();
                        outerPaths.get(0).accept(geometry);
                        geometry.getCurrentPath().Transform(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, -region.getX(), -region.getY()));
                        context.getContext().ClipPath(geometry.getCurrentPath(), 4);
                        context.getContext().FillRectangle(new SolidBrush(this.getSegments()[0].getColor().ToSystemColor().ToBrush()), 0.0f, 0.0f, region.getWidth(), region.getHeight());
                    }
                    // Index i is the same ring in outerPaths, segments and innerPaths.
                    for (int i = 0; i < outerPaths.size(); i++) {
                        PathGeometryVisitor geometry = new PathGeometryVisitor();
                        outerPaths.get(i).accept(geometry);
                        // The gradient is built on the untranslated path; the region offset is
                        // applied to the paint later through setTransform.
                        PatternPaint paint = new PatternPaint(geometry.getCurrentPath());
                        try {
                            // The gradient radiates from the focal point, not from the ellipse
                            // center.
                            paint.setCenterPoint(new PointF2(this.focalPoint.getX(), this.focalPoint.getY()));
                            // Copies each stop's color and offset, by index, into a PathBuffer of
                            // the same length for the paint's interpolation colors.
                            PathBuffer path = new PathBuffer(segments.get(i).length);
                            for (int j = 0; j < segments.get(i).length; j++) {
                                segments.get(i)[j].getColor().ToSystemColor().SetSegment(path.getSegments()[j]);
                                path.getValues()[j] = segments.get(i)[j].getOffset();
                            }
                            paint.setInterpolationColors(path);
                            context.getContext().Flush();
                            // innerPaths is one entry shorter because step 1 has no hole. Testing
                            // i < size − 1 keeps the index in range and sets the same step's hole
                            // as the clip for every other ring.
                            if (i < outerPaths.size() - 1) {
                                PathGeometryVisitor geometry2 = new PathGeometryVisitor();
                                innerPaths.get(i).accept(geometry2);
                                geometry2.getCurrentPath().Transform(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, -region.getX(), -region.getY()));
                                context.getContext().ClipPath(geometry2.getCurrentPath(), 4);
                            }
                            paint.setTransform(new Matrix(1.0f, 0.0f, 0.0f, 1.0f, -region.getX(), -region.getY()));
                            // The paint fills the whole raster, and the clip then in force decides
                            // where it shows.
                            context.getContext().FillRectangle(paint, 0.0f, 0.0f, region.getWidth(), region.getHeight());
                        } finally {
                            if (paint != null) {
                                paint.dispose();
                            }
                        }
                    }
                    // Encodes the raster into the memory stream, and the Bitmap is built from
                    // those bytes before the raster is disposed.
                    image.SaveAs(stream, 5);
                    byte[] imageBytes = stream.toArray();
                    bmp = new Bitmap(imageBytes);
                    // Shifts the bitmap back by the region's X and Y so it sits where the region
                    // lies, and gives it this shape's scale.
                    bmp.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, region.getX(), region.getY()));
                    bmp.setPixelFormat(4);
                    bmp.setScale(this.getScale());
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (context != null) {
                    context.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
        return bmp;
    }

    /**
     * The result is one figure of 13 points: a start point followed by four groups of three, one
     * group per quarter of the ellipse.
     */
    private PathObject createEllipsePath(Rectangle rect) {
        PathObject path = new PathObject();
        PathFigure figure = new PathFigure();
        path.add((ApsNode) figure);
        // setEllipseControlPoints writes into each element, so the array has to hold point
        // instances.
        PointF[] points = (PointF[]) Array.unbox(Array.createInstance(TypeHelper.typeOf(PointF.class), 13));
        RadialShading.setEllipseControlPoints(rect.Normalized(), points);
        figure.setPoints(points);
        return path;
    }

    /**
     * The points run from the left middle (0) over the top (3), right (6) and bottom (9) back to
     * the left middle (12). Points 1–2, 4–5, 7–8 and 10–11 are control pairs. For example, the
     * rect (0,0,100,50) gives offsets 27.61 and 13.81, so point 1 is (0, 11.19) and point 2 is
     * (22.39, 0).
     */
    private static void setEllipseControlPoints(Rectangle rect, PointF[] controlPoints) {
        // Half of the cubic Bezier circle constant, since width and height are full diameters.
        SizeF hcSize = new SizeF(rect.getWidth() * 0.2761424f, rect.getHeight() * 0.2761424f);
        PointF center = new PointF((rect.getLeft() + rect.getRight()) / 2.0f, (rect.getTop() + rect.getBottom()) / 2.0f);
        controlPoints[12].setX(rect.getLeft());
        controlPoints[11].setX(rect.getLeft());
        controlPoints[1].setX(rect.getLeft());
        controlPoints[0].setX(rect.getLeft());
        controlPoints[7].setX(rect.getRight());
        controlPoints[6].setX(rect.getRight());
        controlPoints[5].setX(rect.getRight());
        controlPoints[10].setX(center.getX() - hcSize.getWidth());
        controlPoints[2].setX(center.getX() - hcSize.getWidth());
        controlPoints[8].setX(center.getX() + hcSize.getWidth());
        controlPoints[4].setX(center.getX() + hcSize.getWidth());
        controlPoints[9].setX(center.getX());
        controlPoints[3].setX(center.getX());
        controlPoints[4].setY(rect.getTop());
        controlPoints[3].setY(rect.getTop());
        controlPoints[2].setY(rect.getTop());
        controlPoints[10].setY(rect.getBottom());
        controlPoints[9].setY(rect.getBottom());
        controlPoints[8].setY(rect.getBottom());
        controlPoints[11].setY(center.getY() + hcSize.getHeight());
        controlPoints[7].setY(center.getY() + hcSize.getHeight());
        controlPoints[5].setY(center.getY() - hcSize.getHeight());
        controlPoints[1].setY(center.getY() - hcSize.getHeight());
        controlPoints[6].setY(center.getY());
        controlPoints[12].setY(center.getY());
        controlPoints[0].setY(center.getY());
    }
}
