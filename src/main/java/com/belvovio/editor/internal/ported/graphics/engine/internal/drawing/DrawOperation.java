/*
 * Builds a linear gradient paint from two points, or from a rectangle and a preset direction, and
 * hands rendering to a LinearGradientPaint2 that it creates on demand. Construction reduces the
 * input to a bounding rectangle, an angle, and a horizontal start/end pair on the rectangle's top
 * edge. computeTransform then rotates and stretches that axis about the rectangle centre and
 * stores the result as the paint matrix. Blend factors from setBlend are expanded into explicit
 * colour stops; those stops, and stops set through setColorBlend, are validated and normalized
 * before being kept in colorBlend. Each createContext call deep-clones the object and builds a
 * fresh paint from the clone's colours, stops, matrix and cycle mode, while setColors and
 * applyColorBlend clear the cached paint.
 */
package com.belvovio.editor.internal.ported.graphics.engine.internal.drawing;

import com.belvovio.editor.internal.c.a.e.internal.drawing.ArrayStorage;
import com.belvovio.editor.internal.c.a.e.internal.drawing.FloatArrayHolder;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixHelper;
import com.belvovio.editor.internal.ported.graphics.engine.internal.geometry.PointPair;
import com.belvovio.editor.internal.globalization.MathHelper;
import java.awt.MultipleGradientPaint.CycleMethod;
import com.belvovio.editor.internal.ported.graphics.engine.internal.gradient.LinearGradientPaint2;
import com.belvovio.editor.internal.raster.FontSizeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Keeps the gradient's state in fields that createPaint reads; the matrix itself lives in
 * PaintBase and is reached through getTransform and setTransform3.
 */
public final class DrawOperation extends PaintBase {
    /**
     * When true and no blend is active, createPaint passes each colour-blend stop through
     * FontSizeConverter.toLinear, and it always forwards the flag to LinearGradientPaint2.
     */
    private boolean gammaCorrection = false;
    /**
     * Selects the cycle method in createPaint: 1 or 3 reflect, 4 does not cycle, and 0 or 2
     * repeat.
     */
    int gradientMode;
    /**
     * Bounds of the gradient in user space; computeTransform rotates about its centre and scales
     * against its width and height.
     */
    private RectangleF2 rectangle = new RectangleF2();
    /**
     * When set, computeTransform replaces the rotate-and-scale matrix with one fitted to three
     * recomputed corner points, but only for angles whose sine and cosine are both non-zero.
     */
    private boolean angleAdjusted = false;
    /**
     * Set by applyColorBlend; it makes createPaint use the colorBlend stops instead of the two end
     * colours.
     */
    private boolean hasColorBlend = false;
    /**
     * Normalized stops: pens are the colours and widths their positions, running from 0 to 1.
     */
    private ArrayStorage colorBlend;
    /**
     * Blend factors (second values) at positions (first values); it is null after setColorBlend,
     * which makes getBlend return null and keeps createPaint out of its blend branch.
     */
    private FloatArrayHolder blend;
    /**
     * True after setBlend received more than one entry; while set, createPaint skips gamma
     * linearization of the stops, and it falls back to the raw factors when no colour-blend pens
     * exist.
     */
    private boolean blendActive = false;
    /**
     * Direction in degrees, applied in computeTransform as a rotation of the horizontal top-edge
     * axis.
     */
    private double angle = 45d;
    /**
     * When set, createPaint uses REFLECT regardless of gradientMode.
     */
    private boolean reflect = false;
    private boolean transformed = false;
    /**
     * Together with endPoint, spans the rectangle's top edge from left to right; the real
     * direction comes only from the matrix.
     */
    private FloatPoint startPoint = new FloatPoint(0f, 0f);
    private FloatPoint endPoint = new FloatPoint(0f, 0f);
    /**
     * Colours at fraction 0 and 1, and also the ends of every ramp built from blend factors.
     */
    private Color32 startColor = new Color32();
    private Color32 endColor = new Color32();
    /**
     * Last paint built by createBasePaint; setColors and applyColorBlend clear it.
     */
    private LinearGradientPaint2 cachedPaint = null;

    /* Get Paint object to draw gradient. */
    @Override
    protected Paint createBasePaint() {
        // createPaint resets scaleX, scaleY and blendActive on the object it receives, so it is
        // given the object returned by deepClone rather than this instance.
        cachedPaint = createPaint((DrawOperation) this.deepClone());
        return cachedPaint;
    }

    /**
     * Stretch factors forwarded to LinearGradientPaint2; createPaint sets both to 1 on its
     * argument whenever it builds stops from colorBlend or blend. These are separate from the
     * locals of the same names in computeTransform.
     */
    float scaleX = 1f;
    float scaleY = 1f;


