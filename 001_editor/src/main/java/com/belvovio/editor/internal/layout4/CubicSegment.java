/*
 * A cubic Bézier path segment made of two control points and an end point. It can be deep-copied,
 * drawn into a Path2, or written as an a:cubicBezTo XML element. Drawing starts the curve at the
 * plane's current position and then moves that position to the end point, so segments must be
 * written in path order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;

final class CubicSegment implements Copyable, Cloneable {

    private Size2D point1;
    private Size2D point2;
    private Size2D point3;

    /**
     * The array needs at least three entries. A null entry is replaced by a default Size2D, so all
     * three points are non-null after construction.
     */
    CubicSegment(Size2D[] points) {
        point1 = (points[0] != null) ? points[0] : new Size2D();
        point2 = (points[1] != null) ? points[1] : new Size2D();
        point3 = (points[2] != null) ? points[2] : new Size2D();
    }

    @Override
    public final Copyable copyItem() {
        // The clone shares its point objects with this segment, so each point is replaced by its
        // own copy before the clone is returned.
        CubicSegment result = (CubicSegment) memberwiseClone();
        if (point1 != null) {
            result.point1 = point1.copy();
        }
        if (point2 != null) {
            result.point2 = point2.copy();
        }
        if (point3 != null) {
            result.point3 = point3.copy();
        }
        return result;
    }

    @Override
    public final void writeTo(Plane plane, Path2 path) {
        long point1 = plane.getCoordinate(this.point1);
        long point2 = plane.getCoordinate(this.point2);
        long point3 = plane.getCoordinate(this.point3);
        CurveCommand curve = new CurveCommand(plane.getPosition(), point1, point2, point3);
        ListUtil.add(path.getSegments(), curve);
        plane.setPosition(point3);
    }

    @Override
    public final void writeXml(DocumentXmlWriter writer) {
        writer.writeStartElement("a:cubicBezTo");
        writer.writePointElement(point1);
        writer.writePointElement(point2);
        writer.writePointElement(point3);
        writer.writeEndElement("a:cubicBezTo");
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
