/*
 * Chooses and builds the PathAlignment used to offset a stroke's path segments, from a
 * StrokeSettings and the path being stroked. A pen with usable compound array pairs yields a
 * CompoundPathAlignment with one child per pair. A pen whose alignment value is 1, with no such
 * pairs and no open subpath, yields a one-sided alignment whose side comes from the first two
 * directions found along the path. Anything else yields a symmetric alignment. In each branch the
 * pen transform's scale and shear terms pick a plain, a scale-only or a Conic-based variant, and
 * its translation is never read.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

public class PathAlignmentFactory {

    /**
     * Returns half the stroke width, from the effective width when pen scale is counted and from
     * the style's own width otherwise; a width of 4 gives 2, the distance offset to each side.
     */
    private static float halfStrokeWidth(StrokeSettings strokeSettings, boolean accountPenScale) {
        return accountPenScale
                ? strokeSettings.getEffectiveWidth() / 2
                : strokeSettings.getStyle().getWidth() / 2;
    }

    public static PathAlignment createAlignment(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath) {
        return createAlignmentWithFlag(strokeSettings, graphicsPath, false);
    }

    private static PathAlignment createAlignmentWithFlag(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath, boolean accountPenScale) {
        if (hasValidDashes(strokeSettings.getStyle())) {
            return createScaledAlignment(strokeSettings, accountPenScale);
        }
        return createOrientedAlignment(strokeSettings, graphicsPath, accountPenScale);
    }

    /**
     * Builds one child for each (start, end) pair of the compound array and wraps them around a
     * default symmetric inner alignment. The transform is classified once before the loop, so all
     * children use the same variant, and the Conic is built only when there is shear.
     */
    private static PathAlignment createScaledAlignment(StrokeSettings strokeSettings, boolean accountPenScale) {
        float width = halfStrokeWidth(strokeSettings, accountPenScale);
        AffineTransform transform = strokeSettings.getStyle().getTransform().getTransform();
        float sx = (float) transform.getScaleX();
        float sy = (float) transform.getScaleY();
        float cx = (float) transform.getShearX();
        float cy = (float) transform.getShearY();

        boolean isIdentity = false;
        boolean isScaled = false;
        Conic m = null;
        if (sx == 1 && sy == 1 && cx == 0 && cy == 0) {
            isIdentity = true;
        } else if (cx == 0 && cy == 0) {
            isScaled = true;
        } else {
            m = Conic.fromCoefficients(width, sx, cx, cy, sy);
        }

        List<PathAlignment> children = new ArrayList<>();
        float[] dashes = strokeSettings.getStyle().getCompoundArray();
        // Only even indices start a pair, so [0, 0.3, 0.7, 1] gives (0, 0.3) and (0.7, 1);
        // hasValidDashes has already required an even length, so no value is left unpaired.
        for (int i = 0; i < dashes.length - 1; i++) {
            if ((i % 2) == 0) {
                PathAlignment alignment = null;
                float t1 = dashes[i];
                float t2 = dashes[i + 1];
                if (isIdentity) {
                    alignment = new InterpolatedPathAlignment(width, t1, t2);
                } else if (isScaled) {
                    alignment = new ShearedAlignment(width, t1, t2, sx, sy);
                } else {
                    alignment = new MatrixAlignment(t1, t2, m);
                }
                children.add(alignment);
            }
        }

        // The inner alignment never counts pen scale, whatever accountPenScale is, and it answers
        // getNormal and the offset calls of the compound.
        PathAlignment inner = createDefaultAlignment(strokeSettings);
        return new CompoundPathAlignment(inner, children);
    }

    public static PathAlignment createStartAlignment(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath) {
        return createCapAlignment(strokeSettings, strokeSettings.getStyle().getStartCap(), true, graphicsPath);
    }

    /**
     * Cap values with none of the 0xf0 bits set skip cap sizing: value 1 goes through the compound
     * check, the rest go straight to the oriented builder, both without pen scale. Other values
     * count pen scale, except 0xff when the custom cap reports a stroke path; an ArgumentException
     * from that lookup leaves pen scale counted.
     */
    private static PathAlignment createCapAlignment(StrokeSettings strokeSettings, int cap, boolean start, GraphicsPath2 graphicsPath) {
        if ((cap & 0xf0) == 0) {
            if (cap == 1) {
                return createAlignmentWithFlag(strokeSettings, graphicsPath, false);
            }
            return createOrientedAlignment(strokeSettings, graphicsPath, false);
        }
        boolean accountPenScale = true;
        if (cap == 0xff) {
            try {
                accountPenScale = !(start ? strokeSettings.getStyle().getCustomStartCap() : strokeSettings.getStyle().getCustomEndCap()).hasStrokePath();
            } catch (ArgumentException ignore) { }
        }
        float width = halfStrokeWidth(strokeSettings, accountPenScale);
        // Cap alignments ignore the pen transform: a simple stroke gets the one-sided variant and
        // anything else a symmetric one of the same half width.
        if (isSimpleStroke(strokeSettings.getStyle(), graphicsPath)) {
            boolean closed = isTangentContinuous(graphicsPath);
            return new DoubleSidedPathAlignment(width, closed);
        }
        return new LinearPathAlignment(width);
    }

    public static PathAlignment createEndAlignment(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath) {
        return createCapAlignment(strokeSettings, strokeSettings.getStyle().getEndCap(), false, graphicsPath);
    }

    public static PathAlignment createPathAlignment(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath) {
        return createOrientedAlignment(strokeSettings, graphicsPath, false);
    }

    private static PathAlignment createOrientedAlignment(StrokeSettings strokeSettings, GraphicsPath2 graphicsPath, boolean accountPenScale) {
        PathAlignment alignment;
        // Simple strokes get a one-sided alignment whose side is picked from the path's first two
        // directions; all others get a symmetric one.
        if (isSimpleStroke(strokeSettings.getStyle(), graphicsPath)) {
            boolean closed = isTangentContinuous(graphicsPath);
            alignment = createMatrixAlignment(strokeSettings, closed, accountPenScale);
        } else {
            alignment = createTransformedAlignment(strokeSettings, accountPenScale);
        }
        return alignment;
    }

    /**
     * Identity gives the plain one-sided variant, a shear-free transform the scaled one with sx
     * and sy, and any shear a Conic built from the half width and the four linear coefficients.
     * The comparisons are exact, so a scale of 1.0000001 already leaves the identity branch.
     */
    private static PathAlignment createMatrixAlignment(StrokeSettings strokeSettings, boolean closed, boolean accountPenScale) {
        float width = halfStrokeWidth(strokeSettings, accountPenScale);
        AffineTransform transform = strokeSettings.getStyle().getTransform().getTransform();
        float sx = (float) transform.getScaleX();
        float sy = (float) transform.getScaleY();
        float cx = (float) transform.getShearX();
        float cy = (float) transform.getShearY();
        if (sx == 1 && sy == 1 && cx == 0 && cy == 0) {
            return new DoubleSidedPathAlignment(width, closed);
        }
        if (cx == 0 && cy == 0) {
            return new ScaledClosedAlignment(width, closed, sx, sy);
        }
        Conic m = Conic.fromCoefficients(width, sx, cx, cy, sy);
        return new ClosedTransformAlignment(closed, m);
    }

    public static PathAlignment createDefaultAlignment(StrokeSettings strokeSettings) {
        return createTransformedAlignment(strokeSettings, false);
    }

    /**
     * Same three-way split as createMatrixAlignment, but every variant is symmetric:
     * LinearPathAlignment for identity, ScaledAlignment for pure scale, TransformAlignment for
     * shear.
     */
    private static PathAlignment createTransformedAlignment(StrokeSettings strokeSettings, boolean accountPenScale) {
        float width = halfStrokeWidth(strokeSettings, accountPenScale);
        AffineTransform transform = strokeSettings.getStyle().getTransform().getTransform();
        float sx = (float) transform.getScaleX();
        float sy = (float) transform.getScaleY();
        float cx = (float) transform.getShearX();
        float cy = (float) transform.getShearY();
        if (sx == 1 && sy == 1 && cx == 0 && cy == 0) {
            return new LinearPathAlignment(width);
        }
        if (cx == 0 && cy == 0) {
            return new ScaledAlignment(width, sx, sy);
        }
        Conic m = Conic.fromCoefficients(width, sx, cx, cy, sy);
        return new TransformAlignment(m);
    }

    private static boolean isSimpleStroke(Pen2 pen, GraphicsPath2 graphicsPath) {
        // Needs the pen alignment value 1 and no usable compound pairs, and rejects any path with
        // an open subpath.
        if (pen.getAlignment() == 1 && !hasValidDashes(pen)) {
            if (graphicsPath.hasOpenSubpath()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts a non-null array of even length at least 2, except exactly [0, 1], which is treated
     * as having no compound array.
     */
    public static boolean hasValidDashes(Pen2 pen) {
        float[] dashes = pen.getCompoundArray();
        return dashes != null && dashes.length > 1 && (dashes.length % 2) != 1 && !(dashes.length == 2 && dashes[0] == 0 && dashes[1] == 1);
    }

    /**
     * Walks the path until two direction vectors are known and passes them to
     * PointMath.isClockwise. The first drawing segment gives the first vector; a curve gives its
     * start and end tangents at once, while a line gives one and the next segment's end direction
     * completes the pair. Move-to only resets the current point; close segments are skipped.
     */
    private static boolean isTangentContinuous(GraphicsPath2 graphicsPath) {
        PathIterator path = graphicsPath.getPathIterator(null);

        float startX = 0;
        float startY = 0;
        float[] points = new float[6];
        FloatPoint firstPoint = null;
        FloatPoint secondPoint = null;

        while (!path.isDone()) {
            switch (path.currentSegment(points)) {
                case PathIterator.SEG_MOVETO: {
                    startX = points[0];
                    startY = points[1];
                    break;
                }
                case PathIterator.SEG_LINETO: {
                    // Example: a move to (0,0), then lines to (10,0) and (10,5), give (10,0) and
                    // (0,5), and the walk stops.
                    float dx = points[0] - startX;
                    float dy = points[1] - startY;

                    if (firstPoint == null) {
                        firstPoint = new FloatPoint(dx, dy);
                    } else {
                        secondPoint = new FloatPoint(dx, dy);
                    }
                    startX = points[0];
                    startY = points[1];
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    float qx = points[0];
                    float qy = points[1];
                    float ex = points[2];
                    float ey = points[3];
                    float dx1 = qx - startX;
                    float dy1 = qy - startY;
                    // A control point equal to an end point makes that tangent zero, so the chord
                    // from start to end is used instead.
                    if (dx1 == 0 && dy1 == 0) {
                        dx1 = ex - startX;
                        dy1 = ey - startY;
                    }
                    float dx2 = ex - qx;
                    float dy2 = ey - qy;
                    if (dx2 == 0 && dy2 == 0) {
                        dx2 = ex - startX;
                        dy2 = ey - startY;
                    }

                    if (firstPoint == null) {
                        firstPoint = new FloatPoint(dx1, dy1);
                        secondPoint = new FloatPoint(dx2, dy2);
                    } else {
                        secondPoint = new FloatPoint(dx2, dy2);
                    }
                    startX = ex;
                    startY = ey;
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    float wx1 = points[0];
                    float wy1 = points[1];
                    float wx2 = points[2];
                    float wy2 = points[3];
                    float ex = points[4];
                    float ey = points[5];

                    float dx1 = wx1 - startX;
                    float dy1 = wy1 - startY;
                    // Each degenerate tangent falls back to the next control point and then the
                    // chord, so a zero vector comes only from a curve whose four points all
                    // coincide.
                    if (dx1 == 0 && dy1 == 0) {
                        dx1 = wx2 - startX;
                        dy1 = wy2 - startY;
                        if (dx1 == 0 && dy1 == 0) {
                            dx1 = ex - startX;
                            dy1 = ey - startY;
                        }
                    }
                    float dx2 = ex - wx2;
                    float dy2 = ey - wy2;
                    if (dx2 == 0 && dy2 == 0) {
                        dx2 = ex - wx1;
                        dy2 = ey - wy1;
                        if (dx2 == 0 && dy2 == 0) {
                            dx2 = ex - startX;
                            dy2 = ey - startY;
                        }
                    }

                    if (firstPoint == null) {
                        firstPoint = new FloatPoint(dx1, dy1);
                        secondPoint = new FloatPoint(dx2, dy2);
                    } else {
                        secondPoint = new FloatPoint(dx2, dy2);
                    }
                    startX = ex;
                    startY = ey;
                    break;
                }
                default:
                    // skip
                    break;
            }
            // Only the first two directions matter, so the walk ends once both are set.
            if (firstPoint != null && secondPoint != null) {
                break;
            }
            path.next();
        }

        return PointMath.isClockwise(firstPoint.getX(), firstPoint.getY(), secondPoint.getX(), secondPoint.getY());
    }
}