    /**
     * Creates the gradient paint that maps the given gradient.
     *
     * @return LinearGradientPaint2 instance that maps the gradient.
     */
    private static LinearGradientPaint2 createPaint(final DrawOperation m) {
        // Default stops put the start colour at fraction 0 and the end colour at 1; each channel
        // is masked to 0..255 before the AWT Color is built.
        float[] fractions = new float[]{0.0f, 1.0f};
        Color[] colors = new Color[]{
                new Color(
                        m.startColor.getRed() & 0xff,
                        m.startColor.getGreen() & 0xff,
                        m.startColor.getBlue() & 0xff,
                        m.startColor.getAlpha() & 0xff),
                new Color(
                        m.endColor.getRed() & 0xff,
                        m.endColor.getGreen() & 0xff,
                        m.endColor.getBlue() & 0xff,
                        m.endColor.getAlpha() & 0xff)
        };
        // Colour-blend stops take precedence; after a multi-entry setBlend both flags are set, so
        // this branch handles the stops that blendToColorBlend produced.
        if ((m.hasColorBlend && m.colorBlend.getPens() != null) && (m.colorBlend.getPens().length > 0)) {
            // The two arrays are sized separately from widths and pens, which applyColorBlend has
            // already required to have equal lengths.
            fractions = new float[m.colorBlend.getWidths().length];
            colors = new Color[m.colorBlend.getPens().length];
            for (int fI = 0; fI < m.colorBlend.getWidths().length; fI++) {
                fractions[fI] = m.colorBlend.getWidths()[fI];
            }
            for (int fI = 0; fI < m.colorBlend.getPens().length; fI++) {
                Color32 tmpColor = null;
                // Linearization applies only to stops set directly through setColorBlend; stops
                // derived from blend factors keep their values because blendActive is still true
                // on m at this point.
                if (!m.blendActive && m.getGammaCorrection()) {
                    int tmpWidthBetweenColors = m.colorBlend.getPens()[fI].toArgb();
                    tmpColor = Color32.fromArgbValue(FontSizeConverter.toLinear(tmpWidthBetweenColors));
                } else {
                    tmpColor = m.colorBlend.getPens()[fI];
                }
                ;
                colors[fI] = new Color(((int) tmpColor.getRed() & 0xff),
                        ((int) tmpColor.getGreen() & 0xff),
                        ((int) tmpColor.getBlue() & 0xff),
                        ((int) tmpColor.getAlpha() & 0xff));
            }
            ;
            // The stops already encode the blend, so no extra stretch is passed, and clearing
            // blendActive affects only m.
            m.scaleX = 1f;
            m.scaleY = 1f;
            m.blendActive = false;
        } else if ((m.blendActive && m.getBlend() != null)) {
            // Fractions come from the first values and colours from the second values, one colour
            // per factor.
            fractions = new float[m.getBlend().getFirstValues().length];
            colors = new Color[m.getBlend().getSecondValues().length];
            for (int fI = 0; fI < m.getBlend().getFirstValues().length; fI++) {
                fractions[fI] = m.getBlend().getFirstValues()[fI];
            }
            ;
            boolean forward = false;
            // Differences may be negative; for example, start red 200 and end red 50 give rDiff
            // -150.
            float aDiff =  (m.endColor.getAlpha() & 0xff )  -  (m.startColor.getAlpha() & 0xff );
            float rDiff =   (m.endColor.getRed() & 0xff ) -  (m.startColor.getRed() & 0xff ) ;
            float gDiff =   (m.endColor.getGreen() & 0xff ) -  (m.startColor.getGreen() & 0xff ) ;
            float bDiff =   (m.endColor.getBlue() & 0xff ) -  (m.startColor.getBlue() & 0xff ) ;
            // With start red 0, end red 200 and k 0.25, the end-based form gives 200 - 200*0.75 =
            // 50 and the start-based form 0 + 200*0.25 = 50. The loop alternates between the two
            // forms, starting with the end-based one.
            for (int fI = 0; fI < m.getBlend().getSecondValues().length; fI++) {
                float tmpKof = m.getBlend().getSecondValues()[fI];
                // Any exception raised while building a colour is caught, leaving that entry of
                // colors unset.
                try {
                    colors[fI] = (Color32.toAwtColorOf((forward ? Color32.fromArgb(
                                                            (int)((m.startColor.getAlpha() & 0xff ) + aDiff*tmpKof),
                                                            (int)((m.startColor.getRed() & 0xff ) + rDiff*tmpKof),
                                                            (int)((m.startColor.getGreen() & 0xff ) + gDiff*tmpKof),
                                                            (int)((m.startColor.getBlue() & 0xff ) + bDiff*tmpKof)) :
                                                            Color32.fromArgb(
                                                            (int)(((m.endColor.getAlpha() & 0xff ) - aDiff*(1f-tmpKof))),
                                                            (int)(((m.endColor.getRed() & 0xff ) - rDiff*(1f-tmpKof))),
                                                            (int)(((m.endColor.getGreen() & 0xff ) - gDiff*(1f-tmpKof))),
                                                            (int)(((m.endColor.getBlue() & 0xff ) - bDiff*(1f-tmpKof)))
                                                            )))) ;
                }
                catch (Exception ex) { };
                forward = !forward;
            }
            m.scaleX = 1f;
            m.scaleY = 1f;
        }
        // REPEAT applies when neither condition below holds, as for gradientMode 0 or 2 without
        // reflect.
        CycleMethod cycle = CycleMethod.REPEAT;
        if (m.reflect ||
                (m.gradientMode == 1) ||
                (m.gradientMode == 3)) {
            cycle = CycleMethod.REFLECT;
        } else if (m.gradientMode == 4) {
            cycle = CycleMethod.NO_CYCLE;
        }
        FloatPoint start = m.startPoint.copy();
        FloatPoint end = m.endPoint.copy();

        // The matrix from computeTransform becomes the paint transform, turning the horizontal
        // top-edge axis into the gradient's actual direction.
        return new LinearGradientPaint2(start.getX(), start.getY(),
                end.getX(), end.getY(), fractions, colors, cycle,
                m.scaleX, m.scaleY,
                m.gammaCorrection,
                m.getTransform().getTransform());
    }


    /**
     * Creates and returns a context used to generate the data ready for
     * rendering.
     *
     * @param colorModel   the preferred {@code ColorModel} which represents
     *                     most conveniently the color values of the graphics device
     *                     on which rendering is performed.
     * @param deviceBounds the device space bounding box of the graphics primitive
     *                     being rendered.
     * @param userBounds   the user space bounding box of the graphics primitive
     *                     being rendered.
     * @param transform    the {@code AffineTransform} from user space into
     *                     device space.
     * @param hints        the set of hints that the context object can use to choose
     *                     between rendering alternatives.
     * @return the {@code PaintContext} for generating color patterns.
     * @see PaintContext
     * @see ColorModel
     * @see Rectangle
     * @see Rectangle2D
     * @see AffineTransform
     * @see RenderingHints
     */
    @Override
    public PaintContext createContext(
            final ColorModel colorModel,
            final Rectangle deviceBounds,
            final Rectangle2D userBounds, final AffineTransform transform,
            final RenderingHints hints) {

        /* Get Paint object to draw gradient */
        final Paint paint = createBasePaint();

        /* Return paint context */
        return paint.createContext(colorModel, deviceBounds, userBounds, transform, hints);
    }

