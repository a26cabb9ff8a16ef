/*
 * Converts the editor's brush descriptions into paint objects for drawing. convertBrush reads the
 * brush kind and hands the brush to one converter per kind, cast to the matching type. Any other
 * kind throws InvalidOperationException. The two gradient converters share helpers that copy the
 * source's blend values and color stops into the target brush. Each converter that applies a
 * transform turns it into a Matrix2 through TransformConverter.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.GradientBase;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LinearGradientBrush2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.imaging3.ColorMatrix2;
import com.belvovio.editor.internal.imaging3.ColorPair;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.render8.PathFigureRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class BrushConverter {
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertBrush(Brush2 brush) {
        // Kinds 0 to 4 are the only accepted values. Each case's cast relies on the kind matching
        // the brush's runtime type; if it does not, a ClassCastException is thrown.
        switch(brush.getKind()) {
            case 0:
                return convertSolidBrush((SolidBrush2) brush);
            case 1:
                return convertImageBrush((GradientBrush2) brush);
            case 2:
                return convertShape((ImageBrush) brush);
            case 3:
                return convertLinearBrush((LinearGradientBrush2) brush);
            case 4:
                return convertPatternBrush((DrawingState) brush);
            default:
                throw new InvalidOperationException("Unknown brush type.");
        }
    }

    /**
     * Builds a path gradient whose outline comes from the source's brush element, read through a
     * PathFigureRenderer. Its center point, transform and wrap mode also come from the source.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertPatternBrush(DrawingState source) {
        PathFigureRenderer xMetaParser = new PathFigureRenderer();
        xMetaParser.setElement((Element2) source.getBrush());

        PathGradientBrush2 brush = new PathGradientBrush2(xMetaParser.getBuilder());
        brush.setCenterPoint(source.getCenterPoint().toPoint2D());

        // The center color is set only when a fill color is present; otherwise this method leaves
        // it unset.
        if (source.getFillColor() != null) {
            brush.setCenterColor(source.getFillColor().getColor().toArgb());
        }

        // The source transform is multiplied onto the brush's current transform rather than
        // replacing it.
        brush.multiplyTransform(TransformConverter.toMatrix(source.getTransform()));
        brush.setWrapMode(source.getWrapMode());
        if (source.getColors() != null) {
            brush.setBlend(convertGradientProperties(source));
        }

        // Stops are applied after the blend, so when both are present the interpolation colors are
        // set last.
        if (source.getStops() != null) {
            brush.setInterpolationColors(convertColorStops(source, true));
        }

        // Surround colors are copied element by element into a new array of the same length, in
        // the source's order.
        if (source.getColors2() != null) {
            Color2[] colors = (Color2[]) ((Color2[]) ArrayHelper2.createArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Color2.class), source.getColors2().length)));

            for (int i = 0; i < source.getColors2().length; ++i) {
                source.getColors2()[i].getColor().copyTo(colors[i]);
            }

            brush.setSurroundColors(colors);
        }

        return brush;
    }

    /**
     * Picks one of three ways to place the gradient. It uses explicit start and end points when
     * both are non-empty. Otherwise it uses the bounds rectangle when that is at least 0.5 wide
     * and high. Failing both, it draws a line from the bounds origin to the opposite corner.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertLinearBrush(LinearGradientBrush2 source) {
        GradientBrush brush;
        if (!source.getStartPoint().isEmpty() && !source.getEndPoint().isEmpty()) {
            PointF2 start = source.getStartPoint().toPoint2D();
            PointF2 end = source.getEndPoint().toPoint2D();
            // Start and end points closer than 0.001 on both axes would give an almost zero-length
            // gradient line, so the end is moved 0.1 to the right. For example, start (5, 5) and
            // end (5.0005, 5) become start (5, 5) and end (5.1005, 5).
            if (MathHelper.abs(start.getX() - end.getX()) < 0.001F && MathHelper.abs(start.getY() - end.getY()) < 0.001F) {
                end = new PointF2(end.getX() + 0.1F, end.getY());
            }

            // In every branch the end color is passed before the start color.
            brush = new GradientBrush(start.toPoint2D(), end.toPoint2D(), source.getEndColor().getColor().toArgb(), source.getStartColor().getColor().toArgb());
            // The identity matrix set here is then overwritten by setMatrix below with the source
            // transform.
            brush.setTransform(new Matrix2());
        } else if (!(MathHelper.abs(source.getBounds().getHeight()) < 0.5) && !(MathHelper.abs(source.getBounds().getWidth()) < 0.5)) {
            brush = new GradientBrush(source.getBounds().getRectangle(), source.getEndColor().getColor().toArgb(), source.getStartColor().getColor().toArgb(), (float) source.getRatio(), source.isReverse());
        } else {
            // Reached for thin or empty bounds. For example, bounds at (2, 3) of size 10 by 0.3
            // give a line from (2, 3) to (12, 3.3).
            PointF2 start = source.getBounds().getOrigin().toPoint2D();
            PointF2 end = new PointF2(start.getX() + source.getBounds().getWidth(), start.getY() + source.getBounds().getHeight());
            brush = new GradientBrush(start.toPoint2D(), end.toPoint2D(), source.getEndColor().getColor().toArgb(), source.getStartColor().getColor().toArgb());
        }

        // Transform, wrap mode, blend and stops are applied the same way whichever constructor was
        // chosen above.
        brush.setMatrix(TransformConverter.toMatrix(source.getTransform()));
        brush.setWrapMode(source.getWrapMode());
        if (source.getColors() != null) {
            brush.setBlend(convertGradientProperties(source));
        }

        if (source.getStops() != null) {
            brush.setInterpolationColors(convertColorStops(source, false));
        }

        return brush;
    }

    /**
     * Copies each stop's color and offset into parallel arrays at the same index, so colors[i]
     * pairs with positions[i]. An empty stop list yields two empty arrays.
     */
    private static ColorGradient convertColorStops(GradientBase gradient, boolean repeat) {
        Color2[] colors = (Color2[]) ((Color2[]) ArrayHelper2.createArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Color2.class), gradient.getStops().length)));
        float[] offsets = new float[gradient.getStops().length];

        for (int i = 0; i < gradient.getStops().length; ++i) {
            gradient.getStops()[i].getColor().getColor().copyTo(colors[i]);
            offsets[i] = gradient.getStops()[i].getOffset();
        }

        ColorGradient pointBuffer = new ColorGradient();
        pointBuffer.setColors(colors);
        pointBuffer.setPositions(offsets);
        return pointBuffer;
    }

    /**
     * The gradient's colors become the blend's Y values and its offsets become the X values,
     * passed on as they are.
     */
    private static CoordinateArrays convertGradientProperties(GradientBase gradient) {
        CoordinateArrays blend = new CoordinateArrays();
        blend.setYValues(gradient.getColors());
        blend.setXValues(gradient.getOffsets());
        return blend;
    }

    /**
     * Builds a texture brush from the source image, cropped to the source rectangle, or to the
     * whole image when that rectangle is empty. Color remapping and a color matrix are added to
     * the image attributes before the brush is created.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertShape(ImageBrush source) {
        ImageAttributes2 attributes = new ImageAttributes2();
        addSegments(source, attributes);
        addMiterLimit(source, attributes);
        ImageBase image = source.getImageStream();
        RectangleF2 bounds = getRectangleOrDefault(source, image).copyRect();
        TextureBrush2 textureBrush = new TextureBrush2(image, bounds.copyRect(), attributes);

        try {
            textureBrush.setTransform(TransformConverter.toMatrix(source.getTransform()));
        } catch (RuntimeException exception) {
            // a transform that cannot be applied is ignored
        }

        textureBrush.setWrapMode(source.getWrapMode());
        return textureBrush;
    }

    private static void addSegments(ImageBrush source, ImageAttributes2 attributes) {
        if (source.getColorTable() == null) {
            return;
        }

        // Entries are taken in pairs, so an odd length drops the last entry. For example, a table
        // of 5 entries gives 2 pairs from entries 0 to 3.
        ColorPair[] colorPairs = new ColorPair[source.getColorTable().length / 2];

        for (int i = 0; i < colorPairs.length; ++i) {
            ColorPair cp = new ColorPair();
            // Within each pair, the even entry goes to the second slot and the odd entry goes to
            // the first.
            cp.copySecondTo(source.getColorTable()[2 * i].getColor().toArgb());
            cp.copyFirstTo(source.getColorTable()[2 * i + 1].getColor().toArgb());
            colorPairs[i] = cp;
        }

        attributes.setColorMap(colorPairs);
    }

    private static void addMiterLimit(ImageBrush source, ImageAttributes2 attributes) {
        // When the lower bound equals the lowest float value (negative Float.MAX_VALUE), no color
        // matrix is added.
        if (source.getLowerBound() == -3.4028235E38F) {
            return;
        }

        ColorMatrix2 matrix = new ColorMatrix2();
        // Only row 3, column 3 is set from the lower bound; the other elements keep the values a
        // new ColorMatrix2 starts with.
        matrix.setElement(3, 3, source.getLowerBound());
        attributes.setColorMatrix(matrix, 0, 1);
    }

    private static RectangleF2 getRectangleOrDefault(ImageBrush source, ImageBase image) {
        // A source rectangle equal to RectangleF2.EMPTY means the whole image, so a 200 by 100
        // image gives (0, 0, 200, 100).
        return RectangleF2.areEqual(source.getSourceRectangle(), RectangleF2.EMPTY) ? new RectangleF2(0.0F, 0.0F, image.getWidth32(), image.getHeight20()) : source.getSourceRectangle();
    }

    /**
     * Builds a SymbolPaint from the hatch style and the two colors, with the end color passed
     * first.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertImageBrush(GradientBrush2 source) {
        return new SymbolPaint(source.getHatchStyle(), source.getEndColor().getColor().toArgb(), source.getStartColor().getColor().toArgb());
    }

    private static com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint convertSolidBrush(SolidBrush2 source) {
        return new BitmapSurface(source.getColor().getColor().toArgb());
    }
}
