/*
 * Computes an equilateral triangle whose tip is p2 and whose base, twice the width long, lies
 * across the line a triangle height back toward p1. It then searches an outline side for where
 * that base crosses it. computeCorners fills tip, leftCorner and rightCorner and must run before
 * findHitOnPath.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLineSet;

import java.util.Iterator;

public abstract class TriangleCapBase extends LineCap2 {

    protected PathPoint tip;
    protected PathPoint leftCorner;
    protected PathPoint rightCorner;

    protected LineCap2.Intersection leftHit;
    protected LineCap2.Intersection rightHit;

    protected TriangleCapBase(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    protected void computeCorners(PathPoint p1, PathPoint p2) {
        // h is the height of an equilateral triangle with side 2*width, that is width*sqrt(3);
        // width 2 gives about 3.464.
        final float h = (2 * this.width) * (float)Math.sqrt(3)/2;

        final float dy = Math.abs(p1.c() - p2.c());
        final float dx = Math.abs(p1.b() - p2.b());
        float dp = (float)Math.sqrt(dx * dx + dy * dy);

        float ny = h * (dy / dp);
        float nx = h * (dx / dp);

        // The base centre steps back h from p2 toward p1, so p1 (0,0), p2 (10,0) and width 2 put
        // it at about (6.536,0).
        float correctedX = p2.b();
        float correctedY = p2.c();

        if (p1.b() < p2.b()) {
            correctedX = p2.b() - nx;
        } else {
            correctedX = p2.b() + nx;
        }

        if (p1.c() < p2.c()) {
            correctedY = p2.c() - ny;
        } else {
            correctedY = p2.c() + ny;
        }

        PathPoint t = new PathPoint(p2.b() - correctedX, p2.c() - correctedY);
        // u is perpendicular to t, (0,1) when t has no y part, and is scaled to width so each base
        // corner lies width from the base centre.
        PathPoint u = t.c() == 0 ?
                new PathPoint(-t.c() / t.b(), 1):
                new PathPoint(1, -t.b() / t.c());
        u = scaleTo(u, this.width);

        float l1x = correctedX, l1y = correctedY, l2x = correctedX, l2y = correctedY;
        float ax = Math.abs(u.b());
        float ay = Math.abs(u.c());

        // The quadrant of t picks signs so the two corners lie on opposite sides of the line; in
        // the example they are (6.536,2) and (6.536,-2).
        if (t.b() > 0) {
            if (t.c() > 0) {
                l1x = correctedX - ax;
                l1y = correctedY + ay;
                l2x = correctedX + ax;
                l2y = correctedY - ay;
            } else {
                l1x = correctedX + ax;
                l1y = correctedY + ay;
                l2x = correctedX - ax;
                l2y = correctedY - ay;
            }
        } else {
            if (t.c() > 0) {
                l1x = correctedX - ax;
                l1y = correctedY - ay;
                l2x = correctedX + ax;
                l2y = correctedY + ay;
            } else {
                l1x = correctedX + ax;
                l1y = correctedY - ay;
                l2x = correctedX - ax;
                l2y = correctedY + ay;
            }
        }

        this.tip = new PathPoint(p2.b(), p2.c());
        this.leftCorner = new PathPoint(l1x, l1y);
        this.rightCorner = new PathPoint(l2x, l2y);
    }

    /**
     * The base segment from leftCorner to rightCorner is the line tested against the outline, and
     * findHit's count gives the points to trim.
     */
    protected Intersection findHitOnPath(Iterator<ScanLineSet> points) {
        return findHit(this.leftCorner, this.rightCorner, points);
    }
}
