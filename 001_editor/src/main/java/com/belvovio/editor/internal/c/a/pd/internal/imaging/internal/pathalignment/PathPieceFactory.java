/*
 * Builds the Alignment objects that set where stroke edges sit relative to a path, based on the
 * pen's compound array, pen alignment, caps and transform. Each public entry point hands off to a
 * private builder. Most builders take half the pen width, read the scale and shear of the pen
 * transform and pick one of three classes: one for the identity, one for axis-only scaling, and
 * one driven by a Conic built from the width and matrix entries. Closed paths stroked with pen
 * alignment 1 get mirrored variants whose flag comes from the path's first tangents, and a
 * qualifying compound array yields a CompositeAlignment with one piece per start/end pair. The
 * class holds no state, so calls may come in any order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a factory for the various {@link BaseAlignment} objects.
 */
public class PathPieceFactory {
    /**
     * Halves the width so each edge is offset from the path centre, e.g. a width of 8 gives 4;
     * with safe set the pen's safe width is used instead of the style width.
     */
    private static float computeHalfWidth(final StrokePen pen, boolean safe) {
        return safe ? pen.getSafeWidth() / 2f : pen.getStyle().getWidthValue() / 2f;
    }

    /**
     * Creates a group of the alignment algorithm for the given pen.
     *
     * @param pen The pen.
     * @param pth The path.
     * @return The group of the edge pixel alignment algorithms.
     */
    public static Alignment createPieces(final StrokePen pen, final GraphicsPath2 pth) {
        return createPiecesForPath(pen, pth, false);
    }

    /**
     * A qualifying compound array takes priority, so in that case the path shape is never
     * inspected.
     */
    private static Alignment createPiecesForPath(final StrokePen pen, final GraphicsPath2 pth, boolean safe) {
        if (hasCustomDashPattern(pen.getStyle())) {
            return createDashPieces(pen, safe);
        }

        return createPathPieces(pen, pth, safe);
    }

    /**
     * Closed-path strokes get a mirrored alignment and every other path the base alignment; this
     * method never builds compound pieces.
     */
    private static Alignment createPathPieces(final StrokePen pen, final GraphicsPath2 pth, boolean safe) {
        if (isClosedPathStroke(pen.getStyle(), pth)) {
            boolean isMirror = hasParallelEndTangents(pth);
            return createMirroredAlignment(pen, isMirror, safe);
        }

        return createBaseAlignment(pen, safe);
    }

    /**
     * Builds one piece per start/end pair and wraps them around the default alignment, which uses
     * the style width whatever the safe argument is.
     */
    private static Alignment createDashPieces(final StrokePen pen, boolean safe) {
        float width = computeHalfWidth(pen, safe);

        // Only scale and shear are read, so a transform that only translates still takes the
        // identity branch.
        AffineTransform t = pen.getStyle().getTransform().getTransform();
        float m00 = (float) t.getScaleX();
        float m10 = (float) t.getScaleY();
        float m01 = (float) t.getShearX();
        float m11 = (float) t.getShearY();

        boolean identity = false;
        boolean offset = false;
        Conic intersector = null;
        // Unit scale with no shear uses plain offsets, axis-only scaling multiplies the offsets by
        // the scale factors, and any shear needs a Conic built from the half width and the four
        // matrix entries.
        if (m00 == 1 && m10 == 1 && m01 == 0 && m11 == 0) {
            identity = true;
        } else if (m01 == 0 && m11 == 0) {
            offset = true;
        } else {
            intersector = Conic.fromCoefficients(width, m00, m01, m11, m10);
        }

        List<Alignment> pieces = new ArrayList<Alignment>();
        float[] compounds = pen.getStyle().getCompoundArray();
        // Only even indices start a pair, so [0, 0.25, 0.75, 1] gives the pieces (0, 0.25) and
        // (0.75, 1) and leaves out the band between them; an odd trailing entry would be skipped.
        for (int i = 0; i < compounds.length - 1; i++) {
            if (i % 2 == 0) {
                float start = compounds[i];
                float end = compounds[i + 1];

                Alignment a = null;
                if (identity) {
                    // The edges sit at the given fractions across the full stroke: with half width
                    // 5 and direction (1, 0) the ends are (0, -5) and (0, 5), so start 0.25 and
                    // end 0.75 put the edges at y = -2.5 and 2.5.
                    a = new OffsetAlignment(width, start, end);
                } else if (offset) {
                    a = new ScaledOffsetAlignment(width, start, end, m00, m10);
                } else {
                    a = new InterpolatedAlignment(start, end, intersector);
                }

                pieces.add(a);
            }
        }

        Alignment baseAlignment = createDefaultAlignment(pen);
        Alignment a = new CompositeAlignment(baseAlignment, pieces);

        return a;
    }

