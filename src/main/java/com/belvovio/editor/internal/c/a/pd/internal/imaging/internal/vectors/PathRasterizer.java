package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.InitialFillRuleRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.LengthRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.ArrayList;
import java.util.List;

/**
 * Rasterizes the vector path of a path resource (the layer's vector mask) into 8-bit mask data.
 * The knot points are 8.24 fixed-point fractions of the image size, vertical coordinate first;
 * they are mapped onto an image of the width and height given to the constructor.
 */
public class PathRasterizer {
    /**
     * 1.0 in the 8.24 fixed-point format of the knot coordinates.
     */
    private static final double FIXED_ONE = 16777216.0;

    private final Path2D.Double path;

    private final Rectangle2 bounds;

    /**
     * Builds the path of the resource's subpaths in the coordinates of a width x height image.
     * The bounds are those of the path, limited to the image.
     */
    public PathRasterizer(PathResourceBase resource, int width, int height) {
        this.path = createPath(resource.getPaths(), width, height);
        Rectangle2D pathBounds = this.path.getBounds2D();
        if (pathBounds.isEmpty()) {
            this.bounds = Rectangle2.getEmpty();
        } else {
            this.bounds = Rectangle2.intersect(Rectangle2.fromLeftTopRightBottom(
                    (int) Math.floor(pathBounds.getMinX()), (int) Math.floor(pathBounds.getMinY()),
                    (int) Math.ceil(pathBounds.getMaxX()), (int) Math.ceil(pathBounds.getMaxY())),
                    new Rectangle2(0, 0, width, height));
        }
    }

    /**
     * Gets the bounds of the path in image coordinates; the mask data covers exactly these bounds.
     */
    public Rectangle2 getBounds() {
        return this.bounds.Clone();
    }

    /**
     * Fills the path into a mask covering {@link #getBounds()}, one byte per pixel, row by row:
     * 255 inside the path, 0 outside, with partial coverage on the edges when antialiased.
     */
    public byte[] rasterize(boolean antiAlias) {
        if (!this.bounds.hasArea()) {
            return new byte[0];
        }

        BufferedImage image = new BufferedImage(this.bounds.getWidth(), this.bounds.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            graphics.setColor(Color.WHITE);
            graphics.translate(-this.bounds.getLeft(), -this.bounds.getTop());
            graphics.fill(this.path);
        } finally {
            graphics.dispose();
        }

        return ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
    }

    /**
     * A length record starts a subpath and the knot records after it are its knots. The winding
     * rule is the initial fill rule record's (non-zero without one).
     */
    private static Path2D.Double createPath(PathRecord[] records, int width, int height) {
        Path2D.Double result = new Path2D.Double();
        List<BezierKnotRecord2> knots = new ArrayList<BezierKnotRecord2>();
        for (PathRecord record : records) {
            if (record instanceof BezierKnotRecord2) {
                knots.add((BezierKnotRecord2) record);
            } else {
                if (record instanceof LengthRecord2) {
                    addSubpath(result, knots, width, height);
                    knots.clear();
                } else if (record instanceof InitialFillRuleRecord2) {
                    result.setWindingRule(((InitialFillRuleRecord2) record).isEvenOddFill()
                            ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
                }
            }
        }
        addSubpath(result, knots, width, height);
        return result;
    }

    /**
     * Each knot holds the control point before its anchor, the anchor and the control point
     * after it; the segment between two knots is the cubic Bezier curve over the first knot's
     * leaving control point and the second knot's entering one. A closed subpath also joins its
     * last knot to the first.
     */
    private static void addSubpath(Path2D.Double result, List<BezierKnotRecord2> knots, int width, int height) {
        if (knots.isEmpty()) {
            return;
        }

        double[] first = toImagePoints(knots.get(0).getPoints(), width, height);
        result.moveTo(first[2], first[3]);
        double[] previous = first;
        for (int i = 1; i < knots.size(); i++) {
            double[] current = toImagePoints(knots.get(i).getPoints(), width, height);
            result.curveTo(previous[4], previous[5], current[0], current[1], current[2], current[3]);
            previous = current;
        }

        if (knots.get(0).isClosed()) {
            result.curveTo(previous[4], previous[5], first[0], first[1], first[2], first[3]);
            result.closePath();
        }
    }

    /**
     * The three points of a knot as x, y pairs in image coordinates. A stored point holds the
     * vertical coordinate in X and the horizontal one in Y.
     */
    private static double[] toImagePoints(Point2[] points, int width, int height) {
        double[] result = new double[6];
        for (int i = 0; i < 3; i++) {
            result[2 * i] = points[i].getY() / FIXED_ONE * width;
            result[2 * i + 1] = points[i].getX() / FIXED_ONE * height;
        }
        return result;
    }
}
