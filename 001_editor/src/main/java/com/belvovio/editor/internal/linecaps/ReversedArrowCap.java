/*
 * Arrow cap at the pointA end, pointing away from pointB. It works like ArrowCap, but it searches
 * leftSide, trims from the start of the outline and adds the crossings with path.a and path.b. Its
 * corners are not swapped, so drawOutline starts at corner2, the same computed corner that
 * ArrowCap starts at after its swap.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class ReversedArrowCap extends ArrowCapBase {
    public ReversedArrowCap(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layout() {
        computeCorners(this.pointB, this.pointA);

        // Each search tests the segment from leftCorner to one side corner against one outline
        // side.
        this.leftHit = findHitOnPath(this.corner1, this.leftSide.b().b());
        this.rightHit = findHitOnPath(this.corner2, this.leftSide.c().b());

        // Trim the outline up to where the arrow meets it.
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
        this.path.c(this.corner2.b(), this.corner2.c());
        this.path.d(this.tip.b(), this.tip.c());
        this.path.d(this.corner1.b(), this.corner1.c());
        this.path.d(this.leftCorner.b(), this.leftCorner.c());
    }
}
