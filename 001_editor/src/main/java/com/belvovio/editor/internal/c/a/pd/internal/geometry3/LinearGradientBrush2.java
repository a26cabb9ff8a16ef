/*
 * Implements a linear gradient brush that turns either two points or a rectangle plus an angle or
 * mode into a bounding rectangle, an angle in degrees, start and end points and a brush transform.
 * Constructors call initFromPoints or initFromRectangle, which call reset and then
 * updateTransform. The color-stop setters (setBlend, setInterpolationColors, the triangle and
 * sigma-bell shapes) change the stop data. createPaint reads that data, choosing interpolation
 * colors first, then blend factors, then the two linear colors, and maps the wrap mode to a
 * java.awt cycle method. The interpolationColorsSet flag is shared state: while it is true,
 * getBlend returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.InvalidEnumArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GradientPaintImpl;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GradientPoints;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixHelper;
import java.awt.MultipleGradientPaint;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Brush state is kept in plain fields, and createPaint rebuilds a GradientPaintImpl from them each
 * time it runs.
 */
public final class LinearGradientBrush2 extends com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint {
    /**
     * Axis-aligned box that updateTransform scales and rotates around; its width and height must
     * be non-zero because they are used as divisors.
     */
    private Rectangle2 rectangle = new Rectangle2();
    private boolean angleScalable = false;
    /**
     * When true, createPaint uses interpolationColors ahead of blend, and getBlend returns null.
     */
    private boolean interpolationColorsSet = false;
    /**
     * Set by setBlend and cleared by the shape setters; createPaint reads blend factors only while
     * this is true.
     */
    private boolean blendEnabled = false;
    private static final double DEFAULT_ANGLE = 45.0D;
    /**
     * Gradient direction in degrees, measured the way Math.toRadians and AffineTransform.rotate
     * use it.
     */
    private double angle = 45.0D;
    private boolean gammaCorrection;
    /**
     * createPaint maps 1 and 3 to REFLECT, 4 to NO_CYCLE and every other value to REPEAT.
     */
    int wrapMode;
    private FloatPairBuffer blend;
    private PathBuffer interpolationColors;
    /**
     * Once set by setReflected, this forces REFLECT in createPaint whatever wrapMode holds.
     */
    private boolean reflected = false;
    /**
     * Both init methods place these on the top edge of the rectangle, from its left corner to its
     * right corner; the gradient direction comes from the transform, not from these points.
     */
    private PointF2 startPoint = new PointF2(0.0F, 0.0F);
    private PointF2 endPoint = new PointF2(0.0F, 0.0F);

    private Color2 startColor = new Color2();
    private Color2 endColor = new Color2();
    /**
     * Passed to GradientPaintImpl; the shape methods set them, and createPaint resets them to 1
     * whenever it builds custom stops.
     */
    float focus = 1.0F;
    float scale = 1.0F;

    /**
     * Holds the last paint built by createPaint; setters that change colors or stops set it back
     * to null.
     */
    private GradientPaintImpl cachedPaint = null;

    /**
     * Builds the stop positions and colors, starting from a two-stop default of start color at 0
     * and end color at 1. A custom branch replaces the default only if its stop data is present.
     * Color components are masked with 0xFF so signed bytes become 0–255.
     */
    @Override
    protected java.awt.Paint createPaint() {
        float[] positions = new float[]{0.0f, 1.0f};
        java.awt.Color[] colors = new java.awt.Color[]{
                new java.awt.Color(startColor.getRed() & 0xFF,
                        startColor.getGreen() & 0xFF,
                        startColor.getBlue() & 0xFF,
                        startColor.getAlpha() & 0xFF),
                new java.awt.Color(endColor.getRed() & 0xFF,
                        endColor.getGreen() & 0xFF,
                        endColor.getBlue() & 0xFF,
                        endColor.getAlpha() & 0xFF)
        };

        // Explicit interpolation colors take precedence. Positions come from the values array and
        // colors from the segments array, in order.
        if (interpolationColorsSet &&
                interpolationColors.getSegments() != null &&
                interpolationColors.getSegments().length > 0) {
            positions = new float[interpolationColors.getValues().length];
            colors = new java.awt.Color[interpolationColors.getSegments().length];

            for (int i = 0; i < interpolationColors.getValues().length; i++) {
                positions[i] = interpolationColors.getValues()[i];
            }

            for (int i = 0; i < interpolationColors.getSegments().length; i++) {
                Color2 color = interpolationColors.getSegments()[i];
                colors[i] = new java.awt.Color(color.getRed() & 0xFF,
                        color.getGreen() & 0xFF,
                        color.getBlue() & 0xFF,
                        color.getAlpha() & 0xFF);
            }
            // Custom stops already carry the shape, so focus and scale go back to 1 before they
            // reach GradientPaintImpl.
            this.focus = 1;
            this.scale = 1;
            this.blendEnabled = false;
        } else if (blendEnabled && getBlend() != null && getBlend().getYs().length > 2) {
            positions = new float[getBlend().getXs().length];
            colors = new java.awt.Color[getBlend().getYs().length];

            for (int i = 0; i < getBlend().getXs().length; i++) positions[i] = getBlend().getXs()[i];

            // colors alternate between being measured from the end color and from the start color
            boolean flag = false;

            // Per-channel differences, end minus start. For example, start alpha 0 and end alpha
            // 255 give a = 255.
            float a = (endColor.getAlpha() & 0xFF) - (startColor.getAlpha() & 0xFF);
            float r = (endColor.getRed() & 0xFF) - (startColor.getRed() & 0xFF);
            float g = (endColor.getGreen() & 0xFF) - (startColor.getGreen() & 0xFF);
            float b = (endColor.getBlue() & 0xFF) - (startColor.getBlue() & 0xFF);

            // Each factor becomes a color. The two formulas are algebraically equal (start + d·p
            // equals end − d·(1 − p)), so both give the start channel plus the difference times
            // the factor before truncation to int. For example, with d = 255 and p = 0.5 both give
            // 127.
            for (int i = 0; i < getBlend().getYs().length; i++) {
                float position = getBlend().getYs()[i];
                try {
                    colors[i] = Color2.toColor(flag ?
                            Color2.fromArgb(
                                    (int) ((startColor.getAlpha() & 0xFF) + a * position),
                                    (int) ((startColor.getRed() & 0xFF) + r * position),
                                    (int) ((startColor.getGreen() & 0xFF) + g * position),
                                    (int) ((startColor.getBlue() & 0xFF) + b * position)) :
                            Color2.fromArgb(
                                    (int) ((endColor.getAlpha() & 0xFF) - a * (1 - position)),
                                    (int) ((endColor.getRed() & 0xFF) - r * (1 - position)),
                                    (int) ((endColor.getGreen() & 0xFF) - g * (1 - position)),
                                    (int) ((endColor.getBlue() & 0xFF) - b * (1 - position))));
                } catch (Exception e) {
                }
                flag = !flag;
            }
            focus = 1;
            scale = 1;
        }

        // REPEAT is the default when no other case below matches.
        MultipleGradientPaint.CycleMethod wrapModes = MultipleGradientPaint.CycleMethod.REPEAT;
        if (reflected || wrapMode == 1 || wrapMode == 3) {
            wrapModes = MultipleGradientPaint.CycleMethod.REFLECT;
        } else if (wrapMode == 4) {
            wrapModes = MultipleGradientPaint.CycleMethod.NO_CYCLE;
        }

        // Start and end points are passed in untransformed user space; the brush transform is
        // applied inside BasePaint, not here.
        cachedPaint = new GradientPaintImpl(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(),
                positions, colors, wrapModes,
                focus,
                scale
        );

        return cachedPaint;
    }

