/*
 * Triangle cap with its tip on pointC and its base set back toward pointD. layout cuts the
 * rightSide outlines back from the end to where the base crosses them, drawEnds adds the crossings
 * with path.d and path.e, and drawOutline draws left corner, tip, right corner.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class TriangleCap extends TriangleCapBase {
    public TriangleCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        computeCorners(this.pointD, this.pointC);

        // Swapping the ends of the base leaves the base segment, and so the hits, unchanged; it
        // only changes which corner drawOutline starts from.
        swapPoints(this.leftCorner, rightCorner);

        this.leftHit = findHitOnPath(this.rightSide.b().c());
        this.rightHit = findHitOnPath(this.rightSide.c().c());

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
        this.path.c(this.leftCorner.b(), this.leftCorner.c());
        this.path.d(this.tip.b(), this.tip.c());
        this.path.d(this.rightCorner.b(), this.rightCorner.c());
    }
}