    public boolean getTransformed() {
        return transformed;
    }


    /**
     * Maps a preset mode to an angle: 1 gives 90 (vertical), 2 gives 45, 3 gives 135, and 0 or any
     * other value gives 0 (horizontal).
     */
    private double angleForMode(int mode) {
        switch (mode) {
            case 1: {
                return 90d;
            }
            case 2: {
                return 45d;
            }
            case 3: {
                return 135d;
            }
            default: {
                return 0d;
            }
        }
    }

    /**
     * Restores defaults before each initialization: a new matrix, 45 degrees, an empty colour
     * blend and a one-entry blend. It leaves hasColorBlend and blendActive as they were.
     */
    private void reset() {
        gradientMode = 0;
        setTransform3(new Matrix2());
        rectangle = new RectangleF2();
        gammaCorrection = false;
        angle = 45d;
        angleAdjusted = false;
        // A zero-length colour blend; createPaint reads it only when hasColorBlend is set.
        colorBlend = new ArrayStorage(0);
        initDefaultBlend();
    }

    /**
     * Holds one factor of 1 at position 1; because it has a single entry, blendActive is not
     * changed by it.
     */
    private void initDefaultBlend() {
        blend = new FloatArrayHolder(1);
        blend.forceSecondValues(new float[]{1.0f});
        blend.forceFirstValues(new float[]{1.0f});
    }

    /**
     * Computes the matrix that turns the horizontal top-edge gradient into one at angle degrees
     * that covers the whole rectangle.
     */
    private void computeTransform() {
        AffineTransform ellipseTransform = null;
        Point2D[] touchPoints = new Point2D[]{new Point2D.Double(0d, 0d),
                new Point2D.Double(0d, 0d),
                new Point2D.Double(0d, 0d),};
        Rectangle2D bounds = new Rectangle2D.Double(this.getRectangle().getX(), this.getRectangle().getY(), this.getRectangle().getWidth(), this.getRectangle().getHeight());
        double angleInRadiansV = Math.toRadians(angle);
        double cosAngle = Math.cos(angleInRadiansV);
        double sinAngle = Math.sin(angleInRadiansV);
        double cosAngleAbs = Math.abs(cosAngle);
        double sinAngleAbs = Math.abs(sinAngle);
        double cX = bounds.getX() + bounds.getWidth() / 2d;
        double cY = bounds.getY() + bounds.getHeight() / 2d;
        // Stretches the rotated axis so it spans the rectangle's projection. For width 100 and
        // height 50 at 90 degrees, scaleX = 50/100 = 0.5 and scaleY = 100/50 = 2; at 0 degrees
        // both are 1.
        double scaleX = (cosAngleAbs * bounds.getWidth() + sinAngleAbs * bounds.getHeight()) / bounds.getWidth();
        double scaleY = (sinAngleAbs * bounds.getWidth() + cosAngleAbs * bounds.getHeight()) / bounds.getHeight();
        // The current paint matrix is the base, so the steps below compose onto it; during
        // construction reset has just stored a new Matrix2.
        ellipseTransform = getTransform().getTransform();
        // Translating to the centre, rotating and scaling, then translating back makes rotation
        // and stretch happen about the rectangle centre rather than the origin.
        ellipseTransform.translate(cX, cY);
        ellipseTransform.rotate(angleInRadiansV);
        ellipseTransform.scale(scaleX, scaleY);
        ellipseTransform.translate(-cX, -cY);
        setTransform3(Matrix2.wrap(ellipseTransform));
        // Runs only when angleAdjusted is set and the angle is off the axes; axis-aligned angles
        // keep the plain rotate-and-scale matrix.
        if (angleAdjusted && !MatrixHelper.isNearZero(cosAngle) && !MatrixHelper.isNearZero(sinAngle)) {
            AffineTransform usedMatrix = ellipseTransform;
            double xR = bounds.getX() + bounds.getWidth();
            double yB = bounds.getY() + bounds.getHeight();
            // The top-left, top-right and bottom-left corners define the parallelogram passed to
            // Matrix2 below.
            touchPoints[0].setLocation(bounds.getX(), bounds.getY());
            touchPoints[1].setLocation(xR, bounds.getY());
            touchPoints[2].setLocation(bounds.getX(), yB);
            MatrixHelper.transformPoints(usedMatrix, touchPoints);
            // The four branches cover the open quadrants 0-90, 90-180, 180-270 and 270-360
            // degrees. In each, koef is a slope scaled by the aspect ratio; one coordinate of
            // every mapped corner is kept, and the other is recomputed from a line of slope koef
            // through a rectangle corner.
            if (sinAngle > 0d && cosAngle > 0d) {
                // For a square at 45 degrees, tan is 1 and koef is -1.
                double koef = -1d / (bounds.getWidth() / bounds.getHeight() * Math.tan(angleInRadiansV));
                touchPoints[0].setLocation(touchPoints[0].getX(), (touchPoints[0].getX() - bounds.getX()) * koef + bounds.getY());
                touchPoints[1].setLocation((touchPoints[1].getY() - yB) / koef + xR, touchPoints[1].getY());
                touchPoints[2].setLocation((touchPoints[2].getY() - bounds.getY()) / koef + bounds.getX(), touchPoints[2].getY());
            } else if (sinAngle > 0d && cosAngle < 0d) {
                double koef = -1d / ((bounds.getWidth() / bounds.getHeight()) * Math.tan(angleInRadiansV - Math.PI / 2d));
                touchPoints[0].setLocation((touchPoints[0].getY() - yB) / koef + xR, touchPoints[0].getY());
                touchPoints[1].setLocation(touchPoints[1].getX(), (touchPoints[1].getX() - xR) * koef + yB);
                touchPoints[2].setLocation(touchPoints[2].getX(), (touchPoints[2].getX() - bounds.getX()) * koef + bounds.getY());
            } else if (sinAngle < 0d && cosAngle < 0d) {
                double koef = -1d / (bounds.getWidth() / bounds.getHeight() * Math.tan(angleInRadiansV));
                touchPoints[0].setLocation(touchPoints[0].getX(), (touchPoints[0].getX() - xR) * koef + yB);
                touchPoints[1].setLocation((touchPoints[1].getY() - bounds.getY()) / koef + bounds.getX(), touchPoints[1].getY());
                touchPoints[2].setLocation((touchPoints[2].getY() - yB) / koef + xR, touchPoints[2].getY());
            } else {
                double koef = -1d / ((bounds.getWidth() / bounds.getHeight()) * Math.tan(angleInRadiansV - 3d * Math.PI / 2d));
                touchPoints[0].setLocation((touchPoints[0].getY() - bounds.getY()) / koef + bounds.getX(), touchPoints[0].getY());
                touchPoints[1].setLocation(touchPoints[1].getX(), (touchPoints[1].getX() - bounds.getX()) * koef + bounds.getY());
                touchPoints[2].setLocation(touchPoints[2].getX(), (touchPoints[2].getX() - xR) * koef + yB);
            }
            // The stored matrix is rebuilt from the bounds and the three adjusted points,
            // replacing the rotate-and-scale matrix set just above.
            setTransform3(new Matrix2(new RectangleF2((float) bounds.getX(), (float) bounds.getY(), (float) bounds.getWidth(), (float) bounds.getHeight()),
                    new FloatPoint[]{new FloatPoint((float) touchPoints[0].getX(), (float) touchPoints[0].getY()),
                            new FloatPoint((float) touchPoints[1].getX(), (float) touchPoints[1].getY()),
                            new FloatPoint((float) touchPoints[2].getX(), (float) touchPoints[2].getY())}));
        }
    }

