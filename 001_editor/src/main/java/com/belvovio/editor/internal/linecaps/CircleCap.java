/*
 * Places a circle of radius width centred on pointC, trims both rightSide outlines from the end
 * back to where they meet the circle, and adds those meeting points as the new ends. The outline
 * itself comes from CircleCapBase.drawOutline. layout must run before drawEnds.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class CircleCap extends CircleCapBase {
    public CircleCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        this.placeCircle(this.pointD, this.pointC);

        this.startHit = findHitOnPath(this.rightSide.b().b());
        this.endHit = findHitOnPath(this.rightSide.c().b());

        // Each count is the number of points read before the crossing segment's end point, or
        // every point read when no crossing was found.
        trimEnd(this.path.c().b(), this.startHit.getCount());
        trimEnd(this.path.c().c(), this.endHit.getCount());
    }

    @Override
    public void drawEnds() {
        if (this.startHit.getPoint() != null)
            this.path.d(this.startHit.getPoint().b(), this.startHit.getPoint().c());

        if (this.endHit.getPoint() != null)
            this.path.e(this.endHit.getPoint().b(), this.endHit.getPoint().c());
    }
}
