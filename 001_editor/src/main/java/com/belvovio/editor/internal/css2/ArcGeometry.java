/*
 * Converts an elliptical arc between two points, given radii, axis rotation and large-arc and
 * sweep flags, into cubic Bezier control points. toBezierCurves maps the end points onto a unit
 * circle around the ellipse centre. It takes the piece count and per-piece turn from
 * computeArcAngles and the handle length from solveArcFactor. It then maps each point back through
 * one matrix. The result has three points per piece and leaves out the start point.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ArcGeometry {

    /**
     * from and to are unit vectors, so their dot and cross products are the cosine and sine of the
     * angle between them. The piece count keeps each piece within 90 degrees: 1 for a small arc
     * with a non-negative dot, 2 for a small arc with a negative dot, 3 for a large arc with a
     * negative dot, and 4 otherwise.
     */
    private static void computeArcAngles(
            PointF2 from,
            PointF2 to,
            boolean large,
            boolean sweep,
            float[] cos,
            float[] sin,
            int[] segments) {
        
        cos[0] = from.getX() * to.getX() + from.getY() * to.getY();
        sin[0] = from.getX() * to.getY() - from.getY() * to.getX();

        if (cos[0] >= 0) {
            if (!large) {
                // a single segment keeps the dot and cross products as they are
                segments[0] = 1;
                return;
            } else {
                segments[0] = 4;
            }
        } else {
            if (!large) {
                segments[0] = 2;
            } else {
                segments[0] = 3;
            }
        }
        
        // The angle is made positive for a sweep and negative otherwise. Example: -3π/4 on a large
        // sweep arc becomes 5π/4, which is split into 3 pieces of 75 degrees.
        float angle = (float) MathHelper.atan2(sin[0], cos[0]);
        if (sweep) {
            if (angle < 0) {
                angle += 2 * (float) Math.PI;
            }
        } else {
            if (angle > 0) {
                angle -= 2 * (float) Math.PI;
            }
        }
        
        float alpha = angle / segments[0];
        cos[0] = (float)MathHelper.cos(alpha);
        sin[0] = (float)MathHelper.sin(alpha);
    }
    
    /**
     * With y = 1 and x the cosine of one piece's angle, the result is (4/3)·tan(angle/4), the
     * handle length on a unit circle. A 90-degree piece gives d 0.5, e and f 0.7071, and a factor
     * of about 0.5523. Degenerate inputs give 0.
     */
    private static float solveArcFactor(float x, float y) {
        float factor = 0;
        float d = y * y;
        
        d = (d + x) / 2;
        if (d < 0) {
            factor = 0;
        } else {
            float e = y * y - d;
            if (e <= 0) {
                factor = 0;
            } else {
                e = (float)MathHelper.sqrt(e);
                float f = (float)MathHelper.sqrt(d);
                
                if (4 * (y - f) / 3 <= e * 1e-6f) {
                    factor = 0;
                } else {
                    factor = (4 * (y - f) / e) / 3;
                }
            }
        }
        
        return factor;
    }
    
    /**
     * Returns true when the squared radius exceeds p1·p2, which the caller passes as the squared
     * half chord times EPSILON. A negative radius that passes becomes 0, and the caller's zero
     * check then rejects it.
     */
    private static boolean clampRadius(float p1, float p2, float[] radius) {
        boolean adjusted = radius[0] * radius[0] > p1 * p2;
        
        if (adjusted && radius[0] < 0) {
            radius[0] = 0;
        }
        
        return adjusted;
    }
    /**
     * Converts an elliptical arc into a series of Bezier curve control points.
     */
    public static List<PointF2> toBezierCurves(
            float x1, float y1,
            float radii_x, float radii_y,
            float xAxisRotation,
            boolean largeArc,
            boolean sweep,
            float x2, float y2,
            int[] segments) {

        final float EPSILON = 1e-12f;
        float cosA, sinA, invRx, invRy;
        float x1Prime, y1Prime, factor, cx, cy;
        float cosAngle, sinAngle;
        boolean scaled = false;
        List<PointF2> points = new List<PointF2>();
        
        // Reported as -1 for coincident end points and 0 for rejected radii; otherwise it holds
        // the piece count.
        segments[0] = -1;
        float dx = (x2 - x1) / 2;
        float dy = (y2 - y1) / 2;
        
        float d = dx * dx + dy * dy;
        if (d < EPSILON) {
            return null;
        }
        
        float[] radiiArray = new float[] { radii_x };
        float[] radiiYArray = new float[] { radii_y };
        boolean radiiCheck = clampRadius(d, EPSILON, radiiArray) && clampRadius(d, EPSILON, radiiYArray);
        radii_x = radiiArray[0];
        radii_y = radiiYArray[0];
        
        if (!radiiCheck) {
            segments[0] = 0;
            return null;
        }
        
        if (radii_x == 0 || radii_y == 0) {
            segments[0] = 0;
            return null;
        }
        
        // The negated rotation, converted from degrees to radians.
        d = -xAxisRotation * 0.017453292f;
        cosA = (float)MathHelper.cos(d);
        sinA = (float)MathHelper.sin(d);

        x1Prime = cosA * dx - sinA * dy;
        y1Prime = sinA * dx + cosA * dy;
        
        // Dividing by the radii turns the ellipse into a unit circle.
        invRx = x1Prime / radii_x;
        invRy = y1Prime / radii_y;

        d = invRx * invRx + invRy * invRy;
        // Example: radius 1 with ends (0,0) and (4,0) gives invRx 2 and d 4. The radii become 2,
        // the centre is the midpoint, and the unit points are (-1,0) and (1,0).
        if (d > 1) {
            // radii are too small for the end points: scale them up
            d = (float)MathHelper.sqrt(d);
            radii_x *= d;
            radii_y *= d;
            cx = 0;
            cy = 0;
            scaled = true;
            invRx /= d;
            invRy /= d;
        } else {
            // Moves the centre along the chord's perpendicular so that both points land on the
            // unit circle. Example: invRx 0.6 and invRy 0 give a factor of 1.333 and an offset of
            // 0.8.
            d = (float)MathHelper.sqrt((1 - d) / d);
            if (largeArc != sweep) {
                cx = -d * invRy;
                cy = d * invRx;
            } else {
                cx = d * invRy;
                cy = -d * invRx;
            }
        }
        
        PointF2 p0 = new PointF2(-invRx - cx, -invRy - cy);
        PointF2 p1 = new PointF2(invRx - cx, invRy - cy);
        
        dx = (x2 + x1) / 2;
        dy = (y2 + y1) / 2;
        
        Matrix2 transformMatrix2 = new Matrix2(
                radii_x * cosA,
                radii_x * -sinA,
                radii_y * sinA,
                radii_y * cosA,
                dx,
                dy);
        
        if (!scaled) {
            // move the centre by the transformed (cx, cy) offset
            transformMatrix2.translate(
                    transformMatrix2.getM11() * cx + transformMatrix2.getM21() * cy,
                    transformMatrix2.getM12() * cx + transformMatrix2.getM22() * cy,
                    1);
        }
        
        float[] cos = new float[1];
        float[] sin = new float[1];

        PointF2 startPoint = p0.copy();
        PointF2 endPoint = p1.copy();

        computeArcAngles(startPoint, endPoint, largeArc, sweep, cos, sin, segments);
        cosAngle = cos[0];
        sinAngle = sin[0];
        
        // Negated for a counter-sweep so that the handles follow the negative turn.
        float cornerRadius = solveArcFactor(cosAngle, 1);
        if (!sweep) {
            cornerRadius = -cornerRadius;
        }

        // The tangent at the unit point (x, y) is (-y, x), scaled by the handle length.
        float controlX = -cornerRadius * p0.getY();
        float controlY = cornerRadius * p0.getX();

        startPoint = p0.copy();
        endPoint = p1.copy();

        // Covers every piece but the last: it rotates the previous end by the per-piece angle,
        // then emits two transformed controls and the transformed end.
        for (int i = 1; i < segments[0]; i++) {
            PointF2 curve = new PointF2(
                    cosAngle * startPoint.getX() - sinAngle * startPoint.getY(),
                    sinAngle * startPoint.getX() + cosAngle * startPoint.getY());
            
            float endX = -cornerRadius * curve.getY();
            float endY = cornerRadius * curve.getX();
            
            points.addItem(transformMatrix2.transform(new PointF2(startPoint.getX() + controlX, startPoint.getY() + controlY)).copy());
            points.addItem(transformMatrix2.transform(new PointF2(curve.getX() - endX, curve.getY() - endY)).copy());
            points.addItem(transformMatrix2.transform(curve.copy()).copy());

            controlX = endX;
            controlY = endY;

            curve.cloneTo(startPoint);
        }
        
        float endXControl = -cornerRadius * endPoint.getY();
        float endYControl = cornerRadius * endPoint.getX();
        
        points.addItem(transformMatrix2.transform(new PointF2(startPoint.getX() + controlX, startPoint.getY() + controlY)).copy());
        points.addItem(transformMatrix2.transform(new PointF2(endPoint.getX() - endXControl, endPoint.getY() - endYControl)).copy());
        // The caller's exact end point is used, so rounding cannot leave the arc short of its
        // target.
        points.addItem(new PointF2(x2, y2));
        
        return points;
    }
}