    /**
     * Derives the rectangle, angle and axis from two points. The rectangle is the box spanned by
     * the points, and xd and yd record whether x or y decreases from point1 to point2.
     */
    private void initFromPoints(FloatPoint point1, FloatPoint point2, Color32 color1, Color32 color2, int wrapMode) {
        int xd = 0;
        int yd = 0;
        // Widths or heights within this tolerance count as zero.
        double smallValue = 0.00001f;
        if ((point1 == null) || (point2 == null)) {
            throw new ArgumentException("Argument of \'point1\' or \'point2\' is invalid");
        }
        reset();
        this.gradientMode = wrapMode;
        // Colours are rebuilt from their packed ARGB values, so this object holds its own Color32
        // instances.
        startColor = Color32.fromArgbValue(color1.toArgb());
        endColor = Color32.fromArgbValue(color2.toArgb());
        angleAdjusted = false;
        rectangle.setWidth(point2.getX() - point1.getX());
        rectangle.setHeight(point2.getY() - point1.getY());
        // Example: point1 (110, 20) and point2 (10, 60) give width -100 and height 40, so x is 10
        // and y is 20; the width is then made positive and xd set.
        rectangle.setX(rectangle.getWidth() < 0 ? point2.getX() : point1.getX());
        rectangle.setY(rectangle.getHeight() < 0 ? point2.getY() : point1.getY());
        if (rectangle.getWidth() < 0) {
            xd = 1;
            rectangle.setWidth(-rectangle.getWidth());
        }
        if (rectangle.getHeight() < 0) {
            yd = 1;
            rectangle.setHeight(-rectangle.getHeight());
        }
        // For a horizontal line, the height takes the width and the box is centred vertically on
        // the line. For example, (10, 20) to (110, 20) gives a 100 by 100 box at y -30 with angle
        // 0, or 180 when the line runs leftwards.
        if (rectangle.getHeight() >= -smallValue && rectangle.getHeight() <= smallValue) {
            rectangle.setHeight(rectangle.getWidth());
            rectangle.setY(rectangle.getY() - rectangle.getHeight() / 2);
            angle = (xd != 0 ? 180d : 0d);
        } else if (rectangle.getWidth() >= -smallValue && rectangle.getWidth() <= smallValue) {
            rectangle.setWidth(rectangle.getHeight());
            rectangle.setX(rectangle.getX() - rectangle.getWidth() / 2);
            angle = (yd != 0 ? 270d : 90d);
        } else {
            // From (0,0) to (100,100), atan(1) gives 45. To (-100,100), xd turns this into 135; to
            // (-100,-100), both flags give 360 - 135 = 225; to (100,-100), yd gives 315.
            double angleInDegrees = Math.toDegrees(Math.atan(rectangle.getHeight() / rectangle.getWidth()));
            if (xd != 0) {
                angleInDegrees = 180d - angleInDegrees;
            }
            if (yd != 0) {
                angleInDegrees = 360d - angleInDegrees;
            }
            angle = angleInDegrees;
        }
        // The axis runs along the top edge; the direction comes entirely from the matrix computed
        // next.
        startPoint.setX(rectangle.getX());
        startPoint.setY(rectangle.getY());
        endPoint.setX(rectangle.getX() + rectangle.getWidth());
        endPoint.setY(rectangle.getY());
        computeTransform();
    }

