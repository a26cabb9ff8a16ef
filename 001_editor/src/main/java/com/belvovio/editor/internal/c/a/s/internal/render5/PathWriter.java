/*
 * Turns a frame's geometry into path-data text made of M, L, C and Z commands. writePath starts a
 * fresh builder and then runs the inherited traversal, whose callbacks all append to that builder.
 * A per-figure flag makes the first point after visitFrameItem an M and each later point an L,
 * until leaveFrameItem closes the figure with Z.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PathWriter extends NodeVisitor {
    private TextBuilder2 builder;
    /**
     * True until the current figure's first point is written. It starts false, so segments seen
     * before any visitFrameItem begin with L rather than M.
     */
    private boolean firstSegment;

    public final String writePath(FrameElement frame) {
        // Each call replaces the builder, so text from earlier calls is not carried over.
        this.builder = new TextBuilder2();
        if (frame.getFillMode() == 1) {
            this.builder.append("F 1 ");
        }

        this.processRoot((GeometryNode) frame);
        return this.builder.toString();
    }

    @Override
    public void visitFrameItem(PathGeometry frame) {
        this.firstSegment = true;
    }

    @Override
    public void leaveFrameItem(PathGeometry frameItem) {
        if (frameItem.getClosed()) {
            this.builder.append("Z");
        }

    }

    @Override
    public void visitGroup(GroupElement group) {
        if (group.getItems().size() > 0) {
            int index = 0;
            // Only a group's first point can open a figure. For example, three points in a fresh
            // figure give M p0, L p1, L p2, while a later group writes all of its points as L.
            if (this.firstSegment) {
                this.visitFrame(((PointF2) group.getItems().get_Item(index)).copy());
                ++index;
                this.firstSegment = false;
            }

            while (index < group.getItems().size()) {
                this.leaveFrame(((PointF2) group.getItems().get_Item(index)).copy().copy());
                ++index;
            }

        }
    }

    @Override
    public void visitBorder(BezierCurve border) {
        if (this.firstSegment) {
            this.visitFrame(border.getPoints().getStart().copy());
            this.firstSegment = false;
        } else {
            this.leaveFrame(border.getPoints().getStart().copy());
        }

        // Holds control point 1, control point 2 and the end, in that order, for writeCurve to
        // emit after C. The start was already written above as M or L.
        PointF2[] pointContainer = (PointF2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), 3));
        border.getPoints().getControlPoint1().copyTo(pointContainer[0]);
        border.getPoints().getControlPoint2().copyTo(pointContainer[1]);
        border.getPoints().getEnd().copyTo(pointContainer[2]);
        this.writeCurve(pointContainer);
    }

    private void visitFrame(PointF2 point) {
        this.builder.append("M");
        this.writePoint(point.copy());
    }

    private void leaveFrame(PointF2 point) {
        this.builder.append("L");
        this.writePoint(point.copy());
    }

    private void writeCurve(PointF2[] points) {
        this.builder.append("C");

        for (int index = 0; index < points.length; ++index) {
            this.writePoint(points[index].copy());
        }

    }

    /**
     * Each point becomes x,y followed by a space, so commands and coordinates run on with no other
     * separators.
     */
    private void writePoint(PointF2 point) {
        this.builder.append(Formats.formatFloat(point.getX()));
        this.builder.append(",");
        this.builder.append(Formats.formatFloat(point.getY()));
        this.builder.append(" ");
    }
}
