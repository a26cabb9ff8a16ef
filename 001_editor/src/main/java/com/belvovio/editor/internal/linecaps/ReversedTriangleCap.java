/*
 * Triangle cap with its tip on pointA and its base set back toward pointB. layout finds where the
 * base crosses each leftSide outline and trims that many points from the start, drawEnds adds the
 * crossings, and drawOutline draws the base and then the tip. layout must run first.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class ReversedTriangleCap extends TriangleCapBase {
    public ReversedTriangleCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        // The corners stay as computed, so drawOutline goes leftCorner, rightCorner, tip, unlike
        // TriangleCap, which passes through the tip between them.
        computeCorners(this.pointB, this.pointA);

        this.leftHit = findHitOnPath(this.leftSide.b().b());
        this.rightHit = findHitOnPath(this.leftSide.c().b());

        // Trim the outline up to where the cap meets it.
        trimStart(this.path.b().b(), this.leftHit.getCount());
        trimStart(this.path.b().c(), this.rightHit.getCount());
    }

    @Override
    public void drawEnds() {
        if (this.leftHit.getPoint() != null)
            this.path.a(this.leftHit.getPoint().b(), this.leftHit.getPoint().c());

        if (this.rightHit.getPoint() != null)
            this.path.b(this.rightHit.getPoint().b(), this.rightHit.getPoint().c());
    }

    @Override
    public void drawOutline() {
        this.path.c(this.leftCorner.b(), this.leftCorner.c());
        this.path.d(this.rightCorner.b(), this.rightCorner.c());
        this.path.d(this.tip.b(), this.tip.c());
    }
}
