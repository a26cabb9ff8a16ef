package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the canvas path (GeometryPath: GDI+ points and point types) and java.awt
 * shapes. Point types: low 3 bits 0 start, 1 line, 3 bezier; 0x80 closes the figure. Fill mode 0
 * is alternate (even-odd), 1 winding (non-zero).
 */
public final class ShapeConverter
{
    private ShapeConverter()
    {
    }

    /** The path as a shape with the path's fill rule. */
    public static Shape toShape(GeometryPath path)
    {
        Path2D.Float result = new Path2D.Float(path.getFillMode() == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        PointF2[] pts = path.getPathPoints();
        byte[] types = path.getPathTypes();
        for (int i = 0; i < pts.length; i++)
        {
            int type = types[i] & 0x07;
            if (type == 0)
            {
                result.moveTo(pts[i].getX(), pts[i].getY());
            }
            else if (type == 3 && i + 2 < pts.length)
            {
                result.curveTo(pts[i].getX(), pts[i].getY(), pts[i + 1].getX(), pts[i + 1].getY(),
                        pts[i + 2].getX(), pts[i + 2].getY());
                i += 2;
            }
            else
            {
                result.lineTo(pts[i].getX(), pts[i].getY());
            }
            if ((types[i] & 0x80) != 0)
            {
                result.closePath();
            }
        }
        return result;
    }

    /** A shape is already what the drawing code takes: it is returned as it is. */
    public static Shape toShape(Shape shape)
    {
        return shape;
    }

    /**
     * The shape as a canvas path: moves start figures, lines and cubic curves keep their points,
     * a quadratic curve is raised to the cubic with the same curve, a close marks the figure's
     * last point; the shape's winding rule becomes the fill mode.
     */
    public static GeometryPath toGeometryPath(Shape shape)
    {
        List<PointF2> points = new ArrayList<PointF2>();
        List<Byte> types = new ArrayList<Byte>();
        PathIterator it = shape.getPathIterator(null);
        float[] c = new float[6];
        float lastX = 0, lastY = 0, startX = 0, startY = 0;
        for (; !it.isDone(); it.next())
        {
            switch (it.currentSegment(c))
            {
                case PathIterator.SEG_MOVETO:
                    points.add(new PointF2(c[0], c[1]));
                    types.add((byte) 0);
                    lastX = startX = c[0];
                    lastY = startY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    points.add(new PointF2(c[0], c[1]));
                    types.add((byte) 1);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_QUADTO:
                    points.add(new PointF2(lastX + 2f / 3f * (c[0] - lastX), lastY + 2f / 3f * (c[1] - lastY)));
                    points.add(new PointF2(c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3])));
                    points.add(new PointF2(c[2], c[3]));
                    types.add((byte) 3);
                    types.add((byte) 3);
                    types.add((byte) 3);
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    points.add(new PointF2(c[0], c[1]));
                    points.add(new PointF2(c[2], c[3]));
                    points.add(new PointF2(c[4], c[5]));
                    types.add((byte) 3);
                    types.add((byte) 3);
                    types.add((byte) 3);
                    lastX = c[4];
                    lastY = c[5];
                    break;
                case PathIterator.SEG_CLOSE:
                    if (!types.isEmpty())
                    {
                        types.set(types.size() - 1, (byte) (types.get(types.size() - 1) | 0x80));
                    }
                    lastX = startX;
                    lastY = startY;
                    break;
                default:
                    break;
            }
        }
        byte[] typeArray = new byte[types.size()];
        for (int i = 0; i < typeArray.length; i++)
        {
            typeArray[i] = types.get(i);
        }
        return new GeometryPath(points.toArray(new PointF2[0]), typeArray,
                it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 1 : 0);
    }
}
