/*
 * Chooses the PathAlignment object that offsets a stroke for a given pen and path. It looks at the
 * pen's compound array, its alignment value, its start or end cap, whether the path has open
 * figures, and the 2x2 part of the brush transform. A valid compound array yields a
 * CompoundAlignment that pairs per-band shapes with the default shape. Closed paths with alignment
 * value 1 get direction-aware shapes, whose winding flag computeCornerNormal derives from the
 * path's first two tangents. Every builder starts from halfWidth and then picks an identity,
 * axis-scaled or general Conic variant, comparing transform entries as exact floats.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

public class ShapeFactory {
    /**
     * A stroke width of 4 gives a radius of 2. eggLine selects the state's effective width instead
     * of the brush width.
     */
    private static float halfWidth(PenState state, boolean eggLine) {
        return eggLine ? state.getEffectiveWidth() * 0.5f : state.getBrush().getWidth() * 0.5f;
    }

    public static PathAlignment createShape(PenState state, GraphicsPath2 path) {
        return createShapeInternal(state, path, false);
    }

    /**
     * Compound-array pens take priority here. requiresDashing also excludes them, so for such pens
     * the outline path is never reached.
     */
    private static PathAlignment createShapeInternal(PenState state, GraphicsPath2 path, boolean eggLine) {
        if (hasDashPattern(state.getBrush()))
            return createDashedShape(state, eggLine);
        return createOutlineShapeInternal(state, path, eggLine);
    }

    /**
     * The transform is classified once. Exactly identity gives OffsetReflection, zero shear gives
     * ScaledAlignment, and anything else gives PathReflection. All bands in the general case share
     * one Conic. Unlike createDefaultShapeInternal, a scale of -1 counts as scaled here, not as
     * identity.
     */
    private static PathAlignment createDashedShape(PenState state, boolean eggLine) {
        float radius = halfWidth(state, eggLine);
        AffineTransform transform = state.getBrush().getTransform().getAffineTransform();
        float m11 = (float) transform.getScaleX();
        float m22 = (float) transform.getScaleY();
        float m12 = (float) transform.getShearX();
        float m21 = (float) transform.getShearY();
        boolean unmodified = false;
        boolean diagonal = false;
        Conic conic = null;
        if (m11 == 1.0f && m22 == 1.0f && m12 == 0.0f && m21 == 0.0f) {
            unmodified = true;
        } else if (m12 == 0.0f && m21 == 0.0f) {
            diagonal = true;
        } else {
            conic = Conic.fromCoefficients(radius, m11, m12, m21, m22);
        }

        List<PathAlignment> shapes = new ArrayList<PathAlignment>();

        float[] cp = state.getBrush().getCompoundArray();

        // i advances by 1 but only even i is used, so the loop reads pairs (cp[0],cp[1]),
        // (cp[2],cp[3]) and so on. hasDashPattern guarantees an even length, so {0, 0.3, 0.7, 1}
        // yields two shapes, for (0, 0.3) and (0.7, 1).
        for (int i = 0; i < cp.length - 1; i += 1) {
            if (i % 2 == 0) {
                float dx = cp[i];
                float dy = cp[i + 1];

                AbstractPathAlignment shape = null;

                if (unmodified)
                    shape = new OffsetReflection(radius, dx, dy);
                else if (diagonal)
                    shape = new ScaledAlignment(radius, dx, dy, m11, m22);
                else
                    shape = new PathReflection(dx, dy, conic);

                shapes.add(shape);
            }
        }

        // The surrounding default shape is always built with eggLine false, whatever eggLine was
        // passed in.
        return new CompoundAlignment(createDefaultShape(state), shapes);
    }

    public static PathAlignment createStartShape(PenState state, GraphicsPath2 path) {
        return createCappedShape(state, state.getBrush().getStartCap(), true, path);
    }

    public static PathAlignment createEndShape(PenState state, GraphicsPath2 path) {
        return createCappedShape(state, state.getBrush().getEndCap(), false, path);
    }

    /**
     * Cap values with none of the bits in 0xF0 set are handled first: value 1 goes through
     * createShapeInternal, compound check included, and every other such value goes straight to
     * the outline shape. All other caps ignore the brush transform and the compound array.
     */
    private static PathAlignment createCappedShape(PenState state, int cap, boolean start, GraphicsPath2 path) {
        if ((cap & 0xF0) == 0) {
            if (cap == 1)
                return createShapeInternal(state, path, false);
            else
                return createOutlineShapeInternal(state, path, false);
        }

        // eggLine starts true. Only cap 255 can clear it, and only when the custom cap reports a
        // stroke path, in which case halfWidth uses the brush width instead. An ArgumentException
        // while fetching the custom cap leaves eggLine true.
        boolean eggLine = true;
        if (cap == 255) {
            try {
                eggLine = !(start ? state.getBrush().getCustomStartCap() : state.getBrush().getCustomEndCap()).hasStrokePath();
            } catch (ArgumentException ex) {
                // Ignored: the default applies.
            }
        }

        float radius = halfWidth(state, eggLine);
        // Closed paths with alignment value 1 get a winding-aware CircularAlignment. All other
        // paths get a symmetric Reflection.
        boolean dashed = requiresDashing(state.getBrush(), path);
        if (dashed) {
            boolean counterClockwise = computeCornerNormal(path);
            return new CircularAlignment(radius, counterClockwise);
        } else
            return new Reflection(radius);
    }

    public static PathAlignment createOutlineShape(PenState state, GraphicsPath2 path) {
        return createOutlineShapeInternal(state, path, false);
    }

    private static PathAlignment createOutlineShapeInternal(PenState state, GraphicsPath2 path, boolean eggLine) {
        // Only pens that pass requiresDashing pay for the tangent walk in computeCornerNormal.
        if (requiresDashing(state.getBrush(), path))
            return createTransformedShape(state, computeCornerNormal(path), eggLine);

        return createDefaultShapeInternal(state, eggLine);
    }

    public static PathAlignment createDefaultShape(PenState state) {
        return createDefaultShapeInternal(state, false);
    }

    /**
     * The identity test uses absolute values, so scales of ±1 with no shear still give a plain
     * Reflection. Zero shear with any other scales gives NormalAlignment, and any shear builds a
     * Conic for NegatedAlignment.
     */
    private static PathAlignment createDefaultShapeInternal(PenState state, boolean eggLine) {
        float radius = halfWidth(state, eggLine);
        AffineTransform transform = state.getBrush().getTransform().getAffineTransform();
        float m11 = (float) transform.getScaleX();
        float m22 = (float) transform.getScaleY();
        float m12 = (float) transform.getShearX();
        float m21 = (float) transform.getShearY();

        if (Math.abs(m11) == 1.0f && Math.abs(m22) == 1.0f && m12 == 0.0f && m21 == 0.0f) {
            return new Reflection(radius);
        } else if (m12 == 0.0f && m21 == 0.0f) {
            return new NormalAlignment(radius, m11, m22);
        } else {
            final Conic conic = Conic.fromCoefficients(radius, m11, m12, m21, m22);
            return new NegatedAlignment(conic);
        }
    }

    /**
     * Uses the same three-way split but requires exactly +1 scales for the identity case. Each
     * variant receives counterClockwise. MirrorTransform gets m11 as its scale and m22 as its
     * bias.
     */
    private static PathAlignment createTransformedShape(PenState state, boolean counterClockwise, boolean eggLine) {
        float radius = halfWidth(state, eggLine);
        AffineTransform transform = state.getBrush().getTransform().getAffineTransform();
        float m11 = (float) transform.getScaleX();
        float m22 = (float) transform.getScaleY();
        float m12 = (float) transform.getShearX();
        float m21 = (float) transform.getShearY();

        if (m11 == 1.0f && m22 == 1.0f && m12 == 0.0f && m21 == 0.0f) {
            return new CircularAlignment(radius, counterClockwise);
        } else if (m12 == 0.0f && m21 == 0.0f) {
            return new MirrorTransform(radius, counterClockwise, m11, m22);
        } else {
            final Conic conic = Conic.fromCoefficients(radius, m11, m12, m21, m22);
            return new MirroredAlignment(counterClockwise, conic);
        }
    }

    private static boolean requiresDashing(Pen2 pen, GraphicsPath2 path) {
        // All three conditions must hold: alignment value 1, no compound band list, and no open
        // figures in the path.
        return pen.getAlignment() == 1 && !hasDashPattern(pen) && !path.hasOpenFigures();
    }

    public static boolean hasDashPattern(Pen2 pen) {
        float[] cp = pen.getCompoundArray();
        // Requires a non-null array of even length of at least 2 that is not exactly {0, 1}. So
        // {0, 0.5, 0.5, 1} passes, while {0, 1} and {0, 0.5, 1} do not.
        return cp != null && cp.length > 1 && cp.length % 2 != 1 && !(cp.length == 2 && cp[0] == 0.0f && cp[1] == 1.0f);
    }

    /**
     * Walks the untransformed path until it has two tangent directions, then returns
     * PointMath.isClockwise on them. Two line segments give the first and second line directions.
     * A first curve alone supplies both its start and end tangents. The path must yield at least
     * two tangents, otherwise prev or next is still null at the return.
     */
    private static boolean computeCornerNormal(GraphicsPath2 path) {

        PathIterator pi = path.getPath().getPathIterator(null);

        float currentX = 0;
        float currentY = 0;
        float previousX = 0;
        float previousY = 0;
        float nextX, nextY;
        float[] coords = new float[6];
        PointF2 prev = null;
        float vx = 0, vy = 0;
        PointF2 next = null;

        while (!pi.isDone()) {
            int type = pi.currentSegment(coords);

            switch (type) {
                case PathIterator.SEG_MOVETO:
                    // A move only resets the pen position and contributes no tangent.
                    currentX = coords[0];
                    currentY = coords[1];
                    previousX = currentX;
                    previousY = currentY;
                    break;
                case PathIterator.SEG_LINETO:
                    previousX = currentX;
                    previousY = currentY;
                    currentX = coords[0];
                    currentY = coords[1];
                    // For move(0,0), line(10,0), line(10,10), prev becomes (10,0) and next becomes
                    // (0,10).
                    if (prev == null) {
                        vx = currentX - previousX;
                        vy = currentY - previousY;
                        prev = new PointF2(vx, vy);
                    } else {
                        vx = currentX - previousX;
                        vy = currentY - previousY;
                        next = new PointF2(vx, vy);
                    }
                    previousX = currentX;
                    previousY = currentY;
                    break;
                case PathIterator.SEG_QUADTO: {
                    float helperX = coords[0];
                    float helperY = coords[1];
                    nextX = coords[2];
                    nextY = coords[3];

                    float dx1 = helperX - previousX;
                    float dy1 = helperY - previousY;
                    // A control point that coincides with the start would give a zero tangent, so
                    // the chord from start to end is used instead.
                    if (dx1 == 0.0f && dy1 == 0.0f) {
                        dx1 = nextX - previousX;
                        dy1 = nextY - previousY;
                    }

                    float dx2 = nextX - helperX;
                    float dy2 = nextY - helperY;
                    if (dx2 == 0.0f && dy2 == 0.0f) {
                        dx2 = nextX - previousX;
                        dy2 = nextY - previousY;
                    }

                    // A curve that is the first drawn segment fills both prev and next, so the
                    // walk ends right after it.
                    if (prev == null) {
                        vx = dx1;
                        vy = dy1;
                        prev = new PointF2(vx, vy);
                        vx = dx2;
                        vy = dy2;
                        next = new PointF2(vx, vy);
                    } else {
                        vx = dx2;
                        vy = dy2;
                        next = new PointF2(vx, vy);
                    }
                    previousX = nextX;
                    previousY = nextY;
                    currentX = nextX;
                    currentY = nextY;
                }
                break;
                case PathIterator.SEG_CUBICTO: {

                    float helperX1 = coords[0];
                    float helperY1 = coords[1];
                    float helperX2 = coords[2];
                    float helperY2 = coords[3];
                    nextX = coords[4];
                    nextY = coords[5];

                    float dx1 = helperX1 - previousX;
                    float dy1 = helperY1 - previousY;
                    // For a cubic, the start tangent falls back from the first control point to
                    // the second, then to the end point. The end tangent falls back from the
                    // second control point to the first, then to the start.
                    if (dx1 == 0.0f && dy1 == 0.0f) {
                        dx1 = helperX2 - previousX;
                        dy1 = helperY2 - previousY;
                        if (dx1 == 0.0f && dy1 == 0.0f) {
                            dx1 = nextX - previousX;
                            dy1 = nextY - previousY;
                        }
                    }

                    float dx2 = nextX - helperX2;
                    float dy2 = nextY - helperY2;
                    if (dx2 == 0.0f && dy2 == 0.0f) {
                        dx2 = nextX - helperX1;
                        dy2 = nextY - helperY1;
                        if (dx2 == 0.0f && dy2 == 0.0f) {
                            dx2 = nextX - previousX;
                            dy2 = nextY - previousY;
                        }
                    }

                    if (prev == null) {
                        vx = dx1;
                        vy = dy1;
                        prev = new PointF2(vx, vy);
                        vx = dx2;
                        vy = dy2;
                        next = new PointF2(vx, vy);
                    } else {
                        vx = dx2;
                        vy = dy2;
                        next = new PointF2(vx, vy);
                    }
                    previousX = nextX;
                    previousY = nextY;
                    currentX = nextX;
                    currentY = nextY;
                }
                break;
                // A close contributes no tangent here, even though it draws an implicit line.
                case PathIterator.SEG_CLOSE:
                    break;
            }

            // Stops as soon as both tangents are known, so later segments are never read.
            if (prev != null && next != null)
                break;

            pi.next();
        }

        return PointMath.isClockwise(prev.getX(), prev.getY(), next.getX(), next.getY());
    }
}