    /**
     * Creates a group of the alignment algorithm for the given pen and start arrow cap.
     *
     * @param pen The pen.
     * @param pth The path.
     * @return The group of the edge pixel alignment algorithms.
     */
    public static Alignment createStartPieces(StrokePen pen, GraphicsPath2 pth) {
        return createCapPieces(pen, pen.getStyle().getStartCap(), true, pth);
    }

    /**
     * Creates a group of the alignment algorithm for the given pen and end arrow cap.
     *
     * @param pen The pen.
     * @param pth The path.
     * @return The group of the edge pixel alignment algorithms.
     */
    public static Alignment createEndPieces(StrokePen pen, GraphicsPath2 pth) {
        return createCapPieces(pen, pen.getStyle().getEndCap(), false, pth);
    }

    private static Alignment createCapPieces(final StrokePen pen, int cap, boolean start, GraphicsPath2 pth) {
        // Caps without flags in the high nibble are aligned like the path itself
        if ((cap & 0xF0) == 0) {
            // Passed as the safe flag, so these caps use the style width.
            boolean isSimpleStart = false;

            // Cap 1 is the only low value that still honours a compound array; any other, such as
            // 2, goes straight to the closed or open path choice.
            if (cap == 1) {
                return createPiecesForPath(pen, pth, isSimpleStart);
            } else {
                return createPathPieces(pen, pth, isSimpleStart);
            }
        }

        // High-nibble caps default to the safe width; only 0xFF can switch back to the style
        // width, when its custom cap reports a stroke path.
        boolean safe = true;
        if (cap == 0xFF) {
            // If the custom cap lookup throws ArgumentException, safe keeps its default of true.
            try {
                safe = !(start
                        ? pen.getStyle().getCustomStartCap()
                        : pen.getStyle().getCustomEndCap()).hasStrokePath();
            } catch (ArgumentException e) {
            }
        }

        float width = computeHalfWidth(pen, safe);

        // Cap alignments ignore the pen transform and use the half width alone.
        if (isClosedPathStroke(pen.getStyle(), pth)) {
            boolean isMirror = hasParallelEndTangents(pth);
            return new SymmetricAlignment(width, isMirror);
        } else {
            return new ScaledAlignment(width);
        }
    }

    /**
     * Creates the alignment algorithm for the given pen and path without checking for a custom dash pattern.
     *
     * @param pen The pen.
     * @param pth The path.
     * @return The edge pixel alignment algorithm.
     */
    public static Alignment createUndashedPieces(final StrokePen pen, final GraphicsPath2 pth) {
        // Unlike createPieces, a pen with a compound array still gets a single closed or open path
        // alignment here.
        return createPathPieces(pen, pth, false);
    }

    /**
     * Creates the default alignment algorithm.
     *
     * @param pen The pen.
     * @return The edge pixel alignment algorithm.
     */
    public static Alignment createDefaultAlignment(final StrokePen pen) {
        return createBaseAlignment(pen, false);
    }

