/*
 * Draws a round line end as two cubic Bézier arcs around the line's start point, offset by the
 * margin bounds. Start calls use the bounds as given, and end calls negate all four so the shape
 * faces the other way. For PathSink the shape is a closed figure begun with moveTo. For
 * GeometryPathSink the arcs extend the current path through curveTo5 at an end and cubicTo at a
 * start, with no move or close.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;

public class CircleLineEnd implements LineEnd {
    @Override
	public void drawAtEnd(PathSink pathSink, MarginData data, EndKind kind)
    {
        // Reverse the direction of the line end.
        this.drawCircle(pathSink, data.startPoint.getX(), data.startPoint.getY(), -data.bounds.left, -data.bounds.top, -data.bounds.right, -data.bounds.bottom);
    }

    @Override
	public void drawAtStart(PathSink pathSink, MarginData data, EndKind kind)
    {
        this.drawCircle(pathSink, data.startPoint.getX(), data.startPoint.getY(), data.bounds.left, data.bounds.top, data.bounds.right, data.bounds.bottom);
    }

    @Override
	public void drawAtEnd(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        // Reverse the direction of the line end.
        this.drawCircle(pathSink, data.startPoint.getX(), data.startPoint.getY(), -data.bounds.left, -data.bounds.top, -data.bounds.right, -data.bounds.bottom, true);
    }

    @Override
	public void drawAtStart(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        this.drawCircle(pathSink, data.startPoint.getX(), data.startPoint.getY(), data.bounds.left, data.bounds.top, data.bounds.right, data.bounds.bottom, false);
    }

    /**
     * a1 and b1 give the first point's offset and a2 and b2 the last point's. Each arc turns its
     * radius vector a quarter turn, with the control points 0.5522848 of the radius along the
     * tangent. Example: corner 0,0 with a1=1, b1=0, a2=-1, b2=0 draws a half circle from 1,0 over
     * 0,1 to -1,0, and closePath adds the diameter.
     */
    private void drawCircle(PathSink pathSink, float cornerX, float cornerY, float a1, float b1, float a2, float b2)
    {
        // Move to the first point on the bezier circle.
        pathSink.moveTo(cornerX + a1, cornerY + b1);

        // Draw two approximated bezier arcs.
        pathSink.curveTo((cornerX + a1) - 0.5522848F * b1, (cornerY + b1) + 0.5522848F * a1, (cornerX - b1) + 0.5522848F * a1, (cornerY + a1) + 0.5522848F * b1, cornerX - b1, cornerY + a1);
        // This arc's first control point is measured from (cornerX + b2, cornerY - a2), which
        // matches the current point only when a2 = -a1 and b2 = -b1.
        pathSink.curveTo((cornerX + b2) + 0.5522848F * a2, (cornerY - a2) + 0.5522848F * b2, (cornerX + a2) + 0.5522848F * b2, (cornerY + b2) - 0.5522848F * a2, cornerX + a2, cornerY + b2);
        pathSink.closePath();
    }

    private void drawCircle(GeometryPathSink pathSink, float cornerX, float cornerY, float a1, float b1, float a2, float b2, boolean isEnd)
    {
        // Draw two approximated bezier arcs.
        if (isEnd)
        {
            pathSink.curveTo5((cornerX + a1) - 0.5522848F * b1, (cornerY + b1) + 0.5522848F * a1, (cornerX - b1) + 0.5522848F * a1, (cornerY + a1) + 0.5522848F * b1, cornerX - b1, cornerY + a1);
            pathSink.curveTo5((cornerX + b2) + 0.5522848F * a2, (cornerY - a2) + 0.5522848F * b2, (cornerX + a2) + 0.5522848F * b2, (cornerY + b2) - 0.5522848F * a2, cornerX + a2, cornerY + b2);
        }
        else
        {
            pathSink.cubicTo((cornerX + a1) - 0.5522848F * b1, (cornerY + b1) + 0.5522848F * a1, (cornerX - b1) + 0.5522848F * a1, (cornerY + a1) + 0.5522848F * b1, cornerX - b1, cornerY + a1);
            pathSink.cubicTo((cornerX + b2) + 0.5522848F * a2, (cornerY - a2) + 0.5522848F * b2, (cornerX + a2) + 0.5522848F * b2, (cornerY + b2) - 0.5522848F * a2, cornerX + a2, cornerY + b2);
        }
    }
}