    /**
     * Sets a one-way flag; no method shown clears it.
     */
    void setReflected() {
        this.reflected = true;
    }

    /**
     * Restores the neutral blend of a single factor 1 at position 0.
     */
    private void resetBlend() {
        this.blend = new FloatPairBuffer(1);
        this.blend.forceYs(new float[]{1.0F});
        this.blend.forceXs(new float[]{0.0F});
    }

    /**
     * Maps a mode to an angle: 1 gives 90°, 2 gives 45°, 3 gives 135°, and 0 or any other value
     * gives 0°.
     */
    private double angleForMode(int mode) {
        switch (mode) {
            case 1:
                return 90.0D;
            case 2:
                return 45.0D;
            case 3:
                return 135.0D;
        }
        return 0.0D;
    }

    /**
     * Returns every direction-related field to its default, with an identity transform and an
     * empty interpolation buffer. Both init methods call this first, so earlier transforms do not
     * build up.
     */
    private void reset() {
        this.wrapMode = 0;
        this.setTransform(new Matrix2());
        this.rectangle = new Rectangle2();
        this.gammaCorrection = false;
        this.angle = DEFAULT_ANGLE;
        this.angleScalable = false;
        this.interpolationColors = new PathBuffer(0);
        this.resetBlend();
    }

    /**
     * Rotates the current transform by angle around the rectangle's center and stretches it so the
     * rotated gradient band still spans the whole rectangle. When angleScalable is set, it instead
     * maps the rectangle onto a skewed parallelogram.
     */
    private void updateTransform() {
        Point2D[] dstPts = {
                new Point2D.Double(0, 0),
                new Point2D.Double(0, 0),
                new Point2D.Double(0, 0)

        };
        Rectangle2D rect = new Rectangle2D.Double(getRectangle().getX(),
                getRectangle().getY(),
                getRectangle().getWidth(),
                getRectangle().getHeight());

        double rad = Math.toRadians(this.angle);
        double cosAngle = Math.cos(rad), sinAngle = Math.sin(rad),
                absCosAngle = Math.abs(cosAngle), absSinAngle = Math.abs(sinAngle);
        // sx and sy are the rotated box's extent divided by the original size. For a 200×100 box
        // at 30°, sx = (0.866·200 + 0.5·100)/200 ≈ 1.116 and sy = (0.5·200 + 0.866·100)/100 ≈
        // 1.866.
        double px = rect.getX() + rect.getWidth() / 2.0, py = rect.getY() + rect.getHeight() / 2.0,
                sx = (absCosAngle * rect.getWidth() + absSinAngle * rect.getHeight()) / rect.getWidth(), sy =
                (absSinAngle * rect.getWidth() + absCosAngle * rect.getHeight()) / rect.getHeight();

        // The steps are concatenated in code order, so a point is first moved to the center, then
        // scaled, then rotated, then moved back, and all of that is applied after any existing
        // transform.
        AffineTransform af = this.getTransform().getTransform();
        af.translate(px, py);
        af.rotate(rad);
        af.scale(sx, sy);
        af.translate(-px, -py);

        // The rotate-and-scale matrix is stored first; the skew branch below may replace it.
        this.setTransform(new Matrix2(af));
        // The skew path is skipped when the angle is a multiple of 90°, because tan would be zero
        // or infinite in the slope k.
        if (this.angleScalable && !(MatrixHelper.isNearZero(cosAngle) || MatrixHelper.isNearZero(sinAngle))) {
            double right = rect.getX() + rect.getWidth(), bottom = rect.getY() + rect.getHeight();

            dstPts[0].setLocation(rect.getX(), rect.getY());
            dstPts[1].setLocation(right, rect.getY());
            dstPts[2].setLocation(rect.getX(), bottom);

            // The top-left, top-right and bottom-left corners are pushed through the rotation.
            // Each branch then moves one coordinate of each point so that it lies on a line of
            // slope k through a rectangle corner.
            MatrixHelper.transformPoints(af, dstPts);
            double k;
            // There is one branch per quadrant of the angle, each with its own corners. k is the
            // negative reciprocal of tan scaled by width/height; for example, a square at 45°
            // gives k = −1.
            if ((sinAngle > 0.0D) && (cosAngle > 0.0D)) {
                k = -1.0D / (rect.getWidth() / rect.getHeight() * Math.tan(rad));

                dstPts[0].setLocation(dstPts[0].getX(), k * (dstPts[0].getX() - rect.getX()) + rect.getY());

                dstPts[1].setLocation((dstPts[1].getY() - bottom) / k + right, dstPts[1].getY());

                dstPts[2].setLocation((dstPts[2].getY() - rect.getY()) / k + rect.getX(), dstPts[2].getY());
            } else if ((sinAngle > 0.0D) && (cosAngle < 0.0D)) {
                k = -1.0D / (rect.getWidth() / rect.getHeight() * Math.tan(rad - Math.PI / 2.0D));

                dstPts[0].setLocation((dstPts[0].getY() - bottom) / k + right, dstPts[0].getY());

                dstPts[1].setLocation(dstPts[1].getX(), k * (dstPts[1].getX() - right) + bottom);

                dstPts[2].setLocation(dstPts[2].getX(), k * (dstPts[2].getX() - rect.getX()) + rect.getY());
            } else if ((sinAngle < 0.0D) && (cosAngle < 0.0D)) {
                k = -1.0D / (rect.getWidth() / rect.getHeight() * Math.tan(rad));

                dstPts[0].setLocation(dstPts[0].getX(), k * (dstPts[0].getX() - right) + bottom);

                dstPts[1].setLocation((dstPts[1].getY() - rect.getY()) / k + rect.getX(), dstPts[1].getY());

                dstPts[2].setLocation((dstPts[2].getY() - bottom) / k + right, dstPts[2].getY());
            } else {
                k = -1.0D / (rect.getWidth() / rect.getHeight() * Math.tan(rad - 3 * Math.PI / 2.0D));

                dstPts[0].setLocation((dstPts[0].getY() - rect.getY()) / k + rect.getX(), dstPts[0].getY());

                dstPts[1].setLocation(dstPts[1].getX(), k * (dstPts[1].getX() - rect.getX()) + rect.getY());

                dstPts[2].setLocation(dstPts[2].getX(), k * (dstPts[2].getX() - right) + bottom);
            }

            // The final transform maps the rectangle onto the three adjusted points, giving a
            // parallelogram.
            this.setTransform(new Matrix2(
                    new Rectangle2((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight()),
                    new PointF2[]{
                            new PointF2((float) dstPts[0].getX(), (float) dstPts[0].getY()),
                            new PointF2((float) dstPts[1].getX(), (float) dstPts[1].getY()),
                            new PointF2((float) dstPts[2].getX(), (float) dstPts[2].getY())
                    }));
        }
    }

    /**
     * Derives a normalized bounding box and an angle from two points. For example, (0,0)→(10,10)
     * gives 45°, (10,0)→(0,10) gives 135°, and (0,10)→(10,0) gives 315°.
     */
    private void initFromPoints(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2, int mode) {
        if ((point1 == null) || (point2 == null)) {

            throw new ArgumentException2("Argument of 'point1' or 'point2' is invalid");
        }
        this.reset();
        // Tolerance for treating the width or height as zero.
        double eps = 0.00001F;
        double angle = 0.0D;

        this.wrapMode = mode;
        this.startColor = Color2.fromArgb(color1.toArgb());
        this.endColor = Color2.fromArgb(color2.toArgb());

        this.angleScalable = false;

        // Signed extents first; a negative value means point2 lies left of or above point1, so
        // point2 supplies the box origin.
        this.rectangle.setWidth(point2.getX() - point1.getX());
        this.rectangle.setHeight(point2.getY() - point1.getY());

        this.rectangle.setX(this.rectangle.getWidth() < 0.0D ? point2.getX() : point1.getX());
        this.rectangle.setY(this.rectangle.getHeight() < 0.0D ? point2.getY() : point1.getY());

        boolean negWidth = false;
        boolean negHeight = false;

        if (this.rectangle.getWidth() < 0.0D) {
            this.rectangle.setWidth(-this.rectangle.getWidth());
            negWidth = true;
        }
        if (this.rectangle.getHeight() < 0.0D) {
            this.rectangle.setHeight(-this.rectangle.getHeight());
            negHeight = true;
        }

        // For a horizontal line, the box becomes a square centered on the line. For example,
        // (10,20)→(0,20) gives x = 0, width 10, height 10, y = 15 and angle 180°.
        if ((this.rectangle.getHeight() >= -eps) && (this.rectangle.getHeight() <= eps)) {
            this.rectangle.setHeight(this.rectangle.getWidth());
            this.rectangle.setY(this.rectangle.getY() - this.rectangle.getHeight() / 2.0F);

            angle = negWidth ? 180.0D : 0.0D;
        } else if ((this.rectangle.getWidth() >= -eps) && (this.rectangle.getWidth() <= eps)) {
            this.rectangle.setWidth(this.rectangle.getHeight());
            this.rectangle.setX(this.rectangle.getX() - this.rectangle.getWidth() / 2.0F);

            angle = negHeight ? 270.0D : 90.0D;
        } else {
            // General case: atan gives 0–90° from the absolute extents, and the sign flags then
            // mirror it into the correct quadrant.
            angle = Math.toDegrees(Math.atan(this.rectangle.getHeight() / this.rectangle.getWidth()));
            if (negWidth) {
                angle = 180.0D - angle;
            }
            if (negHeight) {
                angle = 360.0D - angle;
            }
        }

        this.angle = angle;

        // The endpoints lie along the top edge; the angle is carried only by the transform that
        // updateTransform builds next.
        this.startPoint.setX(this.rectangle.getX());
        this.startPoint.setY(this.rectangle.getY());
        this.endPoint.setX(this.rectangle.getX() + this.rectangle.getWidth());
        this.endPoint.setY(this.rectangle.getY());

        this.updateTransform();
    }

    /**
     * Reduces the angle with %, which keeps its sign, so −30 stays −30 and 400 becomes 40. NaN
     * becomes 0. The rectangle is stored as a copy.
     */
    private void initFromRectangle(Rectangle2 rectangle2, Color2 color1, Color2 color2, double angle, boolean angleScalable, int mode) {
        this.reset();

        this.wrapMode = mode;
        this.startColor = Color2.fromArgb(color1.toArgb());
        this.endColor = Color2.fromArgb(color2.toArgb());

        if (!Double.isNaN(angle)) {
            this.angle = (angle % 360.0D);
        } else {
            this.angle = 0.0D;
        }
        this.angleScalable = angleScalable;

        this.startPoint.setX(rectangle2.getX());
        this.startPoint.setY(rectangle2.getY());
        this.endPoint.setX(rectangle2.getX() + rectangle2.getWidth());
        this.endPoint.setY(rectangle2.getY());
        this.rectangle = rectangle2.copy();

        this.updateTransform();
    }

    /**
     * Rejects exact zeros only, since updateTransform divides by the width and height.
     */
    private void validateRectangle(Rectangle2 rectangle) {
        if ((rectangle.getWidth() == 0.0D) || (rectangle.getHeight() == 0.0D)) {
            throw new ArgumentException2("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Resolves both points to float form and initializes with wrap mode 0 in every branch, then
     * clears any cached paint.
     */
    private LinearGradientBrush2(GradientPoints point1, GradientPoints point2, Color2 color1, Color2 color2) {
        Point2 pa = GradientPoints.getPoint(point1);
        Point2 pb = GradientPoints.getPoint(point2);

        Point2 pap = GradientPoints.getOtherPoint(point1);
        Point2 pbp = GradientPoints.getOtherPoint(point2);

        PointF2 paf = GradientPoints.getPointF(point1);
        PointF2 pbf = GradientPoints.getPointF(point2);

        if (!pa.equals(pb)) {
            this.initFromPoints(paf, pbf, color1.copy(), color2.copy(), 0);
        } else {
            if (!pap.equals(pbp)) {
                this.initFromPoints(paf, pbf, color1.copy(), color2.copy(), 0);
            } else {
                this.initFromPoints(GradientPoints.getPointF(point1), GradientPoints.getPointF(point2), color1.copy(), color2.copy(), 0);
            }
        }
        cachedPaint = null;
    }

    /**
     * The colors are copied here and again inside the private constructor, so later changes to the
     * caller's Color2 objects do not reach the brush.
     */
    public LinearGradientBrush2(Point2 point1, Point2 point2, Color2 color1, Color2 color2) {
        this(GradientPoints.of(point1), GradientPoints.of(point2), color1.copy(), color2.copy());
    }

    public LinearGradientBrush2(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2) {
        this(GradientPoints.of(point1), GradientPoints.of(point2), color1.copy(), color2.copy());
    }

    /**
     * Angle overloads without the flag default angleScalable to false.
     */
    public LinearGradientBrush2(Rectangle3 rect, Color2 color1, Color2 color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    public LinearGradientBrush2(Rectangle2 rect, Color2 color1, Color2 color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    /**
     * The Rectangle3 is converted to a Rectangle2 and checked before use.
     */
    public LinearGradientBrush2(Rectangle3 rect, Color2 color1, Color2 color2, float angle, boolean is) {
        Rectangle2 rect0 = Rectangle2.fromRectangle(rect);
        this.validateRectangle(rect0);
        this.rectangle = rect0;
        this.initFromRectangle(rect0, color1, color2, angle, is, 0);
    }

    public LinearGradientBrush2(Rectangle2 rect, Color2 color1, Color2 color2, float angle, boolean is) {
        this.validateRectangle(rect);
        this.initFromRectangle(rect, color1, color2, angle, is, 0);
    }

    /**
     * Only modes 0–3 are accepted; the mode is turned into an angle by angleForMode and is not
     * stored as wrapMode.
     */
    public LinearGradientBrush2(Rectangle3 rect, Color2 color1, Color2 color2, int mode) {
        if ((mode < 0) || (mode > 3)) {
            throw new InvalidEnumArgumentException2("linearGradientMode");
        }
        this.validateRectangle(Rectangle2.fromRectangle(rect));
        this.rectangle = Rectangle2.fromRectangle(rect);
        this.initFromRectangle(this.rectangle, color1.copy(), color2.copy(), this.angleForMode(mode), false, 0);
    }

    public LinearGradientBrush2(Rectangle2 rect, Color2 color1, Color2 color2, int mode) {
        if ((mode < 0) || (mode > 3)) throw new InvalidEnumArgumentException2("linearGradientMode");
        this.validateRectangle(rect);
        this.initFromRectangle(rect.copy(), color1.copy(), color2.copy(), this.angleForMode(mode), false, 0);
    }


    /**
     * Returns a horizontal segment through the box center, sized to the box's extent along the
     * angle, then rotated about the center. For a 100×50 box, 0° gives length 100 and 90° gives
     * length 50.
     */
    PointF2[] computeRotatedEndpoints(float x0, float y0, float x3, float y3, float angleTrCenter) {
        float imgwidth = x3 - x0;
        float imgheight = y3 - y0;

        PointF2 startPt = new PointF2(x0 + imgwidth / 2, y0 + imgheight / 2);
        // The projected length is w·|cos| + h·|sin|, with the angle converted from degrees.
        float projdist = imgwidth * Math.abs((float) Math.cos(angleTrCenter * Math.PI / 180)) + imgheight * Math.abs((float) Math.sin(angleTrCenter * Math.PI / 180));
        PointF2[] pts = new PointF2[]{
                new PointF2(startPt.getX() - projdist / 2, startPt.getY()),
                new PointF2(startPt.getX() + projdist / 2, startPt.getY())};
        Matrix2 rotMatrix = new Matrix2();
        // rotateAround receives degrees, like angleTrCenter.
        rotMatrix.rotateAround(angleTrCenter, startPt.copy());
        rotMatrix.transformPoints(pts);
        return pts;

    }

    /**
     * Builds a segment through the center whose half-length is w·cos(atan2(w, h)), then rotates
     * it. For w = 3 and h = 4 this gives a half-length of 2.4 and a rotation of about 36.87°,
     * negated when isHorizontal is false.
     */
    PointF2[] computeSizedEndpoints(float x0, float y0, float x3, float y3, boolean isHorizontal) {
        float imgwidth = x3 - x0;
        float imgheight = y3 - y0;

        PointF2 startPt = new PointF2(x0 + imgwidth / 2, y0 + imgheight / 2);
        float angle = (float) Math.atan2(imgwidth, imgheight);
        float projdist = imgwidth * (float) Math.cos(angle);


        // Flipping the sign mirrors the rotation direction for the non-horizontal case.
        if (!isHorizontal) {
            angle = -angle;
        }
        PointF2[] pts = new PointF2[]{
                new PointF2(startPt.getX() - projdist, startPt.getY()),
                new PointF2(startPt.getX() + projdist, startPt.getY())};
        Matrix2 rotMatrix = new Matrix2();
        rotMatrix.rotateAround(angle * 57.29578F, startPt.copy());
        rotMatrix.transformPoints(pts);
        // Unlike computeRotatedEndpoints, this replaces the brush transform with the rotation.
        this.setTransform(rotMatrix);


        return pts;

    }

    /**
     * Returns the live blend object, not a copy, and returns null whenever interpolation colors
     * are active.
     */
    public FloatPairBuffer getBlend() {
        return this.interpolationColorsSet ? null : this.blend;
    }

    /**
     * Validates matching lengths and, when there are at least two entries, that the first position
     * is 0 and the last is 1. Each factor is then converted into an interpolated color, and the
     * result is installed as interpolation colors.
     */
    public void setBlend(FloatPairBuffer value) {
        if (value == null) {
            throw new NullReferenceException2("Value of 'value' cannot be null");
        }
        if (value.getXs().length != value.getYs().length) {
            throw new ArgumentOutOfRangeException2("Requested diapason exceeds array size");

        }
        if (value.getXs().length > 1) {
            if ((value.getXs()[0] != 0) || (value.getXs()[(value.getXs().length - 1)] != 1)) {
                throw new ArgumentException2("Parameter's value is invalid");

            }
        }
        this.blendEnabled = true;

        this.blend = value;
        // The blend positions become the interpolation positions unchanged.
        PathBuffer pb = new PathBuffer();
        pb.setValues(value.getXs());

        Color2[] colors = new Color2[this.blend.getYs().length];

        // Colors are read before setInterpolationColors overwrites them with the first and last
        // derived colors.
        Color2 color1 = getLinearColors()[0];
        Color2 color2 = getLinearColors()[1];

        int a = (color2.getAlpha() & 0xFF) - (color1.getAlpha() & 0xFF);
        int r = (color2.getRed() & 0xFF) - (color1.getRed() & 0xFF);
        int g = (color2.getGreen() & 0xFF) - (color1.getGreen() & 0xFF);
        int b = (color2.getBlue() & 0xFF) - (color1.getBlue() & 0xFF);

        // Each color is the start color plus the difference times the factor, truncated per
        // channel. For example, black to white with factor 0.5 gives 127.
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color2.fromArgb(
                    (color1.getAlpha() & 0xFF) + (int) (a * this.blend.getYs()[i]),
                    (color1.getRed() & 0xFF) + (int) (r * this.blend.getYs()[i]),
                    (color1.getGreen() & 0xFF) + (int) (g * this.blend.getYs()[i]),
                    (color1.getBlue() & 0xFF) + (int) (b * this.blend.getYs()[i]));
        pb.setSegments(colors);
        // This sets interpolationColorsSet, so afterwards getBlend returns null and createPaint
        // takes the interpolation-colors branch.
        this.setInterpolationColors(pb);
    }

    public boolean getGammaCorrection() {
        return this.gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        this.gammaCorrection = value;
    }

    /**
     * Accessing this before any interpolation colors are set throws, rather than returning the
     * empty buffer.
     */
    public PathBuffer getInterpolationColors() {
        if (!this.interpolationColorsSet) {
            throw new ArgumentException2("Property must be set to a valid ColorBlend object to use interpolation colors. ColorBlend objects must be constructed with the same number of positions and color values. Positions must be between 0.0 and 1.0, 1.0 indicating the last element in the array.");
        }

        return this.interpolationColors;
    }

    /**
     * The first and last segment colors are copied into startColor and endColor, so
     * getLinearColors reflects the outer stops.
     */
    public void setInterpolationColors(PathBuffer value) {
        this.interpolationColorsSet = true;
        if (value == null) {
            throw new ArgumentNullException("ColorBlend");
        }
        if ((value.getSegments() == null) || (value.getSegments().length == 0)) {
            throw new ArgumentException2("ColorBlend");
        }
        this.interpolationColors = value;
        value.getSegments()[0].copyTo(startColor);
        value.getSegments()[(value.getSegments().length - 1)].copyTo(endColor);

        cachedPaint = null;
    }

    /**
     * Returns a fresh two-slot array filled through copyTo, so changes to the array do not replace
     * the brush's fields.
     */
    public Color2[] getLinearColors() {
        Color2[] buffer = ArrayFactory.newArray(Color2.class, 2);

        this.startColor.copyTo(buffer[0]);
        this.endColor.copyTo(buffer[1]);

        return buffer;
    }

    /**
     * Only indices 0 and 1 are read; a shorter array ends with ArrayIndexOutOfBoundsException.
     */
    public void setLinearColors(Color2[] value) {
        if (value == null) {
            throw new ArgumentNullException("colors");
        }
        // Each color is rebuilt from its ARGB value, so the brush does not keep the caller's
        // objects.
        this.startColor = Color2.fromArgb(value[0].toArgb());
        this.endColor = Color2.fromArgb(value[1].toArgb());

        cachedPaint = null;
    }

    /**
     * Returns the field itself, so a caller that mutates it changes what updateTransform would
     * use.
     */
    public Rectangle2 getRectangle() {
        return this.rectangle;
    }

    public Matrix2 getTransform() {
        return super.getTransform();
    }

    public void setTransform(Matrix2 value) {
        super.setTransform(value);
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    /**
     * Accepts 0–3. The value 4 is rejected by the first check with ArgumentException2 before the
     * range check runs.
     */
    public void setWrapMode(int value) {
        if (value == 4) {
            throw new ArgumentException2("Argument 'value' is invalid");
        }
        if ((value < 0) || (value > 4)) {
            throw new InvalidEnumArgumentException2("value");
        }
        this.wrapMode = value;
    }

    /**
     * Overloads without an order forward order 0 to BasePaint.
     */
    public void multiplyTransform(Matrix2 matrix) {
        super.multiply(matrix, 0);
    }

    public void multiplyTransform(Matrix2 matrix, int matrixOrder) {
        super.multiply(matrix, matrixOrder);
    }

    public void resetTransform() {
        super.resetTransform();
    }

    /**
     * The angle and order are forwarded unchanged to BasePaint.rotate.
     */
    public void rotateTransform(float angle) {
        super.rotate(angle, 0);
    }

    public void rotateTransform(float angle, int matrixOrder) {
        super.rotate(angle, matrixOrder);
    }

    public void scaleTransform(float sx, float sy) {
        super.scale(sx, sy, 0);
    }

    public void scaleTransform(float sx, float sy, int matrixOrder) {
        super.scale(sx, sy, matrixOrder);
    }

    /**
     * Scale defaults to 1.
     */
    public void setTriangleShape(float focus) {
        this.setTriangleShape(focus, 1.0F);
    }

    /**
     * Builds a piecewise-linear blend that rises from 0 to scale at focus and falls back to 0.
     * Focus 0 or 1 needs only 2 points; other values need 3. Existing interpolation colors are
     * cleared.
     */
    private boolean applyTriangleShape(float focus, float scale) {
        this.focus = focus;
        this.scale = scale;

        float[] arrayOfFloat1 = null;
        float[] arrayOfFloat2 = null;

        int cnt = 3;
        if ((focus == 0.0F) || (focus == 1.0F)) {
            cnt = 2;
        }
        // The blend arrays are reallocated only when the point count changes; otherwise they are
        // overwritten in place.
        if (this.getBlend().getXs().length != cnt) {
            arrayOfFloat1 = new float[cnt];
            if (arrayOfFloat1 == null) {
                throw new OutOfMemoryException2();
            }
            arrayOfFloat2 = new float[cnt];
            if (arrayOfFloat2 == null) {
                throw new OutOfMemoryException2();
            }
            if (this.getBlend().getXs().length != 0) {
                this.getBlend().forceYs(null);
                this.getBlend().forceXs(null);
            }
            this.getBlend().forceYs(arrayOfFloat1);
            this.getBlend().forceXs(arrayOfFloat2);
        }
        if (this.interpolationColors.getSegments().length != 0) {
            this.interpolationColors.setSegments((Color2[]) null);
            this.interpolationColors.setValues((float[]) null);

            this.interpolationColorsSet = false;
        }
        // For focus 0.5 and scale 1, the result is xs {0, 0.5, 1} and ys {0, 1, 0}. For focus 0 it
        // is xs {0, 1} and ys {scale, 0}.
        if (focus == 0.0F) {
            this.getBlend().getXs()[0] = focus;
            this.getBlend().getYs()[0] = scale;
            this.getBlend().getXs()[1] = 1.0F;
            this.getBlend().getYs()[1] = 0.0F;
        } else if (focus == 1.0F) {
            this.getBlend().getXs()[0] = 0.0F;
            this.getBlend().getYs()[0] = 0.0F;
            this.getBlend().getXs()[1] = focus;
            this.getBlend().getYs()[1] = scale;
        } else {
            this.getBlend().getXs()[0] = 0.0F;
            this.getBlend().getYs()[0] = 0.0F;
            this.getBlend().getXs()[1] = focus;
            this.getBlend().getYs()[1] = scale;
            this.getBlend().getXs()[2] = 1.0F;
            this.getBlend().getYs()[2] = 0.0F;
        }
        return true;
    }

    /**
     * Both arguments must lie in [0, 1]. blendEnabled is cleared before the shape is built.
     */
    public void setTriangleShape(float focus, float scale) {
        if ((focus < 0.0F) || (focus > 1.0F) || (scale < 0.0F) || (scale > 1.0F)) {
            throw new ArgumentException2("Parameter is invalid");
        }
        this.blendEnabled = false;
        this.applyTriangleShape(focus, scale);
        cachedPaint = null;
    }

    public void setSigmaBellShape(float focus) {
        this.setSigmaBellShape(focus, 1.0F);
    }

    /**
     * Same range checks and flag handling as setTriangleShape, but the shape follows an
     * error-function curve.
     */
    public void setSigmaBellShape(float focus, float scale) {
        if ((focus < 0.0F) || (focus > 1.0F) || (scale < 0.0F) || (scale > 1.0F))
            throw new ArgumentException2("Parameter is invalid");
        this.blendEnabled = false;
        this.applySigmaBellShape(focus, scale);
        cachedPaint = null;
    }

    /**
     * The order-less overload calls BasePaint.translate without an order argument.
     */
    public void translateTransform(float x, float y) {
        super.translate(x, y);
    }

    public void translateTransform(float x, float y, int matrixOrder) {
        super.translate(x, y, matrixOrder);
    }

    /**
     * Starts from BasePaint.copyPaint and rebuilds the mutable members. The stop arrays get new
     * array instances through clone, which copies the Color2 references rather than the Color2
     * objects.
     */
    @Override
    public Object deepClone() {
        LinearGradientBrush2 result = (LinearGradientBrush2) super.copyPaint();
        if (result.cachedPaint != null)
            result.cachedPaint = null;
        // New buffers are used so that reallocating stops on the clone cannot touch this brush's
        // buffers.
        if (this.interpolationColors != null) {
            result.interpolationColors = new PathBuffer();
            if (this.interpolationColors.getSegments() != null) {
                result.interpolationColors.setSegments(this.interpolationColors.getSegments().clone());
            }
            if (this.interpolationColors.getValues() != null) {
                result.interpolationColors.setValues(this.interpolationColors.getValues().clone());
            }
        }
        if (this.blend != null) {
            result.blend = new FloatPairBuffer();
            if (this.blend.getYs() != null) {
                result.blend.forceYs(this.blend.getYs().clone());
            }
            if (this.blend.getXs() != null) {
                result.blend.forceXs(this.blend.getXs().clone());
            }
        }
        // setLinearColors rebuilds both colors from ARGB and also clears cachedPaint on the clone.
        result.setLinearColors((Color2[]) this.getLinearColors().clone());
        result.angle = this.angle;
        result.angleScalable = this.angleScalable;

        result.rectangle = this.rectangle.copy();
        result.interpolationColorsSet = this.interpolationColorsSet;
        result.focus = this.focus;
        result.scale = this.scale;
        result.gammaCorrection = this.gammaCorrection;
        result.wrapMode = this.wrapMode;

        result.startPoint = this.startPoint.copy();
        result.endPoint = this.endPoint.copy();

        return (Object) result;
    }

    // series approximation of the error function of the normalized value
    private float erfApprox(float x, float sigma, float mu) {
        // The normalizing factor 2/√π of the error function.
        float mian = (float) (2.0D / Math.sqrt(Math.PI));
        // Standardized value z = (x − mu)/(sigma·√2); x = mu gives 0.
        float zet = (float) ((x - mu) / sigma / Math.sqrt(2.0D));

        return mian * (float) (zet - Math.pow(zet, 3.0D) / 3.0D + Math.pow(zet, 5.0D) / 10.0D - Math.pow(zet, 7.0D) / 42.0D + Math.pow(zet, 9.0D) / 216.0D - Math.pow(zet, 11.0D) / 1420.0D);
    }


    /**
     * Samples a smooth bell-shaped blend. It has 256 points when focus is 0 or 1 (one half-curve)
     * and 511 otherwise (a rising half, the peak and a falling half). Each half is normalized so
     * the far end is 0 and the focus point is scale.
     */
    private boolean applySigmaBellShape(float focus, float scale) {
        this.focus = focus;
        this.scale = scale;

        float[] arrayOfFloat1 = null;
        float[] arrayOfFloat2 = null;

        // Point counts: 256 = start + 254 samples + end; 511 = start + 254 samples + peak + 254
        // samples + end.
        int cnt = 511;
        if ((focus == 0.0F) || (focus == 1.0F)) {
            cnt = 256;
        }
        // As in the triangle shape, the arrays are reallocated only when the point count changes.
        if (this.getBlend().getXs().length != cnt) {
            arrayOfFloat1 = new float[cnt];
            if (arrayOfFloat1 == null) {
                throw new OutOfMemoryException2();
            }
            arrayOfFloat2 = new float[cnt];
            if (arrayOfFloat2 == null) {
                throw new OutOfMemoryException2();
            }
            if (this.getBlend().getXs().length != 0) {
                this.getBlend().forceYs(null);
                this.getBlend().forceXs(null);
            }
            this.getBlend().forceYs(arrayOfFloat1);
            this.getBlend().forceXs(arrayOfFloat2);
        }
        if (this.interpolationColors.getSegments().length != 0) {
            this.interpolationColors.setSegments((Color2[]) null);
            this.interpolationColors.setValues((float[]) null);
            this.interpolationColorsSet = false;
        }
        // Focus 0 is a falling curve centered at 0.5 with sigma 0.5, running from scale at x = 0
        // to 0 at x = 1.
        if (focus == 0.0F) {
            float mu = 0.5F;
            float sigma = 1.0F / 2.0F;

            float step = 0.003921569F;
            int factor = 1;
            // yo is the curve value at the zero end and delta is the range up to the peak, so
            // scale/delta·(f(x) − yo) maps the peak to scale and the far end to 0.
            float yo = 0.5F * (1.0F - erfApprox(1.0F, sigma, mu));

            float delta = 0.5F * (1.0F - erfApprox(focus, sigma, mu)) - yo;

            this.getBlend().getXs()[0] = focus;
            this.getBlend().getYs()[0] = scale;
            factor = 1;
            // The loop runs on factor, so float drift in i changes sample positions but not the
            // count; it fills indices 1–254.
            for (float i = step; factor < 255; i += step) {
                this.getBlend().getXs()[factor] = i;
                this.getBlend().getYs()[factor] = (scale / delta * (0.5F * (1.0F - erfApprox(i, sigma, mu)) - yo));
                factor++;
            }
            this.getBlend().getXs()[(cnt - 1)] = 1.0F;
            this.getBlend().getYs()[(cnt - 1)] = 0.0F;
        } else if (focus == 1.0F) {
            float mu = 0.5F;
            float sigma = 1.0F / 2.0F;
            float step = 0.003921569F;
            int factor = 1;
            // Focus 1 mirrors the previous case with a rising curve: yo is taken at 0 and delta at
            // 1.
            float yo = 0.5F * (1.0F + erfApprox(0.0F, sigma, mu));

            float delta = 0.5F * (1.0F + erfApprox(focus, sigma, mu)) - yo;

            this.getBlend().getXs()[0] = 0.0F;
            this.getBlend().getYs()[0] = 0.0F;
            factor = 1;
            for (float i = step; factor < 255; i += step) {
                this.getBlend().getXs()[factor] = i;
                this.getBlend().getYs()[factor] = (scale / delta * (0.5F * (1.0F + erfApprox(i, sigma, mu)) - yo));
                factor++;
            }
            this.getBlend().getXs()[(cnt - 1)] = focus;
            this.getBlend().getYs()[(cnt - 1)] = scale;
        } else {
            // Rising half on [0, focus]: mu = focus/2 and sigma = focus/4. For focus 0.5 this
            // gives mu 0.25, sigma 0.125 and step 0.5/255.
            float mu = focus / 2.0F;
            float sigma = focus / (2.0F * 2);
            float step = focus / 255.0F;
            int factor = 1;
            float yo = 0.5F * (1.0F + erfApprox(0.0F, sigma, mu));

            float delta = 0.5F * (1.0F + erfApprox(focus, sigma, mu)) - yo;

            this.getBlend().getXs()[0] = 0.0F;
            this.getBlend().getYs()[0] = 0.0F;
            factor = 1;
            for (float i = step; factor < 255; i += step) {
                this.getBlend().getXs()[factor] = i;
                this.getBlend().getYs()[factor] = (scale / delta * (0.5F * (1.0F + erfApprox(i, sigma, mu)) - yo));
                factor++;
            }
            // Index 255 holds the peak (focus, scale); factor then moves to 256 for the falling
            // half.
            this.getBlend().getXs()[factor] = focus;
            this.getBlend().getYs()[factor] = scale;


            // Falling half on [focus, 1], centered at (1 + focus)/2 with sigma (1 − focus)/4,
            // normalized so that x = 1 gives 0.
            mu = (1.0F + focus) / 2.0F;
            sigma = (1.0F - focus) / (2.0F * 2);
            step = (1.0F - focus) / 255.0F;

            yo = 0.5F * (1.0F - erfApprox(1.0F, sigma, mu));

            delta = 0.5F * (1.0F - erfApprox(focus, sigma, mu)) - yo;
            factor++;
            // Fills indices 256–509; index 510 is then set to (1, 0).
            for (float i = focus + step; factor < 510; i += step) {
                this.getBlend().getXs()[factor] = i;
                this.getBlend().getYs()[factor] = (scale / delta * (0.5F * (1.0F - erfApprox(i, sigma, mu)) - yo));
                factor++;
            }
            this.getBlend().getXs()[(cnt - 1)] = 1.0F;
            this.getBlend().getYs()[(cnt - 1)] = 0.0F;
        }
        return true;
    }
}
