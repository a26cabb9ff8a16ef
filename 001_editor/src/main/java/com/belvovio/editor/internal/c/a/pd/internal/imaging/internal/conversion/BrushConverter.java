/*
 * Converts brushes from the drawing5 model into the geometry brush types used for rendering.
 * convert dispatches on the source brush's type code to one private converter per kind, and each
 * converter reads colors through toColorValue. Gradient and texture converters also copy the
 * matrix through MatrixFormatter and copy the wrap mode. Both gradient converters use
 * toGradientSpec for the domain/range blend and toColorRamp for the stop list. The texture
 * converter fills ImageOptions from the source's color pairs and lower bound before it decodes the
 * image bytes. Every method is static and no state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.MatrixPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GradientSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class BrushConverter
{
    /**
     * Type codes 0 to 4 select the solid, pen, texture, linear and path conversions. Each cast
     * assumes getType matches the concrete class, and a mismatch throws ClassCastException. Any
     * other code throws InvalidOperationException.
     */
    public static Brush2 convert(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2 brush)
    {
        switch (brush.getType())
        {
            case 0:
                return convertSolid((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2) brush);
            case 1:
                return convertPen((GradientPen) brush);
            case 2:
                return convertTexture((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2) brush);
            case 3:
                return convertLinear((LinearGradientBrush2) brush);
            case 4:
                return convertPath((PathGradientBrush2) brush);
            default:
                throw new InvalidOperationException("Unknown brush type.");
        }
    }

    /**
     * Walks the source path with a BoundsCollector and builds the destination from the graphics
     * path it collects. Center and surround colors are copied only when they are non-null. The
     * blend needs a non-null domain and the color ramp needs a non-null function list; otherwise
     * each is left unset.
     */
    private static Brush2 convertPath(PathGradientBrush2 source)
    {
        BoundsCollector boundsCollector = new BoundsCollector();
        source.getPath().accept(boundsCollector);

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2 dest = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2(boundsCollector.getGraphicsPath());
        if (source.getCenterColor() != null)
            dest.setCenterColor(source.getCenterColor().toColorValue());

        dest.setCenterPoint(source.getCenterPoint());
        if (source.getSurroundColors() != null)
            dest.setSurroundColors(ColorConverter2.toColors(source.getSurroundColors()));
        dest.setTransform(MatrixFormatter.toNativeMatrix(source.getMatrix()));
        dest.setWrapMode(source.getWrapMode());

        if (source.getDomain() != null)
            dest.setBlend(toGradientSpec(source));

        if (source.getFunctions() != null)
            dest.setColorRamp(toColorRamp(source, true));

        return dest;
    }

    /**
     * There are two constructions. When both the start and end points are non-empty, the gradient
     * is defined by those points. Otherwise it is built from the source transform, the angle
     * narrowed to float, and the scale-angle value.
     */
    private static Brush2 convertLinear(LinearGradientBrush2 source)
    {
        BezierPatch dest;

        if (!source.getStartPoint().isEmpty() && !source.getEndPoint().isEmpty())
        {
            dest = new BezierPatch(
                    source.getStartPoint(),
                    source.getEndPoint(),
                    source.getStartColor().toColorValue(),
                    source.getEndColor().toColorValue());
        }
        else
        {
            dest = new BezierPatch(
                    source.getTransform(),
                    source.getStartColor().toColorValue(),
                    source.getEndColor().toColorValue(),
                    (float) source.getAngle(),
                    source.getScaleAngle());
        }

        // Matrix and wrap mode are set after the if/else so that both constructions receive them.
        dest.setTransform(MatrixFormatter.toNativeMatrix(source.getMatrix()));
        dest.setWrapMode(source.getWrapMode());

        if (source.getDomain() != null)
            dest.setBlend(toGradientSpec(source));

        if (source.getFunctions() != null)
            dest.setColorRamp(toColorRamp(source, false));

        return dest;
    }

    /**
     * Copies stop colors and positions into parallel arrays, adding a stop at either end when the
     * first position is not 0 or the last is not 1. Example: stops at 0.2 and 0.7 give stopCount 4
     * and startOffset 1. The stops fill slots 1 and 2, slot 0 repeats slot 1's color at position
     * 0, and slot 3 repeats slot 2's color at position 1. An empty stop list yields empty arrays.
     */
    private static ColorGradient toColorRamp(ShadingBase source, boolean invert)
    {
        int startOffset = 0;
        GradientStop[] stops = source.getFunctions();
        int stopCount = stops.length;
        // These are exact float comparisons, so a first position of 0.0001 still counts as a
        // missing start.
        boolean missingStart = stopCount > 0 && stops[0].getPosition() != 0;
        boolean missingEnd = stopCount > 0 && stops[stopCount - 1].getPosition() != 1;
        if (missingStart)
        {
            ++stopCount;
            startOffset = 1;
        }
        if (missingEnd)
            ++stopCount;

        Color2[] colors = (Color2[]) TypeHelper.newArray(Color2.class, new int[]{stopCount});
        float[] offsets = new float[stopCount];

        // Starting at startOffset leaves slot 0 free for the padded start stop.
        int index = startOffset;
        for (GradientStop stop : stops)
        {
            colors[index] = stop.getColor().toColorValue();
            offsets[index] = stop.getPosition();
            ++index;
        }

        // Pad the ramp so that it always covers the range 0..1.
        if (missingStart)
        {
            // Slot 1 holds the first real stop because startOffset was set to 1.
            colors[1].copyTo(colors[0]);
            offsets[0] = 0;
        }
        if (missingEnd)
        {
            // stopCount - 2 is the last real stop, because the end pad takes the final slot.
            colors[stopCount - 2].copyTo(colors[stopCount - 1]);
            offsets[stopCount - 1] = 1;
        }

        ColorGradient dest = new ColorGradient();
        dest.setColors(colors);
        dest.setPositions(offsets);
        return dest;
    }

    /**
     * Domain values become the blend positions and range values become the blend factors, both
     * passed through as the source holds them.
     */
    private static GradientSpec toGradientSpec(ShadingBase source)
    {
        GradientSpec dest = new GradientSpec();
        dest.setPositions(source.getDomain());
        dest.setFactors(source.getRange());
        return dest;
    }

    /**
     * The options are filled first because they go into the TextureBrush2 constructor. If
     * Image2.load throws any exception, the same memory stream is handed to
     * ImageUtils.loadRasterImage as a second attempt.
     */
    private static Brush2 convertTexture(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2 source)
    {
        ImageOptions options = new ImageOptions();
        applyColors(source, options);
        applyTransform(source, options);
        MemoryStream2 tempStream = new MemoryStream2(source.getImageBytes());
        Image2 image;
        try
        {
            image = Image2.load(tempStream);
        }
        catch (Exception e)
        {
            image = ImageUtils.loadRasterImage(tempStream);
        }
        RectangleF2 rectangle = resolveBounds(source, image);
        TextureBrush2 dest = new TextureBrush2(image, rectangle, options);
        dest.setTransform(MatrixFormatter.toNativeMatrix(source.getMatrix()));
        dest.setWrapMode(source.getWrapMode());
        return dest;
    }

    /**
     * Reads the colors as consecutive pairs: entry i takes colors[2i] as its second value and
     * colors[2i+1] as its first. Integer division drops an odd trailing color. A null array leaves
     * the options untouched.
     */
    private static void applyColors(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2 source, ImageOptions options)
    {
        DrawingColor[] colors = source.getColors();
        if (colors == null)
            return;

        MatrixPair[] gridColors = new MatrixPair[colors.length / 2];
        for (int i = 0; i < gridColors.length; i++)
        {
            MatrixPair pair = new MatrixPair();
            pair.copySecondTo(colors[i * 2].toColorValue());
            pair.copyFirstTo(colors[i * 2 + 1].toColorValue());
            gridColors[i] = pair;
        }
        options.setEntries(gridColors);
    }

    /**
     * A lower bound of -Float.MAX_VALUE means nothing is applied. Any other value goes into
     * element (3,3) of a fresh color matrix, which is then set on the options.
     */
    private static void applyTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2 source, ImageOptions options)
    {
        if (source.getLowerBound() == -Float.MAX_VALUE)
            return;

        ColorMatrix2 matrix = new ColorMatrix2();
        matrix.setElement(3, 3, source.getLowerBound());
        options.setPattern(matrix, 0, 1);
    }

    /**
     * An empty source rectangle stands for the whole image; for example, a 64x32 image yields (0,
     * 0, 64, 32).
     */
    private static RectangleF2 resolveBounds(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2 source, Image2 image)
    {
        return RectangleF2.isEquals(source.getTransform(), RectangleF2.getEmpty())
                ? new RectangleF2(0, 0, image.getWidth(), image.getHeight())
                : source.getTransform();
    }

    /**
     * Passes the pen width, then the end color, then the start color.
     */
    private static Brush2 convertPen(GradientPen source)
    {
        return new HatchBrush2(source.getWidth(), source.getEndColor().toColorValue(), source.getStartColor().toColorValue());
    }

    private static Brush2 convertSolid(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2 source)
    {
        return new SolidBrush2(source.getColor().toColorValue());
    }

    private BrushConverter()
    {
    }
}