    /**
     * Non-mirrored counterpart of createMirroredAlignment, used for open paths, for pens whose
     * alignment is not 1, and as the base of compound groups.
     */
    private static Alignment createBaseAlignment(final StrokePen pen, boolean safe) {
        float width = computeHalfWidth(pen, safe);

        AffineTransform m = pen.getStyle().getTransform().getTransform();
        float m00 = (float) m.getScaleX();
        float m10 = (float) m.getScaleY();
        float m01 = (float) m.getShearX();
        float m11 = (float) m.getShearY();

        if (m00 == 1 && m10 == 1 && m01 == 0 && m11 == 0) {
            return new ScaledAlignment(width);
        } else if (m01 == 0 && m11 == 0) {
            // Edges lie on both sides of the path: with half width 5, scales 2 and 1 and direction
            // (0, 1), left/top is (10, 0) and right/bottom is (-10, 0).
            return new ScaledMirrorAlignment(width, m00, m10);
        } else {
            Conic intersector = Conic.fromCoefficients(width, m00, m01, m11, m10);
            return new DirectionAlignment(intersector);
        }
    }

    private static Alignment createMirroredAlignmentWithDefaults(final StrokePen pen, boolean isMirror) {
        return createMirroredAlignment(pen, isMirror, false);
    }

    /**
     * Picks a class by the same transform cases as createBaseAlignment and passes isMirror on
     * unchanged.
     */
    private static Alignment createMirroredAlignment(final StrokePen pen, boolean isMirror, boolean safe) {
        float width = computeHalfWidth(pen, safe);

        AffineTransform m = pen.getStyle().getTransform().getTransform();
        float m00 = (float) m.getScaleX();
        float m10 = (float) m.getScaleY();
        float m01 = (float) m.getShearX();
        float m11 = (float) m.getShearY();

        if (m00 == 1 && m10 == 1 && m01 == 0 && m11 == 0) {
            // One edge stays on the path and the other lies at the full width on the side set by
            // isMirror: with half width 5 and direction (1, 0) the far edge is (0, -10) when
            // mirrored and (0, 10) otherwise.
            return new SymmetricAlignment(width, isMirror);
        } else if (m01 == 0 && m11 == 0) {
            return new MirrorAlignment(width, isMirror, m00, m10);
        } else {
            Conic intersector1 = Conic.fromCoefficients(width, m00, m01, m11, m10);
            return new SideAlignment(isMirror, intersector1);
        }
    }

    /**
     * Checks whether the Custom Dash pattern was applied to pen style.
     *
     * @param pen The pen.
     * @return If the Custom Dash pattern was applied to pen style returns <c>true</c>; otherwise <c>false</c>.
     */
    public static boolean hasCustomDashPattern(final Pen2 pen) {
        float[] vals = pen.getCompoundArray();
        // Only a non-null, even-length array of at least two entries other than exactly [0, 1]
        // qualifies, so null, [0, 1] and [0, 0.3, 0.6] give false and [0, 0.5] gives true; [0, 1]
        // would span a single band from edge to edge.
        boolean hasCompounds = vals != null
                && vals.length > 1
                && vals.length % 2 != 1
                && !((vals.length == 2)
                && vals[0] == 0
                && vals[1] == 1);

        return hasCompounds;
    }

    private static boolean isClosedPathStroke(final Pen2 pen, final GraphicsPath2 pth) {
        // All three must hold: pen alignment 1, no qualifying compound array and no open figure in
        // the path.
        return pen.getAlignment() == 1
                && !hasCustomDashPattern(pen)
                && !pth.hasOpenFigures();
    }