    /**
     * Sets up the gradient over the given rectangle at the given angle.
     */
    private void initFromRectangle(RectangleF2 rectangle, Color32 color1, Color32 color2, double angl, boolean adjust, int wrapMode) {
        // Follows the same layout as initFromPoints but takes the angle as given; the rectangle's
        // coordinates seed the axis, and a copy of it is stored.
        reset();
        this.gradientMode = wrapMode;
        startColor = Color32.fromArgbValue(color1.toArgb());
        endColor = Color32.fromArgbValue(color2.toArgb());
        // NaN becomes 0; other angles are reduced with a remainder that keeps the sign, so -30
        // stays -30 and 400 becomes 40.
        this.angle = (!Double.isNaN(angl) ? (angl % 360f) : 0f);
        this.angleAdjusted = adjust;
        startPoint.setX(rectangle.getX());
        startPoint.setY(rectangle.getY());
        endPoint.setX(rectangle.getX() + rectangle.getWidth());
        endPoint.setY(rectangle.getY());
        this.rectangle = rectangle.copy();
        computeTransform();
    }

    /**
     * Zero width or height is rejected because computeTransform divides by both.
     */
    private void checkRectangle(RectangleF2 rect) {
        boolean isInvalid = ((rect.getWidth() == 0) || (rect.getHeight() == 0));
        if (isInvalid) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Each of the three branches calls initFromPoints with the float forms of the two pairs,
     * duplicated colours and wrap mode 0.
     */
    private DrawOperation(PointPair point1point2, PointPair point3point4, Color32 startColor, Color32 endColor) {
        IntPoint x1y1 = PointPair.intPointA(point1point2);
        IntPoint x2y2 = PointPair.intPointA(point3point4);
        IntPoint x3y3 = PointPair.intPointB(point1point2);
        IntPoint x4y4 = PointPair.intPointB(point3point4);
        FloatPoint point1 = PointPair.floatPoint(point1point2);
        FloatPoint point2 = PointPair.floatPoint(point3point4);
        if (!x1y1.equals(x2y2)) {
            initFromPoints(point1, point2, startColor.duplicate(), endColor.duplicate(), 0);
        } else if (!x3y3.equals(x4y4)) {
            initFromPoints(point1, point2, startColor.duplicate(), endColor.duplicate(), 0);
        } else {
            initFromPoints(PointPair.floatPoint(point1point2), PointPair.floatPoint(point3point4), startColor.duplicate(), endColor.duplicate(), 0);
        }
        // No paint exists yet; createBasePaint fills this on first use.
        cachedPaint = null;
    }

    /**
     * Public entry for a gradient between two points; the points are wrapped into PointPair values
     * and passed to the private constructor.
     */
    public DrawOperation(FloatPoint point1, FloatPoint point2, Color32 startColor, Color32 endColor) {
        this(PointPair.fromFloatPoint(point1), PointPair.fromFloatPoint(point2), startColor.duplicate(), endColor.duplicate());
    }

    /**
     * Factory for the preset-direction form; mode must be 0 to 3.
     */
    public static DrawOperation createFromRectangle(RectangleF2 rect, Color32 startColor, Color32 endColor, int mode) {
        return new DrawOperation(rect, startColor, endColor, mode);
    }

    private DrawOperation(RectangleF2 rect, Color32 startColor, Color32 endColor, int linearGradientMode) {
        // The mode only chooses the angle through angleForMode; the stored gradientMode is set to
        // 0 here, so the cycle method is REPEAT.
        if (linearGradientMode >= 0 && linearGradientMode <= 3) {
            checkRectangle(rect);
            initFromRectangle(rect.copy(), startColor.duplicate(), endColor.duplicate(),
                    angleForMode(linearGradientMode), false, 0);
        } else {
            throw new InvalidEnumArgumentException("linearGradientMode");
        }
    }

    /**
     * Returns a copy with cloned arrays, so callers can't alter the stored factors; returns null
     * after setColorBlend.
     */
    public FloatArrayHolder getBlend() {
        FloatArrayHolder result;
        if (blend == null) {
            return null;
        } else {
            result = new FloatArrayHolder();
            result.forceSecondValues(blend.getSecondValues().clone());
            result.forceFirstValues(blend.getFirstValues().clone());
            return result;
        }
    }

    /**
     * With two or more entries, positions must start at 0 and end at 1 within 1e-7; a single entry
     * is stored without that check.
     */
    public void setBlend(FloatArrayHolder value) {
        if (value == null) {
            throw new NullReferenceException("Value of 'value' cannot be null");
        }
        if (value.getFirstValues().length != value.getSecondValues().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        }
        // The nested if applies the end-point check only to blends with more than one entry.
        if (value.getFirstValues().length > 1)
            if (
                    (MathHelper.roundToDecimals(MathHelper.abs(value.getFirstValues()[0] - 0f), 7) > 0.0000001f) ||
                            (MathHelper.roundToDecimals(MathHelper.abs(value.getFirstValues()[value.getFirstValues().length - 1] - 1f), 7) > 0.0000001f)) {
                throw new ArgumentException("Parameter's value is invalid");
            }
        FloatArrayHolder tmpBlend = new FloatArrayHolder();
        tmpBlend.forceSecondValues(value.getSecondValues().clone());
        tmpBlend.forceFirstValues(value.getFirstValues().clone());
        // The blend must be stored before blendToColorBlend runs, because that method reads the
        // factors through getBlend.
        this.blend = tmpBlend;
        // Only multi-entry blends become colour stops and set blendActive; applyColorBlend then
        // validates the stops and clears the cached paint.
        if (blend.getFirstValues().length > 1) {
            blendActive = true;
            applyColorBlend(blendToColorBlend());
        }
    }

    /* get ColorBlend-like object that can represent blend data */
    private ArrayStorage blendToColorBlend() {
        // Expands factors into explicit stops between the current start and end colours. In each
        // segment, the integer part of a factor counts full start-to-end ramps, and the fractional
        // part picks a colour along a ramp.
        FloatArrayHolder blend = getBlend();
        Color32 colorStart = getColors()[0];
        Color32 colorEnd = getColors()[1];
        float[] widths = blend.getFirstValues();
        float[] factors = blend.getSecondValues();
        ArrayStorage blendValues = new ArrayStorage();
        List<Color32> tmpGradientColors = new List<Color32>();
        List<Float> tmpGradientWidths = new List<Float>();
        int AmAValue = 0;
        int RmAValue = 0;
        int GmAValue = 0;
        int BmAValue = 0;
        AmAValue = (colorEnd.getAlpha() & 0xff)  -  (colorStart.getAlpha() & 0xff) ;
        RmAValue = (colorEnd.getRed() & 0xff) -  (colorStart.getRed() & 0xff) ;
        GmAValue = (colorEnd.getGreen() & 0xff) -  (colorStart.getGreen() & 0xff) ;
        BmAValue = (colorEnd.getBlue() & 0xff) -  (colorStart.getBlue() & 0xff) ;
        // Each segment pairs neighbouring entries; the two arrays match in length because setBlend
        // enforced it.
        for (int wi = 1; wi < factors.length; wi++) {
            float start = widths[wi - 1];
            float end = widths[wi];
            float startK = factors[wi - 1];
            float endK = factors[wi];
            if ((startK < 0) || (endK < 0)) {
                throw new NotImplementedException("Support for factors < 0 is not implemented now");
            }
            // The fractional part of the factor; for example, 1.3 gives about 0.3.
            float startFraction = startK - (int) startK;
            float endFraction = endK - (int) endK;
            // A fractional factor yields a mixed colour, truncated per channel: black to white at
            // 0.5 gives red 0 + (int)(255 * 0.5) = 127.
            if (startFraction > 0) {
                tmpGradientWidths.add(start);
                tmpGradientColors.add(Color32.fromArgb(
                        (colorStart.getAlpha() & 0xff) + (int) (AmAValue*startFraction),
                        (colorStart.getRed() & 0xff) + (int) (RmAValue*startFraction),
                        (colorStart.getGreen() & 0xff) + (int) (GmAValue*startFraction),
                        (colorStart.getBlue() & 0xff) + (int) (BmAValue*startFraction)));
            } else {
                // A whole factor uses the plain start or end colour, chosen by whether the factor
                // rises over the segment.
                tmpGradientWidths.add(start);
                tmpGradientColors.add(startK < endK ? colorStart : colorEnd);
            }
            float widthDiff = endK - startK;
            float posDiff = end - start;
            float prePosition = start;
            // Each whole unit the factor rises adds a hard edge: two stops at one position, end
            // colour then start colour. Factors 0 to 2 over positions 0 to 1 give step 0.5 and
            // stops 0 start, 0.5 end, 0.5 start, 1 end, 1 start, then the closing stop 1 end.
            if (MathHelper.abs(widthDiff) >= 1) {
                float repeatStep = posDiff / Math.abs(widthDiff);
                float firstWeidt = 0;
                // A fractional start shifts the first edge back, so edges fall where the factor
                // crosses a whole number.
                if (startFraction > 0) {
                    if (widthDiff > 0) {
                        prePosition -= repeatStep * startFraction;
                    } else {
                        prePosition -= repeatStep * (1 - startFraction);
                    }
                }
                for (int r = 0; r < (int) Math.abs(widthDiff); r++) {
                    prePosition += repeatStep;
                    tmpGradientWidths.add(prePosition);
                    tmpGradientColors.add(widthDiff > 0 ? colorEnd : colorStart);
                    tmpGradientWidths.add(prePosition);
                    tmpGradientColors.add(widthDiff > 0 ? colorStart : colorEnd);
                }
            } else if ((startK != 0) && (startK != 1) && (((int) startK) != ((int) endK))) {
                float repeatStep = posDiff / Math.abs(widthDiff);
                float firstWeidt = 0;
                if (startFraction > 0) {
                    if (widthDiff > 0) {
                        prePosition -= repeatStep * startFraction;
                    } else {
                        prePosition -= repeatStep * (1 - startFraction);
                    }
                }
                prePosition += repeatStep;
                tmpGradientWidths.add(prePosition);
                tmpGradientColors.add(widthDiff > 0 ? colorEnd : colorStart);
                tmpGradientWidths.add(prePosition);
                tmpGradientColors.add(widthDiff > 0 ? colorStart : colorEnd);
            }
            // The closing stop follows the same rule as the opening one, using the end factor.
            if (endFraction > 0) {
                tmpGradientWidths.add(end);
                tmpGradientColors.add(Color32.fromArgb(
                        (colorStart.getAlpha() & 0xff) + (int) (AmAValue*endFraction),
                        (colorStart.getRed()& 0xff) + (int) (RmAValue*endFraction),
                        (colorStart.getGreen() & 0xff) + (int) (GmAValue*endFraction),
                        (colorStart.getBlue() & 0xff) + (int) (BmAValue*endFraction)));
            } else {
                tmpGradientWidths.add(end);
                tmpGradientColors.add(startK < endK ? colorEnd : colorStart);
            }
        }
        // Unboxes the positions into the float array that ArrayStorage expects.
        float[] tmpArrayFloat = new float[tmpGradientWidths.size()];
        for (int fI = 0; fI < tmpGradientWidths.size(); fI++) {
            tmpArrayFloat[fI] = tmpGradientWidths.get_Item(fI);
        }
        blendValues.setWidths(tmpArrayFloat);
        blendValues.setPens(tmpGradientColors.toArray(new Color32[0]));
        return blendValues;
    }

    public boolean getGammaCorrection() {
        return gammaCorrection;
    }

    public void setColorBlend(ArrayStorage value) {
        applyColorBlend(value);
        // Clearing blend makes getBlend return null; blendActive is left as it is, but
        // createPaint's blend branch also needs a non-null blend.
        blend = null;
    }

    /**
     * Validates, then stores a normalized copy; setting hasColorBlend here is what makes
     * createPaint use these stops.
     */
    private void applyColorBlend(ArrayStorage value) {
        if (value == null) {
            throw new ArgumentException("ColorBlend value can not be null");
        }
        // At least two stops are needed, one for each end.
        if (value.getPens().length < 2) {
            throw new ArgumentException("ColorBlend's colors array length can not be less than 2");
        }
        if (value.getPens().length != value.getWidths().length) {
            throw new ArgumentException("ColorBlend's positions and colors arrays must have the same length");
        }
        // Positions are compared after rounding to seven decimals, so an offset of 1e-8 passes.
        if (MathHelper.roundToDecimals(MathHelper.abs(value.getWidths()[0] - 0), 7) > 0.0000001f) {
            throw new ArgumentException("The ColorBlend's first position value must be equal to 0.0 (but have " + value.getWidths()[0] + ")");
        }
        if (
                MathHelper.roundToDecimals(MathHelper.abs(value.getWidths()[value.getWidths().length - 1] - 1), 7) > 0.0000001f) {
            throw new ArgumentException("The ColorBlend\'s last position value must be equal to 1.0");
        }
        colorBlend = normalizeColorBlend(value);
        hasColorBlend = true;
        cachedPaint = null;
    }

    /**
     * Turns the positions into an ascending sequence within 0..1. The first pass drops
     * out-of-order entries that are followed by another out-of-order entry, and stops after the
     * first position above 1. The second pass replaces each remaining backward step with an
     * interpolated stop and clips a position above 1 to 1.
     */
    private ArrayStorage normalizeColorBlend(ArrayStorage colorBlend) {
        Color32[] tmpColors = colorBlend.getPens();
        float[] tmpPositions = colorBlend.getWidths();
        Color32[] filteredColors = new Color32[tmpColors.length];
        float[] filteredPositions = new float[tmpPositions.length];
        filteredColors[0] = tmpColors[0];
        filteredPositions[0] = tmpPositions[0];
        int count = 1;
        float currentMax = tmpPositions[0];
        for (int fI = 1; fI < tmpColors.length; fI++) {
            if (tmpPositions[fI] > 1f) {
                filteredColors[count] = tmpColors[fI];
                filteredPositions[count] = tmpPositions[fI];
                count++;
                break;
            }
            if (tmpPositions[fI] > currentMax) {
                currentMax = tmpPositions[fI];
            }
            // Example positions 0, 0.6, 0.4, 1: 0.4 lies below the running maximum, but the next
            // value, 1, does not, so 0.4 is kept for the second pass. A last entry is always kept.
            if ((tmpPositions[fI] < currentMax) && (fI + 1 < tmpColors.length) && (tmpPositions[fI + 1] <
                    currentMax)) {
            } else {
                filteredColors[count] = tmpColors[fI];
                filteredPositions[count] = tmpPositions[fI];
                count++;
            }
        }
        tmpColors = filteredColors;
        tmpPositions = filteredPositions;
        // The second pass writes into arrays sized by the number of entries the first pass kept.
        filteredColors = new Color32[count];
        filteredPositions = new float[count];
        int filteredCount = count;
        count = 0;
        for (int fI = 0; fI < filteredCount; fI++) {
            if (fI == 0) {
                filteredPositions[count] = tmpPositions[fI];
                filteredColors[count] = tmpColors[fI];
                count++;
            } else {
                // An entry behind its predecessor is moved forward to the predecessor's position
                // and mixed toward the next larger entry. Continuing the example, next is 1 and
                // wAr = (0.6 - 0.4) / (1 - 0.4) = 1/3, so the stop at 0.6 takes the colour one
                // third of the way from the 0.4 colour to the 1 colour.
                if (tmpPositions[fI] < tmpPositions[fI - 1]) {
                    // If no later position exceeds the predecessor, position 1 and the last entry
                    // are used.
                    float nextWidth = 1f;
                    int nextColor = filteredCount - 1;
                    for (int fL = fI; fL < filteredCount; fL++) {
                        if (tmpPositions[fL] > tmpPositions[fI - 1]) {
                            nextColor = fL;
                            nextWidth = tmpPositions[fL];
                            break;
                        }
                    }
                    float wAr = (tmpPositions[fI - 1] - tmpPositions[fI]) / (nextWidth - tmpPositions[fI]);
                    int AmAValue = 0;
                    int RmAValue = 0;
                    int GmAValue = 0;
                    int BmAValue = 0;
                    AmAValue = (tmpColors[nextColor].getAlpha() & 0xff) -  (tmpColors[fI].getAlpha() & 0xff);
                    RmAValue = (tmpColors[nextColor].getRed() & 0xff) -  (tmpColors[fI].getRed() & 0xff) ;
                    GmAValue = (tmpColors[nextColor].getGreen() & 0xff) -  (tmpColors[fI].getGreen() & 0xff) ;
                    BmAValue = (tmpColors[nextColor].getBlue() & 0xff) -  (tmpColors[fI].getBlue() & 0xff) ;
                    filteredPositions[count] = tmpPositions[fI - 1];
                    filteredColors[count] = Color32.fromArgb(
                            (int) (AmAValue*wAr) + (tmpColors[fI].getAlpha() & 0xff),
                            (int) (RmAValue*wAr) + (tmpColors[fI].getRed() & 0xff),
                            (int) (GmAValue*wAr) + (tmpColors[fI].getGreen() & 0xff),
                            (int) (BmAValue*wAr) + (tmpColors[fI].getBlue() & 0xff)
                    );
                    count++;
                } else if (tmpPositions[fI] > 1f) {
                    filteredPositions[count] = 1f;
                    Color32 prevColor = tmpColors[fI - 1].duplicate();
                    Color32 currentColor = tmpColors[fI].duplicate();
                    float prevPosition = tmpPositions[fI - 1];
                    float currentPosition = tmpPositions[fI];
                    int AmAValue = 0;
                    int RmAValue = 0;
                    int GmAValue = 0;
                    int BmAValue = 0;
                    AmAValue = (currentColor.getAlpha() & 0xff) - (prevColor.getAlpha() & 0xff);
                    RmAValue = (currentColor.getRed() & 0xff) - (prevColor.getRed() & 0xff);
                    GmAValue = (currentColor.getGreen() & 0xff) - (prevColor.getGreen() & 0xff);
                    BmAValue = (currentColor.getBlue() & 0xff) - (prevColor.getBlue() & 0xff);
                    filteredPositions[count] = 1f;
                    float wAr = (1F - prevPosition) / (currentPosition - prevPosition);
                    filteredColors[count] = Color32.fromArgb(
                            (int)(AmAValue*wAr) + (int)(prevColor.getAlpha() & 0xff),
                            (int)(RmAValue*wAr) + (int)(prevColor.getRed() & 0xff),
                            (int)(GmAValue*wAr) + (int)(prevColor.getGreen() & 0xff),
                            (int)(BmAValue*wAr) + (int)(prevColor.getBlue() & 0xff)
                    );
                    count++;
                    break;
                } else {
                    filteredPositions[count] = tmpPositions[fI];
                    filteredColors[count] = tmpColors[fI];
                    count++;
                }
            }
        }
        // Trims the arrays to the count of stops actually written.
        ArrayStorage result = new ArrayStorage(count);
        Color32[] tempC = new Color32[count];
        float[] tempF = new float[count];
        Array.copy(Array.wrap(filteredColors), Array.wrap(tempC), count);
        Array.copy(Array.wrap(filteredPositions), Array.wrap(tempF), count);
        result.setPens(tempC);
        result.setWidths(tempF);
        return result;
    }

    /**
     * Returns new Color32 objects filled through copyTo, so changing them leaves the stored
     * colours alone.
     */
    public Color32[] getColors() {
        Color32[] result = new Color32[]{new Color32(), new Color32()};
        startColor.copyTo(result[0]);
        endColor.copyTo(result[1]);
        return result;
    }

    /**
     * Only the first two entries are read, and a shorter array throws
     * ArrayIndexOutOfBoundsException. An existing colour blend stays and still decides the stops.
     */
    public void setColors(Color32[] value) {
        if (value == null) {
            throw new ArgumentNullException("colors");
        }
        this.startColor = Color32.fromArgbValue(value[0].toArgb());
        this.endColor = Color32.fromArgbValue(value[1].toArgb());
        cachedPaint = null;
    }

    /**
     * Returns the stored rectangle itself, not a copy; changes made through it do not recompute
     * the matrix.
     */
    public RectangleF2 getRectangle() {
        return rectangle;
    }

    public Matrix2 getTransform() {
        return getMatrix();
    }

    /**
     * Stores the matrix in PaintBase; computeTransform writes its results through here, and the
     * cached paint is not cleared.
     */
    public void setTransform3(Matrix2 value) {
        setMatrix(value);
    }

    /**
     * Mode 4 is refused with ArgumentException before the range check, and other values outside
     * 0..4 raise InvalidEnumArgumentException. Only the cycle method changes; the angle and matrix
     * stay as they are.
     */
    public void setGradientMode(int value) {
        if (value == 4) {
            throw new ArgumentException("Argument 'value' is invalid");
        }
        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("value");
        }
        this.gradientMode = value;
    }

