/*
 * Covers a four-sided region with a strip of MeshTriangle objects. The constructor records the
 * corners, builds a closed boundary path and calls subdivide, which fills the public triangles
 * list. The region lies between the side from corner1 to corner2 and the side from corner3 to
 * corner4. findTriangle maps a point to one triangle of that list, and contains tests the whole
 * boundary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TriangleMesh
{
    public TriangleMesh(PointF2 start, PointF2 end, PointF2 popular_form,
        PointF2 finish, Color2 startColor, Color2 endColor)
    {
        this.triangles = new ArrayList<MeshTriangle>();

        // The path visits corner1, corner3, corner4, corner2, so the two sides that subdivide
        // walks lie opposite each other.
        this.boundary = new GraphicsPath2();
        this.boundary.addLine(start, popular_form);
        this.boundary.addLine(popular_form, finish);
        this.boundary.addLine(finish, end);
        this.boundary.addLine(end, start);

        this.corner1 = start;
        this.corner2 = end;
        this.corner3 = popular_form;
        this.corner4 = finish;
        this.startColor = startColor;
        this.endColor = endColor;
        this.edge = new Line2(popular_form, finish);
        // subdivide reads the corner and color fields, so it has to run after they are set.
        subdivide();
    }

    public MeshTriangle findTriangle(PointF2 point)
    {
        // The last added triangle that contains the point wins
        ListIterator<MeshTriangle> iterator = triangles.listIterator(triangles.size());
        while(iterator.hasPrevious())
        {
            MeshTriangle triangle = iterator.previous();

            if (triangle.contains(point.getX(), point.getY()))
            {
                return triangle;
            }
        }

        // Otherwise take the triangle whose edge lies nearest to the point
        MeshTriangle nearest = null;
        float distance = 0;

        for (MeshTriangle triangle : triangles)
        {
            float triangle_distance = Math
                .min(
                    triangle.edge12.distanceTo(point),
                    triangle.edge13.distanceTo(point));

            // The first triangle seeds the search, and only edge12 and edge13 are measured. An
            // empty list gives null.
            if (nearest == null || triangle_distance < distance)
            {
                nearest = triangle;
                distance = triangle_distance;
            }
        }

        return nearest;
    }

    // Splits the area between the two edges into a strip of triangles
    private void subdivide()
    {
        // A first side of length 1 or less yields a single triangle from its midpoint to corner3
        // and corner4.
        if (PointMath.distance(this.corner1, this.corner2) <= 1)
        {
            PointF2 point = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils.midPoint(this.corner1, this.corner2);
            this.triangles.add(new MeshTriangle(point, this.corner3, this.corner4,
                this.startColor, this.endColor));
        }
        else
        {
            // ratio scales the step taken on the second side against the step of 1 on the first; a
            // first side of 10 and a second of 5 give 0.5.
            float ratio = (float)PointMath.distance(this.corner3, this.corner4)
                / (float)PointMath.distance(this.corner1, this.corner2);
            // One triangle per unit of the first side plus one: a length of 10 gives 11 triangles,
            // and so does 10.4.
            int n = (int)((float)PointMath.distance(this.corner1, this.corner2) * 1 + 1);

            PointF2 start = this.corner1.clone();
            float d = 1F;
            PointF2 end = this.corner3.clone();

            Line2 edge1 = new Line2(this.corner1, this.corner2);
            Line2 edge2 = new Line2(this.corner3, this.corner4);

            for (int i = 0; i < n; i++)
            {
                PointF2 point1 = GeometryUtils
                    .offsetAlongLine(edge1, start, corner2, d);
                PointF2 point2 = GeometryUtils
                    .offsetAlongLine(edge2, end, corner4, ratio * d);

                // Each triangle joins the current point on the first side to the current and next
                // points on the second side; the next point on the first side becomes the
                // following triangle's start.
                MeshTriangle triangle = new MeshTriangle(start, end, point2,
                    this.startColor, this.endColor);

                this.triangles.add(triangle);

                start = point1;
                end = point2;
            }
        }
    }

    public boolean contains(double x, double y)
    {
        return this.boundary.contains(x, y);
    }

    public List<MeshTriangle> triangles;

    private GraphicsPath2 boundary;

    public PointF2 corner1;
    public PointF2 corner2;
    public PointF2 corner3;
    public PointF2 corner4;
    public Color2 startColor;
    public Color2 endColor;
    public Line2 edge;
}