    /**
     * Takes the start direction of the first drawn segment and the end direction of the first
     * curve, or of the segment after a leading line, and tests them with GeometryUtils.isParallel.
     */
    private static boolean hasParallelEndTangents(GraphicsPath2 pth) {
        // Tracks the current point, so each direction is measured from where the previous segment
        // ended; a move-to only resets this point.
        float sx = 0, sy = 0;

        PathIterator i = GraphicsPath2.toShape(pth).getPathIterator(null);
        float[] coords = new float[6];

        PointF2 tan1 = null;
        PointF2 tan2 = null;

        // Close segments match no case, and the loop stops once both tangents are set; both must
        // be set by then, which needs at least two lines or one curve in the path.
        while (!i.isDone()) {
            int segtype = i.currentSegment(coords);
            switch (segtype) {
                case PathIterator.SEG_MOVETO: {
                    sx = coords[0];
                    sy = coords[1];
                    break;
                }
                case PathIterator.SEG_LINETO: {
                    float dx = coords[0] - sx;
                    float dy = coords[1] - sy;

                    if (tan1 == null) {
                        tan1 = new PointF2(dx, dy);
                    } else {
                        tan2 = new PointF2(dx, dy);
                    }

                    sx = coords[0];
                    sy = coords[1];
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    float mx = coords[0];
                    float my = coords[1];

                    float ex = coords[2];
                    float ey = coords[3];

                    // Points toward the control point, or along the chord when the control point
                    // equals the start, e.g. start (0,0), control (0,0), end (4,2) gives (4,2).
                    float dx = mx - sx;
                    float dy = my - sy;
                    if (dx == 0 && dy == 0) {
                        dx = ex - sx;
                        dy = ey - sy;
                    }

                    // Runs from the control point to the end, with the same chord fallback when
                    // the two coincide.
                    float dx2 = ex - mx;
                    float dy2 = ey - my;
                    if (dx2 == 0 && dy2 == 0) {
                        dx2 = ex - sx;
                        dy2 = ey - sy;
                    }

                    // A curve found first supplies both tangents, so the loop ends after this one
                    // segment.
                    if (tan1 == null) {
                        tan1 = new PointF2(dx, dy);
                        tan2 = new PointF2(dx2, dy2);
                    } else {
                        tan2 = new PointF2(dx2, dy2);
                    }

                    sx = ex;
                    sy = ey;
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    float mx1 = coords[0];
                    float my1 = coords[1];

                    float mx2 = coords[2];
                    float my2 = coords[3];

                    float ex = coords[4];
                    float ey = coords[5];

                    // Falls back through the control points in turn, with the chord as the last
                    // resort, e.g. start (0,0), c1 (0,0), c2 (3,4) gives a start direction of
                    // (3,4).
                    float dx = mx1 - sx;
                    float dy = my1 - sy;
                    if (dx == 0 && dy == 0) {
                        dx = mx2 - sx;
                        dy = my2 - sy;

                        if (dx == 0 && dy == 0) {
                            dx = ex - sx;
                            dy = ey - sy;
                        }
                    }

                    float dx2 = ex - mx2;
                    float dy2 = ey - my2;
                    if (dx2 == 0 && dy2 == 0) {
                        dx2 = ex - mx1;
                        dy2 = ey - my1;

                        if (dx2 == 0 && dy2 == 0) {
                            dx2 = ex - sx;
                            dy2 = ey - sy;
                        }
                    }

                    if (tan1 == null) {
                        tan1 = new PointF2(dx, dy);
                        tan2 = new PointF2(dx2, dy2);
                    } else {
                        tan2 = new PointF2(dx2, dy2);
                    }

                    sx = ex;
                    sy = ey;
                    break;
                }
            }

            if (tan1 != null && tan2 != null) {
                break;
            }

            i.next();
        }

        boolean result = GeometryUtils.isParallel(tan1.getX(),
                tan1.getY(),
                tan2.getX(),
                tan2.getY());

        return result;
    }

    /**
     * Unboxes the type list into a byte array and builds a GraphicsPath2 from it and the points.
     */
    private static GraphicsPath2 createPath(List<PointF2> pts, List<Byte> types) {
        byte[] t = new byte[types.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = types.get(i);
        }
        return new GraphicsPath2(pts.toArray(new PointF2[pts.size()]), t);
    }

}
