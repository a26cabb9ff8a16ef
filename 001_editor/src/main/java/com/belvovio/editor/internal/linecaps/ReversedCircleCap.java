/*
 * Circle cap centred on pointA. layout searches the leftSide outlines and trims them from the
 * start with trimStart, and drawEnds adds the crossings with path.a and path.b. layout must run
 * before drawEnds and the inherited drawOutline.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class ReversedCircleCap extends CircleCapBase {
    public ReversedCircleCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        this.placeCircle(this.pointB, this.pointA);

        this.startHit = findHitOnPath(this.leftSide.b().b());
        this.endHit = findHitOnPath(this.leftSide.c().b());

        trimStart(this.path.b().b(), this.startHit.getCount());
        trimStart(this.path.b().c(), this.endHit.getCount());
    }

    @Override
    public void drawEnds() {
        // If a crossing is missing, that side gets no new end point and has lost every point read.
        if (this.startHit.getPoint() != null)
            this.path.a(this.startHit.getPoint().b(), this.startHit.getPoint().c());

        if (this.endHit.getPoint() != null)
            this.path.b(this.endHit.getPoint().b(), this.endHit.getPoint().c());
    }
}
