/*
 * Builds an arrow-shaped cap at the pointC end of the line, pointing away from pointD. layout cuts
 * both rightSide outlines back to where the arrow's inner edges cross them, drawEnds adds each
 * crossing found with path.d and path.e, and drawOutline emits the four arrow points. layout must
 * run first, since the other two read the corners and hits it stores.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class ArrowCap extends ArrowCapBase {
    public ArrowCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        computeCorners(this.pointD, this.pointC);

        // Exchanges the coordinates of the two PathPoint objects in place, so corner1 is paired
        // with the rightSide.b() search and is the first point drawOutline emits.
        swapPoints(this.corner1, this.corner2);

        this.leftHit = findHitOnPath(this.corner1, this.rightSide.b().c());
        this.rightHit = findHitOnPath(this.corner2, this.rightSide.c().c());

        trimEnd(this.path.c().b(), this.leftHit.getCount());
        trimEnd(this.path.c().c(), this.rightHit.getCount());
    }

    @Override
    public void drawEnds() {
        if (this.leftHit.getPoint() != null)
            this.path.d(this.leftHit.getPoint().b(), this.leftHit.getPoint().c());

        if (this.rightHit.getPoint() != null)
            this.path.e(this.rightHit.getPoint().b(), this.rightHit.getPoint().c());
    }

    @Override
    public void drawOutline() {
        this.path.c(this.corner1.b(), this.corner1.c());
        this.path.d(this.tip.b(), this.tip.c());
        this.path.d(this.corner2.b(), this.corner2.c());
        this.path.d(this.leftCorner.b(), this.leftCorner.c());
    }
}
