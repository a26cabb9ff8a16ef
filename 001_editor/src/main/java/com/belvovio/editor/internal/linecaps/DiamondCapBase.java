/*
 * Computes the four corners of a square cap centred on p2 and aligned with the segment p1→p2, with
 * sides 1.5 times the width. It then searches an outline side for where the square's back edge,
 * corner1 to corner3, crosses it. computeCorners must run before findHitOnPath, which reads those
 * corners.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLineSet;

import java.util.Iterator;

public abstract class DiamondCapBase extends LineCap2 {
    protected PathPoint corner1; // side 1, left
    protected PathPoint corner2;
    protected PathPoint corner3; // side 2, right
    protected PathPoint corner4;

    protected LineCap2.Intersection leftHit;
    protected LineCap2.Intersection rightHit;

    protected DiamondCapBase(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    /**
     * Example: p1 (0,0), p2 (10,0) and width 4 give h 3, a back point (7,0), a front point (13,0),
     * and corners (7,3), (13,3), (7,-3) and (13,-3).
     */
    protected void computeCorners(PathPoint p1, PathPoint p2) {
        // h is half the side, so width 4 gives h 3 and a 6 by 6 square.
        float h = 1.5f * width / 2;

        final float dy = Math.abs(p1.c() - p2.c());
        final float dx = Math.abs(p1.b() - p2.b());
        float dp = (float)Math.sqrt(dx * dx + dy * dy);

        // nx and ny are the absolute parts of a length-h step along the segment; the comparisons
        // below give them signs so correctedX/Y lies h back toward p1 and pointX/Y lies h beyond
        // p2.
        float ny = h * (dy / dp);
        float nx = h * (dx / dp);

        float correctedX = p2.b();
        float correctedY = p2.c();
        float pointX = correctedX;
        float pointY = correctedY;

        if (p1.b() < p2.b()) {
            correctedX = p2.b() - nx;
            pointX = p2.b() + nx;
        } else {
            correctedX = p2.b() + nx;
            pointX = p2.b() - nx;
        }

        if (p1.c() < p2.c()) {
            correctedY = p2.c() - ny;
            pointY = p2.c() + ny;
        } else {
            correctedY = p2.c() + ny;
            pointY = p2.c() - ny;
        }

        PathPoint t = new PathPoint(p2.b() - correctedX, p2.c() - correctedY);
        // u is perpendicular to t: (0,1) when t has no y part, otherwise (1, -tx/ty), whose dot
        // product with t is zero. It is then scaled to h.
        PathPoint u = t.c() == 0 ?
                new PathPoint(-t.c() / t.b(), 1):
                new PathPoint(1, -t.b() / t.c());
        u = scaleTo(u, h);

        // fX and fY are the sizes of the sideways offset; the branches below supply their signs.
        float fX = Math.abs(u.b());
        float fY = Math.abs(u.c());

        float c1x = correctedX, c1y = correctedY, c2x = correctedX, c2y = correctedY;
        float c3x = pointX, c3y = pointY, c4x = pointX, c4y = pointY;

        // The quadrant of t chooses signs so that corner1 and corner2 are offset one way across
        // the line and corner3 and corner4 the other. corner1 and corner3 sit on the back edge and
        // corner2 and corner4 on the front edge.
        if (t.b() > 0) {
            if (t.c() > 0) {
                c1x = correctedX - fX;
                c1y = correctedY + fY;
                c2x = pointX - fX;
                c2y = pointY + fY;
                c3x = correctedX + fX;
                c3y = correctedY - fY;
                c4x = pointX + fX;
                c4y = pointY - fY;
            } else {
                c1x = correctedX + fX;
                c1y = correctedY + fY;
                c2x = pointX + fX;
                c2y = pointY + fY;
                c3x = correctedX - fX;
                c3y = correctedY - fY;
                c4x = pointX - fX;
                c4y = pointY - fY;
            }
        } else {
            if (t.c() > 0) {
                c1x = correctedX - fX;
                c1y = correctedY - fY;
                c2x = pointX - fX;
                c2y = pointY - fY;
                c3x = correctedX + fX;
                c3y = correctedY + fY;
                c4x = pointX + fX;
                c4y = pointY + fY;
            } else {
                c1x = correctedX + fX;
                c1y = correctedY - fY;
                c2x = pointX + fX;
                c2y = pointY - fY;
                c3x = correctedX - fX;
                c3y = correctedY + fY;
                c4x = pointX - fX;
                c4y = pointY + fY;
            }
        }

        this.corner1 = new PathPoint(c1x, c1y);
        this.corner2 = new PathPoint(c2x, c2y);
        this.corner3 = new PathPoint(c3x, c3y);
        this.corner4 = new PathPoint(c4x, c4y);
    }

    /**
     * The back edge is the cap line, so the trim count runs up to where that edge crosses the
     * side.
     */
    protected Intersection findHitOnPath(Iterator<ScanLineSet> points) {
        return findHit(this.corner1, this.corner3, points);
    }
}
