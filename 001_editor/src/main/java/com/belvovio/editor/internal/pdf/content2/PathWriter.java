/*
 * Turns path geometry into PDF path operators by visiting its nodes: "m" to start a figure, "l"
 * for line segments, "c" for cubic curves and "h" to close. The atStart flag is shared across one
 * figure: visitFrameItem sets it, the first point written clears it, and leaveFrameItem writes "h"
 * only if the figure is closed and at least one point was written.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PathWriter extends NodeVisitor {

    private final PdfStream output;
    private boolean atStart;

    public PathWriter(PdfStream content) {
        output = content;
    }

    @Override
    public void visitFrameItem(PathGeometry node) {
        atStart = true;
    }

    @Override
    public void leaveFrameItem(PathGeometry node) {
        // A figure that wrote no points gets no "h", since closing requires a current point.
        if (!atStart) {
            if (node.getClosed()) {
                output.writeLine("h");
            }
        }
    }

    @Override
    public void visitGroup(GroupElement node) {
        if (node.getPoints().size() <= 0) {
            return;
        }

        // While atStart is set, the first pass writes point 0 as the move-to and clears the flag,
        // so points 1 onward become line-tos. When a previous element already started the figure,
        // every point including point 0 becomes a line-to.
        for (int i = 0; i < node.getPoints().size(); ++i) {
            if (atStart) {
                PointF2 point = (PointF2) node.getPoints().get_Item(0);
                visitFrame(point.copy());
                atStart = false;
            } else {
                leaveFrame(((PointF2) node.getPoints().get_Item(i)).copy());
            }
        }
    }

    @Override
    public void visitBorder(BezierCurve node) {
        // The curve's start point becomes the move-to for a new figure, or a line-to to that point
        // otherwise, so "c" always continues from the curve's start.
        if (atStart) {
            visitFrame(node.getPoints().getStart().copy());
            atStart = false;
        } else {
            leaveFrame(node.getPoints().getStart().copy());
        }

        final PointF2[] points = (PointF2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class),
                3));

        node.getPoints().getControl1().copyTo(points[0]);
        node.getPoints().getControl2().copyTo(points[1]);
        node.getPoints().getEnd().copyTo(points[2]);

        // Example: control points (1, 2) and (3, 4) with end (5, 6) give operands for "c" in
        // control1, control2, end order, then " c ".
        writeCurve(points);
    }

    private void visitFrame(PointF2 point) {
        output.writeReference(point.copy());
        output.writeText(" m ");
    }

    private void leaveFrame(PointF2 item) {
        int index = 1;
        int coordCount = 1;

        // coordCount is 1 here, so the coordinates are written unchanged.
        final String x = PdfStreamWriter.formatNumber(item.getX() / coordCount);
        final String y = PdfStreamWriter.formatNumber(item.getY() / coordCount);

        // x and y go on separate lines before "l"; line breaks are valid whitespace between PDF
        // operands.
        output.writeLine(x);
        output.writeLine(y);
        output.writeText("l ");

        for (; coordCount > 32767.0f; coordCount = TypeHelper.toInt(Float.valueOf(coordCount / 32767.0f),
                13) + 1) {
        }

        for (int i = 1; i < coordCount; ++i) {
            output.writeLine(x);
            output.writeLine(y);
            output.writeText("l ");
        }
    }

    private void writeCurve(PointF2[] points) {
        // Points are separated by single spaces with none after the last, since " c " supplies its
        // own leading space.
        for (int i = 0; i < points.length; ++i) {
            output.writeReference(points[i].copy());

            if (i < points.length - 1) {
                output.writeText(" ");
            }
        }

        output.writeText(" c ");
    }
}
