package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Renders the gradient fill of a fill layer or an effect into a pixel writer.
 * <p>
 * The settings are read as PsdEffectDescriptors.applyFillItems writes them back: getResolution()
 * is the gradient style (0 linear, 1 radial, 2 angle, 3 reflected, 4 diamond, 5 shape burst),
 * isHidden() the "Rvrs" reverse flag, getAngle() the angle in degrees, getScale() the scale in
 * percent, getOffsetX()/getOffsetY() the offset of the centre in percent of the frame, getEffects()
 * the colour stops and getMarkers() the opacity stops (locations 0..4096, midpoints in percent,
 * opacity in percent).
 */
public class ImageFillRenderer implements RegionHandler {
    /** Stop locations run from 0 to 4096. */
    private static final int RAMP_SIZE = 4096;

    private final Argb32PixelWriter target;
    private final Rectangle2 bounds = new Rectangle2();
    private final DrawingSettings settings;
    private final int[] ramp;

    public ImageFillRenderer(Argb32PixelWriter target, Rectangle2 bounds, DrawingSettings settings) {
        this.target = target;
        bounds.CloneTo(this.bounds);
        this.settings = settings;
        this.ramp = buildRamp(settings.getEffects(), settings.getMarkers());
    }

    /**
     * Fills the part with the gradient. The gradient frame has the size of the bounds given to the
     * constructor; pixel positions are taken relative to the part's top-left corner (as TilePattern
     * does).
     */
    @Override
    public final void handleRegion(Rectangle2 part) {
        int width = part.getWidth();
        int height = part.getHeight();
        int[] result = new int[width * height];

        double frameWidth = bounds.getWidth();
        double frameHeight = bounds.getHeight();
        double centerX = frameWidth / 2 + settings.getOffsetX() * frameWidth / 100;
        double centerY = frameHeight / 2 + settings.getOffsetY() * frameHeight / 100;
        double angle = Math.toRadians(settings.getAngle());
        // Direction of the gradient, y pointing down: 0 degrees runs left to right, 90 bottom to top.
        double dirX = Math.cos(angle);
        double dirY = -Math.sin(angle);
        double scale = settings.getScale() / 100d;
        // The gradient spans the frame measured along its direction.
        double length = (Math.abs(frameWidth * dirX) + Math.abs(frameHeight * dirY)) * scale;
        double half = length / 2;
        int style = settings.getResolution();
        boolean reverse = settings.isHidden();

        for (int y = 0; y < height; y++) {
            double dy = y + 0.5 - centerY;
            for (int x = 0; x < width; x++) {
                double dx = x + 0.5 - centerX;
                double along = dx * dirX + dy * dirY;
                double across = -dx * dirY + dy * dirX;
                double t;
                switch (style) {
                    case 1: // radial
                        t = half > 0 ? Math.sqrt(dx * dx + dy * dy) / half : 1;
                        break;
                    case 2: // angle
                    {
                        double a = Math.atan2(-dy, dx) - angle;
                        a = a % (2 * Math.PI);
                        if (a < 0) {
                            a += 2 * Math.PI;
                        }
                        t = a / (2 * Math.PI);
                        break;
                    }
                    case 3: // reflected
                        t = half > 0 ? Math.abs(along) / half : 1;
                        break;
                    case 4: // diamond
                        t = half > 0 ? (Math.abs(along) + Math.abs(across)) / half : 1;
                        break;
                    case 5: // shape burst: the distance to the nearest edge of the frame
                    {
                        double px = x + 0.5;
                        double py = y + 0.5;
                        double edge = Math.min(Math.min(px, frameWidth - px), Math.min(py, frameHeight - py));
                        double reach = Math.min(frameWidth, frameHeight) / 2 * scale;
                        t = reach > 0 ? 1 - edge / reach : 1;
                        break;
                    }
                    default: // linear
                        t = length > 0 ? along / length + 0.5 : 1;
                        break;
                }

                t = Math.max(0, Math.min(1, t));
                if (reverse) {
                    t = 1 - t;
                }

                result[y * width + x] = ramp[(int) Math.round(t * RAMP_SIZE)];
            }
        }

        target.saveArgb32Pixels(part, result);
    }

