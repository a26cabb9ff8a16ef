/*
 * Builds a gradient brush for a bounding box from a CdrFileHeader: its entries become colors
 * through the supplied converter and its coefficients become stop positions. A length of 0 gives a
 * linear brush rotated by the header's scale value. A length of 1 with at least two entries gives
 * a radial brush on an ellipse around the box, and anything else falls back to the red EmptyFigure
 * brush. Entries and coefficients are read in step, so the coefficients array must be at least as
 * long as the entries array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.cdr.model.CdrFileHeader;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.GeometryHelper;

public class GradientShape implements Figure2
{
    private final CdrFileHeader gradient;
    /**
     * The color converter shared with PathOperationConverter, used for every stop color.
     */
    private final Converter<CdrModelValue, DrawingColor> colorConverter;

    public GradientShape(CdrFileHeader info, Converter<CdrModelValue, DrawingColor> point_converter)
    {
        this.gradient = info;
        this.colorConverter = point_converter;
    }

    @Override
    public final Brush2 render(RectangleF2 boundingBox)
    {
        CdrModelValue[] entries = gradient.getEntries();
        float[] coefficients = gradient.getCoefficients();

        switch (gradient.getLength())
        {
            case 0:
                GradientStop[] stops;
                // When the low 16 bits of width are zero, each entry becomes a stop at its own
                // coefficient, unchanged.
                if ((gradient.getWidth() & 0xffff) == 0)
                {
                    stops = new GradientStop[entries.length];
                    for (int i = 0; i < entries.length; i++)
                    {
                        stops[i] = new GradientStop(colorConverter.convert(entries[i]), coefficients[i]);
                    }
                }
                else
                {
                    // Otherwise two extra stops pin the first entry's color at 0 and the last
                    // entry's color at 1, and the entry stops between them are pulled toward the
                    // middle by adjustStop; this branch reads entries[0], so it needs at least one
                    // entry.
                    stops = new GradientStop[entries.length + 2];
                    stops[0] = new GradientStop(colorConverter.convert(entries[0]), 0);
                    stops[stops.length - 1] = new GradientStop(colorConverter.convert(entries[entries.length - 1]), 1);
                    for (int i = 0; i < entries.length; i++)
                    {
                        stops[i + 1] = new GradientStop(colorConverter.convert(entries[i]), adjustStop(coefficients[i], gradient.getWidth()));
                    }
                }

                // Both constructor colors are black; the entry colors reach the brush only through
                // setFunctions.
                LinearGradientBrush2 linear_brush = new LinearGradientBrush2(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(boundingBox.getX(), boundingBox.getY(), boundingBox.getWidth(), boundingBox.getHeight()),
                        DrawingColor.Black, DrawingColor.Black);

                linear_brush.setFunctions(stops);
                // createRotation returns the identity matrix for a zero scale value or an empty
                // box, which leaves the gradient unrotated.
                linear_brush.setTransform(createRotation(boundingBox, gradient.getScale()));
                return linear_brush;
            case 1:
                // A radial brush needs at least two entries; with zero or one the switch breaks
                // out to the red fallback.
                if (entries.length > 1)
                {
                    PathShape path = new PathShape();
                    PathFigure path_figure = new PathFigure();

                    // Growing the ellipse by the square root of two makes it pass through the box
                    // corners, so the whole box lies inside it; for a 100 by 60 box the offset is
                    // about 0.207, giving an arc region that starts about 20.7 left of and 12.4
                    // above the box and measures about 141.4 by 84.9.
                    float length = (float) ExtendedMath.sqrt(2);
                    float offset = (length - 1) / 2;
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 arc_region =
                            new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(boundingBox.getX() - (boundingBox.getWidth() * offset),
                                    boundingBox.getY() - (boundingBox.getHeight() * offset),
                                    boundingBox.getWidth() * length,
                                    boundingBox.getHeight() * length);
                    path_figure.addSegments(new EllipticalArc(arc_region));
                    path.addChild(path_figure);

                    PathGradientBrush2 radial_brush = new PathGradientBrush2(path,
                            new PointF2(boundingBox.getX() + (boundingBox.getWidth() / 2),
                                    boundingBox.getY() + (boundingBox.getHeight() / 2)));

                    stops = new GradientStop[entries.length];
                    // The array is handed to the brush before it is filled; the loop below stores
                    // the stops into this same array.
                    radial_brush.setFunctions(stops);

                    for (int i = 0; i < stops.length; i++)
                    {
                        stops[i] = new GradientStop(colorConverter.convert(entries[i]), coefficients[i]);
                    }

                    // The last stop's color becomes the center color, while the brush path is the
                    // ellipse edge.
                    radial_brush.setCenterColor(stops[stops.length - 1].getColor());
                    return radial_brush;
                }
                break;
            default:
                break;
        }
        return new EmptyFigure(DrawingColor.Red).render(boundingBox);
    }

    /**
     * Returns a matrix that scales the box about its center so that its extent along the gradient
     * angle matches the projected diagonal, then rotates it by that angle, which is given in
     * radians.
     */
    private static Matrix2 createRotation(RectangleF2 bounding_box, float coefficient)
    {
        if (bounding_box.getWidth() <= 0 || bounding_box.getHeight() <= 0 || coefficient == 0)
        {
            return new Matrix2();
        }

        // The diagonal is projected onto the gradient direction: for a 4 by 3 box the diagonal is
        // 5 and its angle about 0.6435, so a coefficient of 0.6435 gives 5, and a coefficient of
        // 0.6435 plus pi/2 gives about 0.
        double value = ExtendedMath.sqrt((bounding_box.getWidth() * bounding_box.getWidth())
                + (bounding_box.getHeight() * bounding_box.getHeight()))
                * ExtendedMath.cos(ExtendedMath.abs(coefficient - ExtendedMath.atan2(bounding_box.getHeight(), bounding_box.getWidth())));

        Matrix2 result = new Matrix2();
        float center_x = bounding_box.getWidth() / 2;
        float center_y = bounding_box.getHeight() / 2;
        // The box center is moved to the origin before scaling and rotating and moved back last,
        // so both act around the center; with value 5 and a 4 by 3 box the scale factors are 1.25
        // and about 1.667.
        result.translate(-bounding_box.getX() - center_x, -bounding_box.getY() - center_y, 1);
        result.scale((float) value / bounding_box.getWidth(), (float) value / bounding_box.getHeight(), 1);
        result.rotate((float) GeometryHelper.toDegrees(coefficient), 1);
        result.translate(bounding_box.getX() + center_x, bounding_box.getY() + center_y, 1);
        return result;

    }

    // Pulls the stop toward the middle by the percentage kept in the low 16 bits of info.
    private static float adjustStop(float stop, int info)
    {
        // Example: low bits of 10 give alpha 0.8, so 0.2 becomes 0.26 and 0.9 becomes 0.82; at 50
        // every stop lands on 0.5, and above 50 alpha turns negative and stops cross to the other
        // side.
        float alpha = 1 - (info & 0xffff) / 50f;
        if (stop < 0.5f)
        {
            return 0.5f - ((0.5f - stop) * alpha);
        }

        return 0.5f + ((stop - 0.5f) * alpha);
    }
}
