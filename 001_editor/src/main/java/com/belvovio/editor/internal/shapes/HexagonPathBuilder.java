/*
 * Builds hexagon outlines from a bounding rectangle. createGeometry traces six vertices on an
 * ellipse fitted to the bounds. It joins each neighbouring pair through an extra point on a
 * smaller inner ellipse, whose size comes from the shape's first adjust guide, giving twelve lines
 * in all. hexagonPoints returns the six corners of the rectangle's hexagon and uses no shape
 * state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.thirdparty.office.cells.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Hexagon geometry creation
/// </summary>
class HexagonPathBuilder extends BaseShape
{
    HexagonPathBuilder(DrawingCanvas graphics, float x, float y, ShapeStyle style) throws Exception
    {
        super(graphics, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF origBounds)
    {
        float cx = origBounds.getX();
        float cy = origBounds.getY();
        float width = origBounds.getWidth();
        float height = origBounds.getHeight();
        float radius = 0;
        // The adjust value is in hundred-thousandths, and 28868 is used when no geometry or guide
        // exists. Every branch ends up multiplying the height: min is the height when width
        // exceeds height, and max is the height otherwise. With the default and a height of 100,
        // radius is 28.868.
        if (shape.getGeometry() != null)
        {
            if (shape.getGeometry().guides.size() > 0)
            {
                if (width > height)
                    radius = (Math.min(width, height) * (AdjustValueConverter.convert(shape.getGeometry().guides.get(0)))) / 100000f;
                else
                    radius = (Math.max(width, height) * (AdjustValueConverter.convert(shape.getGeometry().guides.get(0)))) / 100000f;
            }
            else
            {
                if (width > height)
                    radius = (Math.min(width, height) * (28868f)) / 100000f;
                else
                    radius = (Math.max(width, height) * (28868f)) / 100000f;
            }
        }
        else
        {
            if (width > height)
                radius = (Math.min(width, height) * (28868f)) / 100000f;
            else
                radius = (Math.max(width, height) * (28868f)) / 100000f;
        }
        float L;
        float l;

        // Calculate the horizontal side broader than the vertical side
        L = (float) (width / Math.cos(AngleMath.toRadians(30.0)));
        // Calculate the vertical the short the side of the hexagon
        l = height - 2 * (height / 2 - radius);
        // Calculate the vertical the long the side of the hexagon
        float L1;
        // l reduces to twice the radius, 57.736 in that example. L1 scales l by the ratio of L to
        // the height, giving the inner ellipse's horizontal extent.
        L1 = l * L / height;

        // L is the width over cos 30 degrees. Combined with x3, this puts the ellipse center at cx
        // + width/2, and the vertices at plus and minus 30 degrees touch the left and right edges
        // exactly.
        float x3 = (float) (cx - L * (1 - Math.cos(AngleMath.toRadians(30.0))) / 2);

        GeometryPath geoPath = new GeometryPath();

        // Declare a variable for attractor points
        PointF2[] attractorPoints = new PointF2[3];

        // Set attractor points
        for (int i = 0; i < 6; i++)
        {
            // Vertices i and i+1 sit at -30 + 60i degrees on the outer ellipse, with sine negated
            // because Y grows downward. The middle point sits on the inner ellipse at the angle
            // between them. All coordinates are truncated to int.
            attractorPoints[0] = new PointF2((int) (x3 + L / 2 + Math.cos(AngleMath.toRadians(-30 + i * 60)) * L / 2), (int) (cy + height / 2 + -Math.sin(AngleMath.toRadians(-30 + i * 60)) * height / 2));
            attractorPoints[2] = new PointF2((int) (x3 + L / 2 + Math.cos(AngleMath.toRadians(-30 + (i + 1) * 60)) * L / 2), (int) (cy + height / 2 + -Math.sin(AngleMath.toRadians(-30 + (i + 1) * 60)) * height / 2));

            attractorPoints[1] = new PointF2((int) (x3 + L / 2 + Math.cos(AngleMath.toRadians(0 + i * 60)) * L1 / 2), (int) (cy + height / 2 + -Math.sin(AngleMath.toRadians(0 + i * 60)) * l / 2));
            geoPath.addLine(attractorPoints[0], attractorPoints[1]);
            geoPath.addLine(attractorPoints[1], attractorPoints[2]);
        }

        return geoPath;
    }

    /**
     * Corners run top, upper left, lower left, bottom, lower right, upper right. For a rectangle
     * with Y 0 and height 100, the side corners sit at Y 25 and 75.
     */
    static PointF2[] hexagonPoints(RectF r)
    {
        float minX = (float) r.getX();
        float minY = (float) r.getY();
        float maxX = (float) (r.getX() + r.getWidth());
        float maxY = (float) (r.getY() + r.getHeight());
        float centerX = r.getX() + (float) (r.getWidth() / 2);
        float centerY = r.getY() + (float) (r.getHeight() / 2);
        float widtChange = (float) r.getWidth();
        float heightChange = (float) r.getHeight();

        float L = (float) (widtChange / Math.cos(AngleMath.toRadians(30.0)));

        PointF2[] hexPoints = new PointF2[6];
        hexPoints[0] = new PointF2(centerX, minY);
        hexPoints[1] = new PointF2(minX, (float) (minY + heightChange / 2 - Math.sin(AngleMath.toRadians(180.0 - 30.0)) * heightChange / 2));
        hexPoints[2] = new PointF2(minX, (float) (minY + heightChange / 2 - Math.sin(AngleMath.toRadians(180.0 + 30)) * heightChange / 2));

        hexPoints[3] = new PointF2(centerX, maxY);
        hexPoints[4] = new PointF2(maxX, hexPoints[2].getY());
        hexPoints[5] = new PointF2(maxX, hexPoints[1].getY());

        return hexPoints;
    }


}