    /**
     * The colours for the locations 0..4096: colour stops give red, green and blue, opacity stops
     * the alpha; between two stops the value moves linearly, bent so that it is half way at the
     * midpoint of the later stop.
     */
    private static int[] buildRamp(ColorStop[] colorStops, TransparencyStopData[] opacityStops) {
        int[] result = new int[RAMP_SIZE + 1];
        ColorStop[] colors = colorStops == null ? new ColorStop[0] : colorStops.clone();
        TransparencyStopData[] opacities = opacityStops == null ? new TransparencyStopData[0] : opacityStops.clone();
        Arrays.sort(colors, new Comparator<ColorStop>() {
            @Override
            public int compare(ColorStop a, ColorStop b) {
                return Integer.compare(a.getLocation(), b.getLocation());
            }
        });
        Arrays.sort(opacities, new Comparator<TransparencyStopData>() {
            @Override
            public int compare(TransparencyStopData a, TransparencyStopData b) {
                return Integer.compare(a.getLocation(), b.getLocation());
            }
        });

        for (int location = 0; location <= RAMP_SIZE; location++) {
            int r = 0, g = 0, b = 0;
            if (colors.length > 0) {
                int i = findSegment(colors.length, location, colors, null);
                Color2 c0 = colors[Math.max(i - 1, 0)].getColor();
                Color2 c1 = colors[Math.min(i, colors.length - 1)].getColor();
                double p = i <= 0 || i >= colors.length ? 0
                        : position(location, colors[i - 1].getLocation(), colors[i].getLocation(), colors[i].getMedianPoint());
                if (i >= colors.length) {
                    c0 = c1;
                }
                r = mix(c0.getR() & 0xFF, c1.getR() & 0xFF, p);
                g = mix(c0.getG() & 0xFF, c1.getG() & 0xFF, p);
                b = mix(c0.getB() & 0xFF, c1.getB() & 0xFF, p);
            }

            double opacity = 100;
            if (opacities.length > 0) {
                int i = findSegment(opacities.length, location, null, opacities);
                double o0 = opacities[Math.max(i - 1, 0)].getOpacity();
                double o1 = opacities[Math.min(i, opacities.length - 1)].getOpacity();
                if (i <= 0) {
                    opacity = o1;
                } else if (i >= opacities.length) {
                    opacity = o0;
                } else {
                    double p = position(location, opacities[i - 1].getLocation(), opacities[i].getLocation(),
                            opacities[i].getMidpoint());
                    opacity = o0 + (o1 - o0) * p;
                }
            }

            int a = (int) Math.round(Math.max(0, Math.min(100, opacity)) * 255 / 100);
            result[location] = (a << 24) | (r << 16) | (g << 8) | b;
        }

        return result;
    }

    /** The index of the first stop whose location is past the given one (the stop count if none). */
    private static int findSegment(int count, int location, ColorStop[] colors, TransparencyStopData[] opacities) {
        int i = 0;
        while (i < count && (colors != null ? colors[i].getLocation() : opacities[i].getLocation()) <= location) {
            i++;
        }
        return i;
    }

    /** The position 0..1 between two stop locations, bent so that the midpoint (percent) maps to 0.5. */
    private static double position(int location, int start, int end, int midpoint) {
        if (end <= start) {
            return 1;
        }
        double p = (double) (location - start) / (end - start);
        double m = Math.max(0.001, Math.min(0.999, midpoint / 100d));
        return p <= m ? 0.5 * p / m : 0.5 + 0.5 * (p - m) / (1 - m);
    }

    private static int mix(int from, int to, double p) {
        return (int) Math.round(from + (to - from) * p);
    }
}
