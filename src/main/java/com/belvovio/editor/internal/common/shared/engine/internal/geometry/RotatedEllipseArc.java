package com.belvovio.editor.internal.common.shared.engine.internal.geometry;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

/**
 * Arc of an ellipse centred at (cx, cy) with semi-axes a and b, the a axis turned by theta, between
 * the geometric angles lambda1 and lambda2 (measured from the a axis, lambda2 not below lambda1). The
 * outline is approximated by cubic Bezier curves of at most a quarter turn each. A pie slice starts
 * and ends at the centre and is closed.
 */
public class RotatedEllipseArc {

    private final Path2D.Double path = new Path2D.Double();

    public RotatedEllipseArc(double cx, double cy, double a, double b, double theta,
                             double lambda1, double lambda2, boolean isPieSlice) {
        // geometric angles -> parametric angles of the points on the ellipse
        double eta1 = Math.atan2(Math.sin(lambda1) / b, Math.cos(lambda1) / a);
        double eta2 = Math.atan2(Math.sin(lambda2) / b, Math.cos(lambda2) / a);

        // eta2 in [eta1, eta1 + 2π), keeping a sweep of more than half a turn
        eta2 -= 2 * Math.PI * Math.floor((eta2 - eta1) / (2 * Math.PI));
        if (lambda2 - lambda1 > Math.PI && eta2 - eta1 < Math.PI) {
            eta2 += 2 * Math.PI;
        }

        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        int count = Math.max(1, (int) Math.ceil((eta2 - eta1) / (Math.PI / 2) - 1e-9));
        double step = (eta2 - eta1) / count;
        double t = Math.tan(step / 2);
        double alpha = Math.sin(step) * (Math.sqrt(4 + 3 * t * t) - 1) / 3;

        double eta = eta1;
        double cosEta = Math.cos(eta);
        double sinEta = Math.sin(eta);
        double x = cx + a * cosTheta * cosEta - b * sinTheta * sinEta;
        double y = cy + a * sinTheta * cosEta + b * cosTheta * sinEta;
        double dx = -a * cosTheta * sinEta - b * sinTheta * cosEta;
        double dy = -a * sinTheta * sinEta + b * cosTheta * cosEta;

        if (isPieSlice) {
            path.moveTo(cx, cy);
            path.lineTo(x, y);
        } else {
            path.moveTo(x, y);
        }

        for (int i = 0; i < count; i++) {
            double x1 = x + alpha * dx;
            double y1 = y + alpha * dy;

            eta += step;
            cosEta = Math.cos(eta);
            sinEta = Math.sin(eta);
            x = cx + a * cosTheta * cosEta - b * sinTheta * sinEta;
            y = cy + a * sinTheta * cosEta + b * cosTheta * sinEta;
            dx = -a * cosTheta * sinEta - b * sinTheta * cosEta;
            dy = -a * sinTheta * sinEta + b * cosTheta * cosEta;

            path.curveTo(x1, y1, x - alpha * dx, y - alpha * dy, x, y);
        }

        if (isPieSlice) {
            path.closePath();
        }
    }

    /**
     * The outline, transformed by at when it is not null.
     */
    public PathIterator getPathIterator(AffineTransform at) {
        return path.getPathIterator(at);
    }
}