    @Override
    public Object deepClone() {
        // cloneWithMatrix from PaintBase supplies the copy and its matrix. The blend and
        // colour-blend arrays are then cloned, though the Color32 elements of pens remain the same
        // objects.
        DrawOperation clonedObject = (DrawOperation) cloneWithMatrix();

        if (clonedObject.cachedPaint != null) {
            clonedObject.cachedPaint = null;
        }

        if (colorBlend != null) {
            clonedObject.colorBlend = new ArrayStorage();
            if (colorBlend.getPens() != null) {
                clonedObject.colorBlend.setPens(colorBlend.getPens().clone());
            }
            if (colorBlend.getWidths() != null) {
                clonedObject.colorBlend.setWidths(colorBlend.getWidths().clone());
            }
        }

        if (blend != null) {
            clonedObject.blend = new FloatArrayHolder();

            if (blend.getSecondValues() != null) {
                clonedObject.blend.forceSecondValues(blend.getSecondValues().clone());
            }
            if (blend.getFirstValues() != null) {
                clonedObject.blend.forceFirstValues(blend.getFirstValues().clone());
            }
        }
        // setColors rebuilds both colours from their ARGB values and clears cachedPaint on the
        // copy.
        clonedObject.setColors(getColors().clone());
        clonedObject.angle = angle;
        clonedObject.angleAdjusted = angleAdjusted;
        // The rectangle and both points are copied, because initialization and getRectangle work
        // on these objects in place.
        clonedObject.rectangle = rectangle.copy();
        clonedObject.hasColorBlend = hasColorBlend;
        clonedObject.scaleX = scaleX;
        clonedObject.scaleY = scaleY;
        clonedObject.gammaCorrection = this.gammaCorrection;
        clonedObject.gradientMode = gradientMode;
        clonedObject.startPoint = startPoint.copy();
        clonedObject.endPoint = endPoint.copy();
        return clonedObject;
    }
}
