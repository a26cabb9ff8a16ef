package com.belvovio.editor.internal.c.a.s.internal.paths3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

public class PathFactory {

    /**
     * Creates a list of triangles, each joining the origin point with two adjacent points of the path.
     *
     * @param path         source path
     * @param pageLocation origin point of every triangle
     * @return list of triangle shapes.
     */
    public static List<Shape> createTriangles(final GraphicsPath2 path, PointF2 pageLocation) {
        PointF2[] polygon = path.getPathData().getPoints();

        List<Shape> polygons = new ArrayList<Shape>();

        for (int i = 0; i < polygon.length; i++) {

            // select next point, if it is the end, then select first one
            int next = i < polygon.length - 1 ? i + 1 : 0;

            PointF2 first = polygon[i];
            PointF2 second = polygon[next];

            Path2D.Double triangle = new TrianglePath(pageLocation, first, second);

            polygons.add(triangle);
        }

        return polygons;
    }

    /**
     * Creates a list of closed paths, each joining the origin point with one segment of the path.
     * <p>
     * If the type of the next point has both low bits set (3), the segment is a cubic curve
     * through the next three points; otherwise the current point is connected to the next one with a line.
     *
     * @param path         source path
     * @param pageLocation origin point of every path
     * @return list of segment shapes.
     */
    public static List<Shape> createBezierPaths(final GraphicsPath2 path, PointF2 pageLocation) {
        PathData pathData = path.getPathData();

        PointF2[] polygon = pathData.getPoints();
        byte[] goods = pathData.getTypes();

        List<Shape> polygons = new ArrayList<Shape>();

        for (int i = 0; i < polygon.length; ) {

            // select next point, if it is the end, then select first one
            int next = i + 1 > polygon.length - 1 ? 0 : i + 1;

            // a curve segment spans three points
            if (((goods[next] & 0xFF) & 3) == 3) {
                next += 2;
            }

            Path2D.Double polygonPath = new CurvePath(pageLocation, polygon, i, next);

            polygons.add(polygonPath);
            if (next == 0) {
                // break cycle
                i++;
            } else {
                i = next;
            }
        }

        return polygons;
    }


}
