/*
 * Converts brush models into paint objects for rendering. toBrush reads the brush type code and
 * hands the brush to one converter per supported type: solid color, hatch pattern, bitmap texture,
 * linear gradient and shape-based pattern. The two gradient-style converters share
 * toGradientStops, which copies segment colors and offsets into a PathBuffer and replaces the
 * offsets when any falls outside 0 to 1. The bitmap converter fills an ImageAttributes2 with color
 * remapping pairs and an optional alpha matrix before it decodes the image bytes. The class keeps
 * no state, and each converter builds and returns a new paint object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.FloatPairBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.model.GradientStop2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.model.ImageBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeBase2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Utility class to convert brush models to rendering brushes.
 */
public class BrushConverter {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private BrushConverter() {
    }

    /**
     * Delegates with inheritAlpha set to true, so image brushes get their alpha matrix applied.
     */
    public static BasePaint toBrush(Brush2 brush) {
        return toBrush(brush, true);
    }

    /**
     * Dispatches on the integer type code and casts the brush to the model class for that code, so
     * a brush whose code disagrees with its class fails with ClassCastException. Codes other than
     * 0, 1, 2, 3 and 5 throw InvalidOperationException2. inheritAlpha reaches only the image brush
     * converter.
     */
    public static BasePaint toBrush(Brush2 brush, boolean inheritAlpha) {
        switch (brush.getBrushType()) {
            case 0:
                return toSolidBrush((SolidBrush2) brush);
            case 1:
                return toTilingBrush((HatchBrush2) brush);
            case 2:
                return toBitmapBrush((ImageBrush2) brush, inheritAlpha);
            case 3:
                return toLinearGradientBrush((GradientBrush) brush);
            case 5:
                return toTextureBrush((ShapeElement2) brush);
            default:
                throw new InvalidOperationException2("Unknown brush type.");
        }
    }

    /**
     * Visits the brush shape with a PathGeometryVisitor to turn it into a path, then uses that
     * path as the pattern outline, with the brush start as center point plus the converted
     * transform and wrap mode. Interpolation colors are set only when segments exist.
     */
    private static BasePaint toTextureBrush(ShapeElement2 brush) {
        PathGeometryVisitor visitor = new PathGeometryVisitor();
        brush.getShape().accept(visitor);

        PatternPaint patternPaint = new PatternPaint(visitor.getCurrentPath());
        patternPaint.setCenterPoint(brush.getStart());
        patternPaint.setTransform(MatrixConverter.toFloatMatrix(brush.getTransform()));
        patternPaint.setWrapMode(brush.getWrapMode());
        if (brush.getSegments() != null) {
            patternPaint.setInterpolationColors(toGradientStops(brush, true));
        }
        return patternPaint;
    }

    private static BasePaint toLinearGradientBrush(GradientBrush brush) {

        LinearGradientBrush brushAwt;

        // Explicit start and end points are used only when both are non-empty; otherwise the
        // gradient is laid out over the brush rectangle at the brush angle.
        if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
            brushAwt = new LinearGradientBrush(
                    brush.getStartPoint().toPoint(),
                    brush.getEndPoint().toPoint(),
                    brush.getStartColor().toColor().toAwtColor(),
                    brush.getEndColor().toColor().toAwtColor());
        } else {
            Rectangle2 rectangle = brush.getRectangle().copy();
            // A zero width or height is raised to 1, so a 0 x 20 rectangle becomes 1 x 20 and the
            // gradient still has an extent on both axes.
            if (Single.isEqual(rectangle.getWidth(), 0)) {
                rectangle.setWidth(1);
            }

            if (Single.isEqual(rectangle.getHeight(), 0)) {
                rectangle.setHeight(1);
            }

            brushAwt = new LinearGradientBrush(
                    rectangle,
                    brush.getStartColor().toColor().toAwtColor(),
                    brush.getEndColor().toColor().toAwtColor(), (float) brush.getAngle(), brush.isScaled());
        }
        
        // The brush transform is multiplied onto whatever transform the constructor set up rather
        // than replacing it.
        brushAwt.multiplyTransform(MatrixConverter.toFloatMatrix(brush.getTransform()));
        
        // Wrap mode 4 leaves the gradient's own wrap mode as constructed.
        if(brush.getWrapMode() != 4) {
            brushAwt.setWrapMode(brush.getWrapMode());
        }

        // Blend data is attached only when the model carries coordinate arrays.
        if (brush.getXCoords() != null) {
            brushAwt.setBlend(toGradientTransform(brush));
        }

        // Segment colors become the fallback paint; without segments the two-color gradient stands
        // alone.
        if (brush.getSegments() != null) {
            brushAwt.setFallbackPaint(toGradientStops(brush, false));
        }

