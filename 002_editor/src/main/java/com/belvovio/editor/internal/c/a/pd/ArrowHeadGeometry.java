package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.instances.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;

/**
 * Represents arrow head elements geometry.
 */
class ArrowHeadGeometry {
    private final l2t start = new l2t();

    private final l2t end = new l2t();

    /**
     * 0.3490658503988659 radians is 20 degrees (pi / 9), the spread of each barb from the shaft.
     */
    private static final double ARROW_ANGLE = 0.3490658503988659;
    private static final int ARROW_LENGTH = 10;

    /**
     * Initializes a new instance of the {@link ArrowHeadGeometry} class.
     *
     * @param start The start.
     * @param end   The end.
     */
    public ArrowHeadGeometry(l2t start, l2t end) {
        start.lI(this.start);
        end.lI(this.end);
    }

    /**
     * Gets the segments.
     *
     * @return List of segments.
     */
    public IGenericList<com.belvovio.editor.internal.c.a.pd.internal.l3p.l0v> getSegments() {
        IGenericList<com.belvovio.editor.internal.c.a.pd.internal.l3p.l0v> segments = new l0t<com.belvovio.editor.internal.c.a.pd.internal.l3p.l0v>();

        // One barb is rotated by +ARROW_ANGLE and the other by -ARROW_ANGLE; each call appends two
        // segments that begin at the start point.
        addSegments(1, segments);
        addSegments(-1, segments);

        // Appended after both barbs.
        segments.addItem(new com.belvovio.editor.internal.c.a.pd.internal.l3f.lk());

        return segments;
    }

    /**
     * Adds the segments.
     *
     * @param direction The direction.
     * @param segments  The segments.
     */
    private void addSegments(double direction, IGenericList<com.belvovio.editor.internal.c.a.pd.internal.l3p.l0v> segments) {
        double startX = start.lf();
        double startY = start.lj();

        double angle = ARROW_ANGLE * direction;

        l2t rotatedPoint = rotatePoint(end.lt(), start.lt(), angle).lt();

        segments.addItem(new com.belvovio.editor.internal.c.a.pd.internal.l3k.ld(startX, startY));

        l2t redundancyPoint = computeArrowTip(direction, rotatedPoint.lt()).lt();

        segments.addItem(new com.belvovio.editor.internal.c.a.pd.internal.l3k.lb(redundancyPoint.lf(), redundancyPoint.lj()));
    }

    /**
     * Computes the arrow tip.
     *
     * @param direction      The direction.
     * @param redundantPoint The redundant point.
     * @return Computed point.
     */
    private l2t computeArrowTip(double direction, l2t redundantPoint) {
        // Slope from start to the rotated point. When both share an x, the double division gives
        // infinity, or NaN if y also matches, rather than throwing.
        double angle = (redundantPoint.lj() - start.lj());
        angle /= (redundantPoint.lf() - start.lf());
        angle = l13p.l0l(angle);

        float dx = l13p.lI(ld.lh(Double.valueOf(ARROW_LENGTH * l13p.le(angle)), 14));
        float dy = l13p.lI(ld.lh(Double.valueOf(ARROW_LENGTH * l13p.lu(angle)), 14));

        // The signs follow where end lies relative to start on each axis, not where the rotated
        // point lies; only when end and start share a coordinate does direction decide the sign.
        int xMultiplier = end.lf() > start.lf()
                ? 1
                : end.lf() < start.lf()
                ? -1
                : ld.lb(direction, 14);

        int yMultiplier = end.lj() > start.lj()
                ? 1
                : end.lj() < start.lj()
                ? -1
                : ld.lb(direction, 14);

        // The tip is start offset by the signed dx and dy, each scaled by ARROW_LENGTH (10).
        return new l2t(start.lf() + (xMultiplier * dx), start.lj() + (yMultiplier * dy));
    }

    /**
     * Rotates the point.
     *
     * @param point  The point.
     * @param center The center.
     * @param angle  The angle.
     * @return Rotated point.
     */
    private static l2t rotatePoint(l2t point, l2t center, double angle) {
        double cosine = l13p.le(angle);
        double sine = l13p.lu(angle);

        // Rotation about center: x' = cosine·(x−cx) − sine·(y−cy) + cx, y' = sine·(x−cx) +
        // cosine·(y−cy) + cy. With center (0, 0) and 20 degrees, (10, 0) becomes about (9.397,
        // 3.420).
        return new l2t(
                ld.lh(Double.valueOf((cosine * (point.lf() - center.lf())) - (sine * (point.lj() - center.lj())) + center.lf()), 14),
                ld.lh(Double.valueOf((sine * (point.lf() - center.lf())) + (cosine * (point.lj() - center.lj())) + center.lj()), 14));
    }
}
