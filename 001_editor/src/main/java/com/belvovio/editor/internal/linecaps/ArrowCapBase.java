/*
 * Computes the four points of an arrow cap from the segment p1→p2, and searches an outline side
 * for where a line from the back point to a side corner crosses it. Subclasses call computeCorners
 * first, which fills tip, leftCorner, corner1 and corner2, and then findHitOnPath, which reads
 * leftCorner.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLineSet;

import java.util.Iterator;

public abstract class ArrowCapBase extends LineCap2 {

    protected PathPoint tip;
    protected PathPoint leftCorner;
    protected PathPoint corner1;
    protected PathPoint corner2;

    protected LineCap2.Intersection leftHit;
    protected LineCap2.Intersection rightHit;

    protected ArrowCapBase(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    /**
     * Example: p1 (0,0), p2 (10,0) and width 2 give h 2, leftCorner (8,0) set back toward p1, tip
     * (12,0) pushed past p2, and corners (10,2) and (10,-2) across the line at p2, a kite around
     * p2.
     */
    protected void computeCorners(PathPoint p1, PathPoint p2) {
        // Widths up to 1 are scaled by sqrt(4.5), about 2.12, so width 1 gives h of about 2.12
        // while width 2 gives h 2.
        float opt = this.width <= 1 ? (float)Math.sqrt(4.5) : 1;

        final float h = this.width * opt;
        final float dy = Math.abs(p1.c() - p2.c());
        final float dx = Math.abs(p1.b() - p2.b());
        float dp = (float)Math.sqrt(dx * dx + dy * dy);

        // nx and ny are the absolute parts of a length-h step along the segment; the comparisons
        // below give them signs so correctedX/Y lies h back toward p1 and pointX/Y lies h beyond
        // p2. If p1 equals p2, dp is zero and these become NaN.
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
        // product with t is zero.
        PathPoint u = t.c() == 0 ?
                new PathPoint(-t.c() / t.b(), 1):
                new PathPoint(1, -t.b() / t.c());

        u = scaleTo(u, this.width * opt);

        float l1x = correctedX, l1y = correctedY, l2x = correctedX, l2y = correctedY;
        float ax = Math.abs(u.b());
        float ay = Math.abs(u.c());

        // The quadrant of t picks the signs so that corner1 and corner2 lie on opposite sides of
        // the line, each width*opt from p2.
        if (t.b() > 0) {
            if (t.c() > 0) {
                l1x = p2.b() - ax;
                l1y = p2.c() + ay;
                l2x = p2.b() + ax;
                l2y = p2.c() - ay;
            } else {
                l1x = p2.b() + ax;
                l1y = p2.c() + ay;
                l2x = p2.b() - ax;
                l2y = p2.c() - ay;
            }
        } else {
            if (t.c() > 0) {
                l1x = p2.b() - ax;
                l1y = p2.c() - ay;
                l2x = p2.b() + ax;
                l2y = p2.c() + ay;
            } else {
                l1x = p2.b() + ax;
                l1y = p2.c() - ay;
                l2x = p2.b() - ax;
                l2y = p2.c() + ay;
            }
        }

        this.tip = new PathPoint(pointX, pointY);
        this.leftCorner = new PathPoint(correctedX, correctedY);
        this.corner1 = new PathPoint(l1x, l1y);
        this.corner2 = new PathPoint(l2x, l2y);
    }

    /**
     * Tests the segment from leftCorner to target against consecutive outline points and returns
     * the first crossing with findHit's count of points to trim.
     */
    protected Intersection findHitOnPath(PathPoint target, Iterator<ScanLineSet> path) {
        return findHit(this.leftCorner, target, path);
    }
}