        return brushAwt;
    }

    /**
     * Builds parallel color and offset arrays from the segments, one entry per segment in order.
     * getSegments() must be non-null; both callers check this before calling.
     */
    private static PathBuffer toGradientStops(ShapeBase2 fallback, boolean inheritAlpha) {

        // Filled with default color instances so that each entry can be copied into
        Color2[] colors = (Color2[]) Array.toJavaArray(
                Array.createInstance(Operators.typeOf(Color2.class), fallback.getSegments().length));
        float[] values = new float[fallback.getSegments().length];

        for (int i = 0; i < fallback.getSegments().length; i++) {
            fallback.getSegments()[i].getColor().toColor().copyTo(colors[i]);
            values[i] = fallback.getSegments()[i].getOffset();
        }

        // If any single offset is below 0 or above 1, all offsets are replaced, not only the
        // out-of-range ones.
        if (hasOutOfRangeOffsets(fallback.getSegments())) {
            values = computeEvenOffsets(fallback.getSegments());
        }

        PathBuffer gradientStops = new PathBuffer();
        gradientStops.setSegments(colors);
        gradientStops.setValues(values);

        return gradientStops;
    }

    /**
     * Returns true at the first stop whose offset lies outside the closed range 0 to 1; an empty
     * array returns false.
     */
    private static boolean hasOutOfRangeOffsets(GradientStop2[] stops) {
        boolean parsed = false;

        for (GradientStop2 stop : stops) {
            if (stop.getOffset() < 0 || stop.getOffset() > 1) {
                parsed = true;
            }

            if (parsed) {
                return parsed;
            }
        }

        return parsed;
    }

    /**
     * Divides each offset by the stop count and forces the last entry to 1. For three stops with
     * offsets -0.5, 0.6 and 2.0 the result is about -0.1667, 0.2 and 1.0. An empty array gives an
     * empty result.
     */
    private static float[] computeEvenOffsets(GradientStop2[] stops) {
        float[] stopColors = new float[stops.length];

        for (int i = 0; i < stops.length; i++) {
            stopColors[i] = (stops[i].getOffset() / stops.length);
            if (i == stops.length - 1) {
                stopColors[i] = 1.0f;
            }
        }

        return stopColors;
    }

    /**
     * getXCoords is passed to setYs and getYCoords to setXs.
     */
    private static FloatPairBuffer toGradientTransform(ShapeBase2 fallback) {
        FloatPairBuffer transform = new FloatPairBuffer();
        transform.setYs(fallback.getXCoords());
        transform.setXs(fallback.getYCoords());

        return transform;
    }

    /**
     * Color remapping and the alpha matrix are both written into the same ImageAttributes2 before
     * the TextureBrush is constructed with it. The image is decoded from the brush's raw bytes,
     * and the source region comes from getEffectiveBounds.
     */
    private static BasePaint toBitmapBrush(ImageBrush2 brush, boolean inheritAlpha) {

        ImageAttributes2 imageAttributes = new ImageAttributes2();

        addColorStops(brush, imageAttributes);

        if (inheritAlpha) {
            applyAlphaMatrix(brush, imageAttributes);
        }

        Bitmap2 bitmap = Bitmap2.fromStream(new MemoryStream2(brush.getImageData()));
        Rectangle2 bounds = getEffectiveBounds(brush, bitmap).copy();

        TextureBrush val = new TextureBrush(bitmap, bounds.copy(), imageAttributes);
        val.setTransform(MatrixConverter.toFloatMatrix(brush.getTransform()));
        val.setWrapMode(brush.getWrapMode());
        return val;
    }

    /**
     * Reads the colors as consecutive pairs, the even index holding the color to replace and the
     * next odd index its replacement. An odd-length array drops its last color, since 5 / 2 gives
     * 2 entries. A null array leaves the attributes untouched.
     */
    private static void addColorStops(ImageBrush2 brush, ImageAttributes2 attributes) {
        if (brush.getColorStops() == null) {
            return;
        }

        // Colors come in old/new pairs
        ColorMapEntry[] palette = new ColorMapEntry[brush.getColorStops().length / 2];
        for (int i = 0; i < palette.length; i++) {
            ColorMapEntry entry = new ColorMapEntry();
            entry.setOldColor(brush.getColorStops()[i * 2].toColor().toAwtColor());
            entry.setNewColor(brush.getColorStops()[i * 2 + 1].toColor().toAwtColor());

            palette[i] = entry;
        }

        attributes.setPalette(palette);

    }

    private static void applyAlphaMatrix(ImageBrush2 brush, ImageAttributes2 attributes) {
        // When alpha is exactly -3.4028235E+38F, the negative of Float.MAX_VALUE, no matrix is
        // added.
        if (brush.getAlpha() == -3.4028235E+38F) {
            return;
        }

        ColorMatrix2 matrix = new ColorMatrix2();
        // Only cell (3, 3) of the matrix is set, to the brush alpha.
        matrix.setValue(3, 3, brush.getAlpha());
        attributes.setBrush(matrix, 0, 1);

    }

    /**
     * An empty brush rectangle selects the whole bitmap, from 0,0 to its width and height;
     * otherwise the brush rectangle is used as is.
     */
    private static Rectangle2 getEffectiveBounds(ImageBrush2 brush, Bitmap2 bitmap) {
        Rectangle2 result = Rectangle2.isSameRectangle(brush.getRectangle(), Rectangle2.EMPTY) ?
                new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()) :
                brush.getRectangle();

        return result;

    }

    /**
     * The hatch style and both colors pass straight through to PatternStyle.
     */
    private static BasePaint toTilingBrush(HatchBrush2 brush) {
        return new PatternStyle(
                brush.getStyle(),
                brush.getForeColor().toColor().toAwtColor(),
                brush.getBackColor().toColor().toAwtColor());
    }

    /**
     * A solid brush becomes a PositionedTextOptions holding its single converted color.
     */
    private static BasePaint toSolidBrush(SolidBrush2 brush) {
        PositionedTextOptions targetBrush = new PositionedTextOptions(brush.getColor().toColor().toAwtColor());
        return targetBrush;
    }
}
