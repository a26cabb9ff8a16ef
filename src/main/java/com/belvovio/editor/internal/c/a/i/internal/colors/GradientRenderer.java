/*
 * Renders a gradient described by GradientSettings over a w-by-h area, one ARGB pixel per
 * sampleArgb call. The constructor turns the colour and opacity stops into four interpolated
 * curves over a 0-4096 location axis and picks a PointMapper for the gradient type. Each mapper
 * converts a pixel position into coordinates that computeArgb projects onto the gradient
 * direction, adjusts for offset, scale and reversal, and then reads alpha, red, green and blue
 * from the curves. The diamond and reflected mappers also read geometry that updateCurves
 * precomputes, so that step must finish before any sampling.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.GeometryHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;

import java.lang.ref.WeakReference;

public class GradientRenderer {
    /**
     * Stop locations and widths use this 0-4096 range, the same bounds ColorStop.setWidth
     * enforces.
     */
    private static final double LOCATION_RANGE = 4096.0;
    /**
     * Turns an opacity percentage into a byte value: 100 becomes 255 and 50 becomes 127.5.
     */
    private static final double BYTE_SCALE = 255.0 / 100.0;
    /**
     * Equal to pi divided by 180.
     */
    private static final double DEGREES_TO_RADIANS = 0.017453292519943295;

    /**
     * Curves 0-2 hold red, green and blue against location, and curve 3 holds opacity in percent.
     */
    private final BezierInterpolator[] channelCurves = {
            new BezierInterpolator(),
            new BezierInterpolator(),
            new BezierInterpolator(),
            new BezierInterpolator()
    };
    private final int width;
    private final int height;
    private final GradientSettings settings;
    private final PointF scale;
    private final PointF unitScale;
    /**
     * Edge point of the area in the direction of the gradient angle, filled in the constructor and
     * read by the reflected and diamond geometry.
     */
    private final PointF bounds = new PointF();
    private final PointMapper mapper;
    /**
     * Set by updateCurves only when the type is DIAMOND, and only DiamondMapper reads it.
     */
    private PointF[] diamondPoints;
    /**
     * Set by updateCurves only when the type is REFLECTED, and only ReflectedMapper reads it.
     */
    private PointF[] reflectedPoints;

    public GradientRenderer(GradientSettings gradientSettings, int w, int h) {
        width = w;
        height = h;
        settings = gradientSettings;
        // bounds must be filled before updateCurves runs, because that method passes copies of it
        // to the diamond and reflected geometry helpers.
        GeometryHelper.edgePointAtAngle(settings.getAngle(), w, h).CloneTo(bounds);
        mapper = createMapper(settings.getGradientType());
        updateCurves(buildColorCurves(settings.getColorStops()), buildOpacityCurve(settings.getOpacityStops()));
        // Location units gained per pixel along each axis, weighted by the cosine and sine of the
        // angle; for angle 0 and w = 100 this is (40.96, 0), so crossing the full width covers
        // 4096.
        scale = new PointF(
                (float) ((1f / w) * LOCATION_RANGE * MathUtils.cos(settings.getAngle() * DEGREES_TO_RADIANS)),
                (float) ((1f / h) * LOCATION_RANGE * MathUtils.sin(settings.getAngle() * DEGREES_TO_RADIANS)));
        // Converts the offsets into location units without the angle weighting.
        unitScale = new PointF(
                (float) ((1f / w) * LOCATION_RANGE),
                (float) ((1f / h) * LOCATION_RANGE));
    }

    public final int sampleArgb(double x, double y) {
        return mapper.map(x, y);
    }

    /**
     * Builds 2n-1 curve points from n stops: each stop's (location, opacity) is followed by a
     * point placed between it and the next stop at that next stop's midpoint percentage, holding
     * the average opacity. Stops at 0 (100%) and 4096 (0%) with midpoint 50 give (0, 100), (2048,
     * 50), (4096, 0).
     */
    private static PointF[] buildOpacityCurve(OpacityStopInfo[] values) {
        int capacity = (values.length * 2) - 1;
        PointF[] data = (PointF[]) (PointF[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), capacity));

        int j = 0;
        for (int i = 0; i < values.length - 1; i++) {
            data[j++] = new PointF(values[i].getLocation(), (float) values[i].getOpacity());
            float distance = values[i + 1].getLocation() - values[i].getLocation();
            float a1 = values[i].getLocation() + (distance * (values[i + 1].getMidpoint() / 100f));
            float a2 = (float) (values[i].getOpacity() + values[i + 1].getOpacity()) / 2f;
            data[j++] = new PointF(a1, a2);
        }

        // The last stop has no following midpoint, so it fills the final slot alone.
        int last = values.length - 1;
        data[j] = new PointF(values[last].getLocation(), (float) values[last].getOpacity());
        return data;
    }

    /**
     * Uses the same layout as buildOpacityCurve, but builds one curve per RGB channel, with
     * getWidth as the location and getOpacity as the midpoint percentage. Black at 0 and white at
     * 4096 with midpoint 50 give red points (0, 0), (2048, 127.5), (4096, 255).
     */
    private static PointF[][] buildColorCurves(PenStyle[] values) {
        int capacity = (values.length * 2) - 1;
        PointF[][] data = new PointF[3][];
        for (int ch = 0; ch < data.length; ch++) {
            data[ch] = (PointF[]) (PointF[]) ArrayHelper2.toJavaArray(
                    ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), capacity));
        }

        byte[] c1 = new byte[3];
        byte[] c2 = new byte[3];

        for (int i = 0; i < values.length - 1; i++) {
            int j = i * 2;

            // extract color components
            byte[] red1 = {c1[0]};
            byte[] green1 = {c1[1]};
            byte[] blue1 = {c1[2]};
            ColorConverter3.splitRgb(values[i].getColor().toArgb(), red1, green1, blue1);
            c1[0] = red1[0];
            c1[1] = green1[0];
            c1[2] = blue1[0];

            byte[] red2 = {c2[0]};
            byte[] green2 = {c2[1]};
            byte[] blue2 = {c2[2]};
            ColorConverter3.splitRgb(values[i + 1].getColor().toArgb(), red2, green2, blue2);
            c2[0] = red2[0];
            c2[1] = green2[0];
            c2[2] = blue2[0];

            // Add two points for the each color channel
            for (int ch = 0; ch < 3; ch++) {
                // The & 0xFF reads the signed Java byte as 0-255, so a channel of 200 does not
                // become -56.
                Point.to_PointF(new Point(values[i].getWidth(), (c1[ch] & 0xFF))).CloneTo(data[ch][j]);
                // Calculate the midpoint
                float distance = values[i + 1].getWidth() - values[i].getWidth();
                float a1 = values[i].getWidth() + (distance * (values[i + 1].getOpacity() / 100f));
                float a2 = ((c1[ch] & 0xFF) + (c2[ch] & 0xFF)) / 2f;
                data[ch][j + 1] = new PointF(a1, a2);
            }
        }

        // The last stop is never the first of a pair in the loop, so its colour is split here and
        // written to the final slot.
        int last = values.length - 1;

        byte[] red = {c1[0]};
        byte[] green = {c1[1]};
        byte[] blue = {c1[2]};
        ColorConverter3.splitRgb(values[last].getColor().toArgb(), red, green, blue);
        c1[0] = red[0];
        c1[1] = green[0];
        c1[2] = blue[0];

        for (int ch = 0; ch < 3; ch++) {
            Point.to_PointF(new Point(values[last].getWidth(), (c1[ch] & 0xFF))).CloneTo(data[ch][capacity - 1]);
        }
        return data;
    }

    /**
     * Both ends come from GeometryHelper.pointAlongNormal through the centre, with offsets +rad
     * and -rad; rad = w + h is never shorter than the area's diagonal. ReflectedMapper measures
     * each pixel's distance to the segment between these two ends.
     */
    private static PointF[] computeReflectedPoints(double w, double h, PointF pt) {
        double rad = w + h;

        double xc = w / 2f;
        double yc = h / 2f;

        PointF p1 = GeometryHelper.pointAlongNormal(xc, yc, pt.getX(), pt.getY(), 0.0, rad);
        PointF p2 = GeometryHelper.pointAlongNormal(xc, yc, pt.getX(), pt.getY(), 0.0, -rad);

        return new PointF[] {p1, p2};
    }

    private static int toByte(double v) {
        // Clamps before the cast, so -3 gives 0 and 300 gives 255.
        return v < 0.0 ? 0 : v > 255.0 ? 255 : (TypeHelper.castToByte(v, 14) & 0xFF);
    }

    /**
     * Channels 0-2 get the RGB curves and channel 3 gets the opacity curve, so the array order
     * must match the argument order in computeArgb.
     */
    private void updateCurves(PointF[][] colorCurves, PointF[] opacityCurve) {
        for (int ch = 0; ch < colorCurves.length; ch++) {
            this.channelCurves[ch].setPoints(colorCurves[ch]);
        }

        this.channelCurves[3].setPoints(opacityCurve);

        if (settings.getGradientType() == GradientType.DIAMOND) {
            diamondPoints = GeometryHelper.computeHandles(settings.getAngle(),
                    width, height, this.bounds.Clone());
        }

        if (settings.getGradientType() == GradientType.REFLECTED) {
            reflectedPoints = computeReflectedPoints(width, height, this.bounds.Clone());
        }
    }

    /**
     * Only LINEAR, ANGLE, REFLECTED, DIAMOND and RADIAL are rendered; SHAPE_BURST or any other
     * value throws ArgumentOutOfRangeException naming the type.
     */
    private PointMapper createMapper(int type) {
        switch (type) {
            case GradientType.LINEAR:
                return new LinearMapper(this);
            case GradientType.ANGLE:
                return new AngleMapper(this);
            case GradientType.REFLECTED:
                return new ReflectedMapper(this);
            case GradientType.DIAMOND:
                return new DiamondMapper(this);
            case GradientType.RADIAL:
                return new RadialMapper(this);
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] {
                        "Unsupported GradientType '", GradientType.toString(GradientType.class, type), "'."}));
        }
    }

    /**
     * Dividing scale by the per-pixel range leaves the cosine and sine, so factor is x'·cos +
     * y'·sin. With angle 0, w = 100 and no offset, x = 50 gives 50 · 40.96 · 1 = 2048. A mapper
     * that passes (w·f, h·f) gets 4096·f, because cos² + sin² = 1.
     */
    private int computeArgb(double x, double y) {
        x = x * scale.getX() + (this.settings.getOffsetX() * unitScale.getX());
        y = y * scale.getY() + (this.settings.getOffsetY() * unitScale.getY());

        double factor = (x * (scale.getX() / ((1.0 / width) * LOCATION_RANGE)))
                + (y * (scale.getY() / ((1.0 / height) * LOCATION_RANGE)));

        // A scale of 50 doubles the location, which compresses the gradient; a scale of 100 leaves
        // it unchanged.
        factor *= 100d / this.settings.getScale();
        // Reversal mirrors the axis, so location 1000 becomes 3096.
        if (this.settings.isReversed()) {
            factor = LOCATION_RANGE - factor;
        }

        // The opacity curve is in percent, so BYTE_SCALE lifts it to an alpha byte, while the RGB
        // curves already hold 0-255.
        return ArgbColorUtils.fromArgb(
                toByte(this.channelCurves[3].interpolate(factor) * BYTE_SCALE),
                toByte(this.channelCurves[0].interpolate(factor)),
                toByte(this.channelCurves[1].interpolate(factor)),
                toByte(this.channelCurves[2].interpolate(factor)));
    }


    /**
     * Base class for per-type pixel mapping. It holds the renderer only weakly, and map returns 0,
     * which is transparent black, once the renderer has been collected.
     */
    public static abstract class PointMapper {
        private final WeakReference<GradientRenderer> renderer;

        PointMapper(GradientRenderer parent) {
            renderer = new WeakReference<GradientRenderer>(parent);
        }

        /**
         * Implementations return the ARGB colour produced by computeArgb.
         */
        abstract int computeFactor(GradientRenderer h, double x, double y);

        int map(double x, double y) {
            GradientRenderer h = this.renderer.get();
            if (h == null) {
                return 0;
            }

            return computeFactor(h, x, y);
        }
    }

    private static final class ReflectedMapper extends PointMapper {
        ReflectedMapper(GradientRenderer parent) {
            super(parent);
        }

        @Override
        int computeFactor(GradientRenderer h, double x, double y) {
            PointF a = new PointF();
            PointF[] out_a = {a};
            double dist1 = GeometryHelper.distanceToSegment(new PointF((float) x, (float) y),
                    h.reflectedPoints[0], h.reflectedPoints[1], out_a);
            double dist2 = GeometryHelper.distance(h.width / 2.0, h.height / 2.0, h.bounds.getX(), h.bounds.getY());
            // The pixel's distance from the centre line is divided by the centre-to-edge distance.
            // A pixel on the line maps to location 0, and one as far away as the edge point maps
            // to 4096 on either side, which mirrors the gradient.
            double factor = dist1 / dist2;
            return h.computeArgb(h.width * factor, h.height * factor);
        }
    }

    private static final class LinearMapper extends PointMapper {
        LinearMapper(GradientRenderer parent) {
            super(parent);
        }

        @Override
        int computeFactor(GradientRenderer h, double x, double y) {
            // Image y grows downward, so y is flipped; at angle 90 the bottom row gets location 0
            // and the top row gets 4096.
            double y2 = h.height - y;
            // A negative cosine mirrors the axis. At angle 180 with w = 100, x = 0 becomes 100 and
            // gives 100 · (-40.96) · (-1) = 4096, so the gradient starts at the right edge.
            // Without this flip, angle 180 would render the same as angle 0.
            if (h.scale.getX() < 0) {
                x = h.width - x;
            }
            // A negative sine undoes the earlier flip, so at angle 270 y2 equals y and the top row
            // gets location 0.
            if (h.scale.getY() < 0) {
                y2 = h.height - y2;
            }
            return h.computeArgb(x, y2);
        }
    }

    private static final class AngleMapper extends PointMapper {
        AngleMapper(GradientRenderer parent) {
            super(parent);
        }

        @Override
        int computeFactor(GradientRenderer h, double x, double y) {
            // Only angle - start matters, and it equals the gradient angle minus the pixel's angle
            // about the centre; a negative difference wraps by adding 360. Gradient angle 90 and
            // pixel angle 0 give 90/360 = 0.25, which is location 1024.
            double start = 360.0 - (h.settings.getAngle() + 180.0);
            double angle = 360.0 - (GeometryHelper.computeAngle(h.width / 2.0, h.height / 2.0, x, y) + 180.0);
            double factor = angle - start;
            if (factor < 0.0) {
                factor = 360.0 + factor;
            }

            factor /= 360.0;
            return h.computeArgb(h.width * factor, h.height * factor);
        }
    }

    private static final class DiamondMapper extends PointMapper {
        DiamondMapper(GradientRenderer parent) {
            super(parent);
        }

        @Override
        int computeFactor(GradientRenderer h, double x, double y) {
            PointF c = new PointF((float) (h.width / 2.0), (float) (h.height / 2.0));
            PointF rd = GeometryHelper.edgePointAtAngle(
                    GeometryHelper.computeAngle(c.getX(), c.getY(), x, y), h.width, h.height);
            Nullable<PointF> pt = new Nullable<PointF>();
            // Walks the diamond's edges, pairing each handle with the previous one and the first
            // with the last, and stops at the first edge the segment from the centre to rd
            // crosses.
            for (int i = 0; i < h.diamondPoints.length; i++) {
                int pi = i == 0 ? h.diamondPoints.length - 1 : i - 1;
                pt = GeometryHelper.intersectSegments(c, rd, h.diamondPoints[pi], h.diamondPoints[i]);
                if (pt.getHasValue()) {
                    break;
                }
            }

            if (!pt.getHasValue()) {
                throw new InvalidValueException("Can not determine intersection point for Diamond Type Interpolation");
            }

            double dist1 = GeometryHelper.distance(c.getX(), c.getY(),
                    pt.getValue().getX(), pt.getValue().getY());
            double dist2 = GeometryHelper.distance(c.getX(), c.getY(), x, y);
            // Dividing by factor below inverts it, so the location is 4096 · dist2 / dist1. A
            // pixel on the diamond's edge gets 4096, and a pixel halfway to that edge gets 2048.
            double factor = dist1 / dist2;
            return h.computeArgb(h.width / factor, h.height / factor);
        }
    }

    private static final class RadialMapper extends PointMapper {
        RadialMapper(GradientRenderer parent) {
            super(parent);
        }

        @Override
        int computeFactor(GradientRenderer h, double x, double y) {
            // factor equals |cos| + |sin| of the angle, and the centre distance is doubled. For a
            // 100-by-100 area at angle 0, factor is 1 and a pixel 50 from the centre gives
            // distance 100, so the location is 100 · 40.96 = 4096.
            double factor = (MathUtils.abs(h.scale.getX() / ((1.0 / h.width) * LOCATION_RANGE))
                    + MathUtils.abs(h.scale.getY() / ((1.0 / h.height) * LOCATION_RANGE)));
            double distance = GeometryHelper.distance(x, y, h.width / 2.0, h.height / 2.0) * 2;
            return h.computeArgb(distance / factor, distance / factor);
        }
    }
}
