/*
 * Turns each CdrObjectRecord into a Figure2 that can later produce a brush, picking the figure
 * kind from record.getIndex(). The converter passed as point_converter turns header and footer
 * values into DrawingColor, and it is also handed to GradientShape. The RenderingContext and
 * DocumentContext are passed on to the raster-backed figures. Stroke, fill and clip records are
 * checked before a figure is built; a record that fails its check, or whose index is not handled,
 * gets an EmptyFigure with its own color, so each case can be told apart.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.ClippedPathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.ColorFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.EmptyFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.GradientShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.ImageShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.PageImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;

public class PathOperationConverter implements Converter2<CdrObjectRecord, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2>
{
    /**
     * Only passed through to ClippedPathShape, where it becomes the path factory for the mask
     * page.
     */
    private final DocumentContext colorConverter;
    /**
     * Converts model values to DrawingColor; despite its name it supplies every color this
     * converter produces, including the gradient stop colors built by GradientShape.
     */
    private final Converter2<CdrModelValue, DrawingColor> pointConverter;
    private final RenderingContext context;

    public PathOperationConverter(Converter2<CdrModelValue, DrawingColor> point_converter, RenderingContext context, DocumentContext color_converter)
    {
        this.pointConverter = point_converter;
        this.context = context;
        this.colorConverter = color_converter;
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2 convert(CdrObjectRecord record)
    {
        // Example: a record with index 5, a layer holding two frames and non-null header and
        // footer becomes an ImageShape; the same record with a null footer becomes a yellow
        // EmptyFigure.
        switch (record.getIndex())
        {
            case 2:
                return new ColorFigure(pointConverter.convert(record.getHeader()));
            case 3:
                return new GradientShape(record.getInfo(), pointConverter);
            case 5:
                // The header color becomes the ImageShape fill color and the footer color becomes
                // its stroke color.
                return createStroke(record.getLayer(), record.getExtra(), record.getHeader(), record.getFooter());
            case 6:
                return createFill(record.getLayer(), record.getExtra());
            case 7:
                return createClip(record.getLayer(), record.getExtra());
            case 8:
                return new EmptyFigure(DrawingColor.DarkOrange);
            // Index 8 and every unlisted index, including 0, 1 and 4, yield placeholder figures
            // that differ only in color.
            default:
                return new EmptyFigure(DrawingColor.Blue);
        }
    }

    /**
     * Builds a plain raster-backed renderer only when the layer has at least one frame; a null or
     * empty frame array gives a green EmptyFigure.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2 createFill(CdrLayer layer, Matrix2 info)
    {
        FrameInfo[] shapes = layer.getShapes();
        if (shapes != null && shapes.length != 0)
        {
            return new PageImageRenderer(layer, info, context);
        }

        return new EmptyFigure(DrawingColor.Green);
    }

    /**
     * A clip needs the layer's style path, because ClippedPathShape rasterizes it into a mask;
     * without one the result is an aquamarine EmptyFigure.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2 createClip(CdrLayer layer, Matrix2 info)
    {
        if (layer.getStyle() == null)
        {
            return new EmptyFigure(DrawingColor.Aquamarine);
        }

        return new ClippedPathShape(layer, info, context, colorConverter);
    }

    /**
     * All four checks run before any color is converted, so pointConverter is never called with a
     * null value from here.
     */
    private Figure2 createStroke(CdrLayer layer, Matrix2 info, CdrModelValue point1, CdrModelValue point2)
    {
        FrameInfo[] shapes = layer.getShapes();
        if (shapes == null || shapes.length == 0 || point1 == null || point2 == null)
        {
            return new EmptyFigure(DrawingColor.Yellow);
        }

        return new ImageShape(layer, info, pointConverter.convert(point1), pointConverter.convert(point2), context);
    }
}
