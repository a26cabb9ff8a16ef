/*
 * Adds a half-circle end to a line, drawn as two cubic Bezier quarter arcs. prepare and
 * updateEndpoints do nothing, so only drawOutline changes the path. The start form centres the arc
 * on pointA and uses arcStart, negated, as the radius vector. The end form centres it on pointC
 * and uses arcSpan, with the centre possibly shifted sideways.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class ArcCap extends CapBase {

    private boolean reversed;
    private FloatPoint arcStart;
    private FloatPoint arcSpan;
    private int capVariant;

    public ArcCap(boolean reversed, float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3,
                  FloatPoint p4, FloatPoint arcStart, FloatPoint arcSpan, int capVariant) {
        super(width, geometry, p1, p2, p3, p4);
        this.reversed = reversed;
        this.arcStart = arcStart;
        this.arcSpan = arcSpan;
        this.capVariant = capVariant;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void updateEndpoints() {
    }

    @Override
    public void drawOutline() {
        if (reversed) {
            // Reversed starts at pointA
            appendRoundCap(pointA.getX(), pointA.getY(), -arcStart.getX(), -arcStart.getY());
        } else {
            // Not reversed starts at pointC
            int offset = 0;
            // capVariant is the arrowType that CapFactory passes in. Values 2 and 3 shift the
            // centre by one or two perpendiculars of arcSpan, and any other value leaves it on
            // pointC. Example: arcSpan (3, 4) with offset 1 moves the centre by (4, -3).
            if (capVariant == 2) {
                offset = 1;
            } else if (capVariant == 3) {
                offset = 2;
            }
            appendRoundCap(pointC.getX() + arcSpan.getY() * offset, pointC.getY() - arcSpan.getX() * offset, arcSpan.getX(), arcSpan.getY());
        }
    }

    /**
     * Traces a semicircle around (x, y) with radius |(dx, dy)|, from (x+dx, y+dy) via (x-dy, y+dx)
     * to (x-dx, y-dy). For example, (dx, dy) = (2, 0) around the origin runs (2, 0), (0, 2), (-2,
     * 0).
     */
    private void appendRoundCap(float x, float y, float dx, float dy) {
        // Bezier factor for approximating a quarter circle
        final float kx = 0.5522848F;
        graphics.moveTo(x + dx, y + dy);
        graphics.lineTo(x + dx, y + dy);

        // quadrant 1/4
        graphics.bezierTo(x + dx, y + dy,
                x + dx - kx * dy, y + dy + kx * dx,
                x - dy + kx * dx, y + dx + kx * dy,
                x - dy, y + dx);

        // quadrant 2/4
        graphics.bezierTo(x - dy, y + dx,
                x - dy - kx * dx, y + dx - kx * dy,
                x - dx - kx * dy, y - dy + kx * dx,
                x - dx, y - dy);
    }
}
