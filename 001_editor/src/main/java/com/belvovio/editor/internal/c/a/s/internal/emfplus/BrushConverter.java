/*
 * Turns parsed EMF+ brush records into the editor's paint objects. convertBrush checks the runtime
 * type of the resource's style segment and hands it to one of five private converters. Each
 * converter builds a paint and copies over wrap mode, colors, transforms and blend or color-stop
 * data when they are present. Colors arrive as packed ints and go through
 * GraphicsStateConverter.convertEnumValue, and matrices go through
 * GraphicsStateConverter.convertTransform. Stop lists are shared: convertColor produces
 * interpolation colors and convertBlend produces blend factor arrays. Path and image payloads are
 * decoded by ImageReader2 and ImageConverter.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Vertex;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.layout3.BoxSize;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Collection2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.EntryGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FloatValueList;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Frame;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Gradient;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Index;
import com.belvovio.editor.internal.c.a.s.internal.layout3.IntValueList;
import com.belvovio.editor.internal.c.a.s.internal.layout3.KeyValueEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LineSegment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.MatrixSet;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Segment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SelectionRange;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Style2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Transform;

public class BrushConverter
{
    /**
     * The five segment types are tested with instanceof in a fixed order. A segment that matches
     * none of them, including a null style, reaches the IllegalArgumentException.
     */
    public static TransformablePaint convertBrush(Resource node)

    {
        Segment brush = node.getStyle();
        if (brush instanceof Frame)
            return convertLinearGradientBrush((Frame)brush);
        if (brush instanceof SelectionRange)
            return convertTextureBrush((SelectionRange)brush);

        if (brush instanceof Index)
            return convertSolidBrush((Index)brush);
        if (brush instanceof BoxSize)
            return convertHatchBrush((BoxSize)brush);

        if (brush instanceof LineSegment)
            return convertPathGradientBrush((LineSegment)brush);

        throw new IllegalArgumentException("Unknown type of EMF+ brush");
    }

    /**
     * The single index value is handed to Color2.fromArgb, so the whole brush is one color.
     */
    public static BitmapSurface convertSolidBrush(Index gsBrush)
    {
        return new BitmapSurface(GraphicsStateConverter.convertEnumValue(gsBrush.getIndex()));
    }

    /**
     * Builds a GradientBrush over the record's rectangle, with two colors read from depth and
     * count and the last constructor argument fixed at 0. Wrap mode is set next. If there is a
     * stroke group, its entries and its optional transform are applied.
     */
    private static GradientBrush convertLinearGradientBrush(Frame gsBrush)
    {
        GradientBrush lgb = GradientBrush.create(
            RectangleConverter.toRectangle(gsBrush.getGraphicsState()),
            GraphicsStateConverter.convertEnumValue(gsBrush.getDepth()),
            GraphicsStateConverter.convertEnumValue(gsBrush.getCount()), 0);

        lgb.setWrapMode(gsBrush.getOrder());

        EntryGroup gs = gsBrush.getStroke();
        if (gs != null)
        {
            Gradient[] maps = gs.getEntries();

            // The null and length check lets an absent or empty entry array skip the loop.
            // IntValueList entries set interpolation colors and FloatValueList entries set the
            // blend. Entries of any other type are ignored. If several entries of the same kind
            // appear, the last one's setter call is the one made last.
            if (maps != null && maps.length > 0)
                for (Gradient colorMap : maps)
                    if (colorMap instanceof IntValueList)
                        lgb.setInterpolationColors(convertColor((IntValueList)colorMap));
                    else if (colorMap instanceof FloatValueList)
                        lgb.setBlend(convertBlend((FloatValueList)colorMap));

            // The transform is applied only when the group's key is non-null. Otherwise the brush
            // keeps whatever transform GradientBrush.create gave it.
            if (gs.getKey() != null)
                lgb.setTransform(GraphicsStateConverter.convertTransform(gs.getKey()));
        }

        return lgb;
    }

    /**
     * The target decides the shape. A Collection2 chunk is decoded into a path by ImageReader2.
     * Otherwise the target is cast to MatrixSet, so any other type throws ClassCastException. Wrap
     * mode, center color, center point and surround colors are then set in every case.
     */
    private static PathGradientBrush2 convertTextureBrush(SelectionRange brush)

    {
        PathGradientBrush2 ptb;
        if (brush.getTarget() instanceof Collection2)
        {
            Collection2 btb = (Collection2)brush.getTarget();
            ptb = new PathGradientBrush2(ImageReader2.readImage(btb.getChunk()));
        }
        else
        {
            MatrixSet paths = (MatrixSet)brush.getTarget();
            Vertex[] points = paths.getMatrices();
            // All vertices from index 0 to points.length are converted. The two false flags are
            // passed on unchanged.
            ptb = new PathGradientBrush2(PointConverter.toPointFsRange(points, 0,
                points.length, false, false));
        }

        ptb.setWrapMode(brush.getEnd());

        ptb.setCenterColor(GraphicsStateConverter.convertEnumValue(brush.getStep()));
        ptb.setCenterPoint(PointConverter.toPointF(brush.getMatrix()));

        ptb.setSurroundColors(GraphicsStateConverter.convertEnumValues(brush.getIndices()));

        // optional fields
        if (brush.getSource() != null)
        {
            // The transform, gradient and focus parts are each checked for null on their own, so
            // any subset of them may be present.
            Style2 t = brush.getSource();

            if (t.getColor() != null)
                ptb.setTransformMatrix(GraphicsStateConverter.convertTransform(t.getColor()));

            // Only one gradient object is read here, unlike the linear case, which loops over a
            // list of entries.
            if (t.getGradient() != null)
            {
                if (t.getGradient() instanceof IntValueList)
                    ptb.setInterpolationColors(convertColor((IntValueList)t.getGradient()));
                else if (t.getGradient() instanceof FloatValueList)
                    ptb.setBlend(convertBlend((FloatValueList)t.getGradient()));
            }

            if (t.getTransform() != null)
            {
                // The transform's scale X and scale Y values become the focus point's coordinates.
                Transform val = t.getTransform();
                ptb.setFocusPoint(new PointF2(val.getScaleX(), val.getScaleY()));
            }
        }

        return ptb;
    }

    /**
     * Builds a SymbolPaint from depth as given, plus two colors converted from height and then
     * width, in that order.
     */
    private static SymbolPaint convertHatchBrush(BoxSize gsBrush)
    {
        return new SymbolPaint(gsBrush.getDepth(),
            GraphicsStateConverter.convertEnumValue(gsBrush.getHeight()),
            GraphicsStateConverter.convertEnumValue(gsBrush.getWidth()));
    }

    /**
     * The cursor entry must be non-null. Its value is turned into an image by
     * ImageConverter.convertImage, which throws for unknown image types. The brush's length goes
     * to the TextureBrush2 constructor, and the transform is set only when the entry's key is
     * non-null.
     */
    private static TextureBrush2 convertPathGradientBrush(LineSegment brush)
    {
        KeyValueEntry texture = brush.getCursor();

        ImageBase image = ImageConverter.convertImage(texture.getValue());

        TextureBrush2 tb = new TextureBrush2(image, brush.getLength());
        if (texture.getKey() != null)
            tb.setTransform13(GraphicsStateConverter.convertTransform(texture.getKey()));

        return tb;
    }

    /**
     * Converts an IntValueList to a ColorGradient.
     *
     * @param colorMap The color map
     * @return The point buffer
     */
    public static ColorGradient convertColor(IntValueList colorMap)
    {
        // The gradient is sized from getStopCount(). It is then given the converted colors and the
        // stop positions exactly as the list returns them.
        ColorGradient result = new ColorGradient(colorMap.getStopCount());
        result.setColors(GraphicsStateConverter.convertEnumValues(colorMap.getValues()));
        result.setPositions(colorMap.getStops());

        return result;
    }

    /**
     * Converts sampled float gradient blend to blend factor arrays.
     *
     * @param blend The sample gradient blend
     * @return The coordinate arrays
     */
    private static CoordinateArrays convertBlend(FloatValueList blend)
    {
        CoordinateArrays result = new CoordinateArrays(blend.getStopCount());
        result.setYValues(blend.getValues());
        // Only the last stop position is checked. With the 1E-05 tolerance, a last value of
        // 0.999995 becomes exactly 1, while 0.9999 (off by 1E-04) is kept. An empty stops array
        // makes x[x.length - 1] throw ArrayIndexOutOfBoundsException.
        float[] x = blend.getStops();
        // a last position close to 1 is set to exactly 1
        if (Math.abs(x[x.length - 1] - 1) < 1E-05)
            x[x.length - 1] = 1;

        result.setXValues(x);

        return result;
    }
}
