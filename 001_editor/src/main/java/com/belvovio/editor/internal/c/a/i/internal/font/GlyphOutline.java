/*
 * Holds a glyph outline as parallel per-point arrays (coordinates, flags, on-curve and end-point
 * markers) plus the index of each contour's last point, and converts it into a list of path
 * elements. Instances come from createEmpty, which gives zero-length arrays, or from create, which
 * leaves every array null for the caller to fill; deepClone copies the arrays into a new instance.
 * toGlyphPath walks the contours in order and reads bit 0 of each flag to tell on-curve points
 * from off-curve ones. It emits straight segments between on-curve points and turns each run of
 * off-curve points into one or more cubic segments.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayHelper3;
import com.belvovio.editor.internal.globalization.DeepCloneable;

class GlyphOutline extends GlyphTableBase implements DeepCloneable {
    /**
     * Point count; createEmpty sets it to zero and deepClone carries it across, but toGlyphPath
     * does not read it.
     */
    public int count;
    /**
     * Index of the last point of each contour, read as an unsigned 16-bit value; contours run back
     * to back, so contour c starts one past the end of contour c-1.
     */
    public int[] contourEnds;
    /**
     * Per-point flags; toGlyphPath keeps only bit 0 and treats a set bit as an on-curve point.
     */
    public byte[] flags;
    /**
     * toGlyphPath uses this as the number of leading flag entries to mask, while its contour loop
     * runs over contourEnds.length.
     */
    public int contourCount;
    public double[] xCoords;
    public double[] yCoords;
    public boolean[] onCurve;
    public boolean[] endPointFlags;
    /**
     * May be null; deepClone copies it only when present.
     */
    public byte[] instructions;

    /**
     * Private, so instances come only from the two factories or from deepClone.
     */
    private GlyphOutline() {

    }

    /**
     * Gives an outline with no points and no contours, where every array is non-null and empty, so
     * deepClone and toGlyphPath can run on it; toGlyphPath then adds nothing to what the base
     * class returns.
     */
    public static GlyphOutline createEmpty() {
        GlyphOutline o = new GlyphOutline();
        o.count = 0;
        o.contourEnds = new int[o.count];
        o.flags = new byte[o.count];
        o.contourCount = 0;
        o.xCoords = new double[o.count];
        o.yCoords = new double[o.count];
        o.onCurve = new boolean[o.count];
        o.endPointFlags = new boolean[o.count];
        o.instructions = new byte[o.count];
        return o;
    }


    /**
     * Leaves all arrays null and both counts zero; the caller must set the arrays before
     * deepClone, which reads every length except that of instructions, or toGlyphPath, which
     * indexes contourEnds, flags and the coordinates.
     */
    public static GlyphOutline create() {
        return new GlyphOutline();
    }

    @Override
    public Object deepClone() {
        // Every array in the copy is newly allocated with the source's length, so later writes to
        // one outline's arrays do not show in the other.
        GlyphOutline copy = new GlyphOutline();
        copy.contourEnds = new int[this.contourEnds.length];
        copy.flags = new byte[this.flags.length];
        copy.xCoords = new double[this.xCoords.length];
        copy.yCoords = new double[this.yCoords.length];
        // A null instructions array stays null in the copy rather than becoming empty.
        if (this.instructions != null) {
            copy.instructions = new byte[this.instructions.length];

            ArrayHelper3.blockCopy(ArrayHelper2.wrap(this.instructions), 0, ArrayHelper2.wrap(copy.instructions), 0, this.instructions.length);

        }

        copy.onCurve = new boolean[this.onCurve.length];
        copy.endPointFlags = new boolean[this.endPointFlags.length];

        // Copy lengths are given in bytes
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(this.contourEnds), 0, ArrayHelper2.wrap(copy.contourEnds), 0, this.contourEnds.length * 2);

        ArrayHelper3.blockCopy(ArrayHelper2.wrap(this.flags), 0, ArrayHelper2.wrap(copy.flags), 0, this.flags.length);

        ArrayHelper3.blockCopy(ArrayHelper2.wrap(xCoords), 0, ArrayHelper2.wrap(copy.xCoords), 0, this.xCoords.length * 8);

        ArrayHelper3.blockCopy(ArrayHelper2.wrap(yCoords), 0, ArrayHelper2.wrap(copy.yCoords), 0, this.yCoords.length * 8);

        ArrayHelper3.blockCopy(ArrayHelper2.wrap(this.onCurve), 0, ArrayHelper2.wrap(copy.onCurve), 0, this.onCurve.length);

        ArrayHelper3.blockCopy(ArrayHelper2.wrap(this.endPointFlags), 0, ArrayHelper2.wrap(copy.endPointFlags), 0, this.endPointFlags.length);

        // The counts are plain values copied last; every array except instructions must be
        // non-null, or the length reads above throw NullPointerException.
        copy.contourCount = this.contourCount;
        copy.count = this.count;
        return copy;
    }

    @Override
    public ElementList toGlyphPath() {
        // Elements are appended to the path the base class returns, so anything it already holds
        // comes first.
        ElementList path = super.toGlyphPath();

        double startX = 0;
        double startY = 0;

        // Index of the last point of the previous contour; starting at -1 makes the first contour
        // begin at point 0.
        int pointIndex = -1;
        // Clears every bit except bit 0 in the first contourCount flags, changing this outline's
        // own flags; the later tests mask with 1 again, so they read only that bit.
        for (int i = 0; i < contourCount; i++) {
            flags[i] &= 1;
        }

        for (int c = 0; c < contourEnds.length; c++) {
            // The start point is reset for each contour and passed to ClosePath2 when that contour
            // ends.
            startX = 0;
            startY = 0;

            boolean moved = false;

            // Points run from one past the previous contour's end up to and including this
            // contour's end; the body moves p both backwards and forwards.
            for (int p = pointIndex + 1; p <= (contourEnds[c] & 0xffff); p++) {
                // The first point of each contour produces the starting DoublePoint element.
                if (p == pointIndex + 1 && !moved) {
                    // When the first point is off-curve and the last point is on-curve, the
                    // contour starts from the last point, and p-- brings the first point round
                    // again so it is handled as an off-curve point. For a contour of points 0 to 3
                    // where point 0 is off and point 3 is on, the start is point 3, and point 0
                    // then opens a curve from it.
                    if ((flags[p] & 0xff & 1) == 0 && (flags[(contourEnds[c] & 0xffff)] & 0xff & 1) != 0) {
                        startX = xCoords[(contourEnds[c] & 0xffff)];
                        startY = yCoords[(contourEnds[c] & 0xffff)];
                        path.getElements().add(new DoublePoint(startX, startY));

                        p--;
                    } else {
                        startX = xCoords[p];
                        startY = yCoords[p];
                        path.getElements().add(new DoublePoint(startX, startY));
                    }

                    moved = true;
                    continue;
                }

                // An off-curve point opens a run of control points; the curve goes from first to
                // the next on-curve point.
                if ((flags[p] & 0xff & 1) == 0) {
                    // Parse sequential off-curve points:
                    double x, y;

                    int prev = p - 1;
                    // first is the on-curve point before the run: the point just before it, or the
                    // contour's last point when the run opens the contour.
                    int first = prev == pointIndex ? (contourEnds[c] & 0xffff) : prev;
                    int next;

                    int seqpoints = 0;
                    // Counts consecutive off-curve points starting at p. The scan stops at an
                    // on-curve point, which becomes next, or one past the contour's end, where the
                    // run wraps and next is the contour's first point. p is left on next (or past
                    // the end), so the outer loop's increment moves beyond the curve's end point
                    // instead of adding it again as a line.
                    do {
                        if (p == (contourEnds[c] & 0xffff) + 1) {
                            next = pointIndex + 1;
                            break;
                        }

                        if ((flags[p] & 0xff & 1) != 0) {
                            next = p;
                            break;
                        }

                        p++;
                        seqpoints++;
                    }
                    while (true);

                    // The run's off-curve points lie at prev+1 through prev+seqpoints.
                    switch (seqpoints) {
                        case 0:
                            x = xCoords[next];
                            y = yCoords[next];
                            path.getElements().add(new PathPoint(x, y));
                            break;
                        // One control point: the quadratic curve from first to next becomes a
                        // cubic whose controls lie one third and two thirds of the way. For x
                        // values of 0 at first, 3 at the control point and 6 at next, the control
                        // x values are 2 and 4.
                        case 1:
                            // Conic curve
                            {
                                x = xCoords[next];
                                y = yCoords[next];

                                double z0 = (xCoords[first] + 2 * xCoords[prev + 1]) / 3;
                                double z1 = (yCoords[first] + 2 * yCoords[prev + 1]) / 3;
                                double z2 = (2 * xCoords[prev + 1] + xCoords[next]) / 3;
                                double z3 = (2 * yCoords[prev + 1] + yCoords[next]) / 3;

                                path.getElements().add(new
                                        CubicCommand(z0, z1, z2, z3, x, y));
                                break;
                            }
                        // Two off-curve points give one cubic ending at next, with controls (4·p1
                        // − first)/3 and (4·p2 − next)/3. For x values of 0 at first, 3 and 6 at
                        // the two points and 9 at next, this gives 4 and 5.
                        case 2:
                            {
                                x = xCoords[next];
                                y = yCoords[next];

                                double z0 = (-xCoords[first] + 4 * xCoords[prev + 1]) / 3;
                                double z1 = (-yCoords[first] + 4 * yCoords[prev + 1]) / 3;
                                double z2 = (4 * (xCoords[prev + 2]) - xCoords[next]) / 3;
                                double z3 = (4 * (yCoords[prev + 2]) - yCoords[next]) / 3;

                                path.getElements().add(new
                                        CubicCommand(z0, z1, z2, z3, xCoords[next], yCoords[next]));
                                break;
                            }
                        // Three off-curve points give three cubics joined at the midpoints of
                        // neighbouring off-curve points: first from first to the midpoint of
                        // points 1 and 2, then to the midpoint of points 2 and 3, then to next.
                        case 3:
                            {
                                x = xCoords[next];
                                y = yCoords[next];

                                double z0 = (xCoords[first] + 2 * xCoords[prev + 1]) / 3;
                                double z1 = (yCoords[first] + 2 * yCoords[prev + 1]) / 3;
                                double z2 = (5 * xCoords[prev + 1] + xCoords[prev + 2]) / 6;
                                double z3 = (5 * yCoords[prev + 1] + yCoords[prev + 2]) / 6;
                                double z4 = (xCoords[prev + 1] + xCoords[prev + 2]) / 2;
                                double z5 = (yCoords[prev + 1] + yCoords[prev + 2]) / 2;

                                path.getElements().add(new
                                        CubicCommand(z0, z1, z2, z3, z4, z5));

                                z0 = (xCoords[prev + 1] + 5 * xCoords[prev + 2]) / 6;
                                z1 = (yCoords[prev + 1] + 5 * yCoords[prev + 2]) / 6;
                                z2 = (5 * xCoords[prev + 2] + xCoords[prev + 3]) / 6;
                                z3 = (5 * yCoords[prev + 2] + yCoords[prev + 3]) / 6;
                                z4 = (xCoords[prev + 3] + xCoords[prev + 2]) / 2;
                                z5 = (yCoords[prev + 3] + yCoords[prev + 2]) / 2;

                                path.getElements().add(new

                                        CubicCommand(z0, z1, z2, z3, z4, z5));

                                double b0 = (xCoords[prev + 2] + 5 * xCoords[prev + 3]) / 6;
                                double b1 = (yCoords[prev + 2] + 5 * yCoords[prev + 3]) / 6;
                                double b2 = (2 * xCoords[prev + 3] + xCoords[next]) / 3;
                                double b3 = (2 * yCoords[prev + 3] + yCoords[next]) / 3;
                                double b4 = xCoords[next];
                                double b5 = yCoords[next];

                                path.getElements().add(new
                                        CubicCommand(b0, b1, b2, b3, b4, b5));
                                break;
                            }
                        // Four or more off-curve points give one cubic from first to the midpoint
                        // of the first two points, one cubic per further neighbouring pair ending
                        // at that pair's midpoint, and a last cubic to next. With five off-curve
                        // points the loop runs for j from prev+2 to prev+4, giving five cubics in
                        // all.
                        default: {
                            int lastpoint = prev + seqpoints;
                            x = (xCoords[first] + 2 * xCoords[prev + 1]) / 3;
                            y = (yCoords[first] + 2 * yCoords[prev + 1]) / 3;
                            double z0 = (5 * xCoords[prev + 1] + xCoords[prev + 2]) / 6;
                            double z1 = (5 * yCoords[prev + 1] + yCoords[prev + 2]) / 6;
                            double z2 = (xCoords[prev + 1] + xCoords[prev + 2]) / 2;
                            double z3 = (yCoords[prev + 1] + yCoords[prev + 2]) / 2;

                            path.getElements().add(new
                                    CubicCommand(x, y, z0, z1, z2, z3));

                            for (int j = prev + 2; j <= lastpoint - 1; j++) {
                                z0 = (xCoords[j - 1] + 5 * xCoords[j]) / 6;
                                z1 = (yCoords[j - 1] + 5 * yCoords[j]) / 6;
                                z2 = (5 * xCoords[j] + xCoords[j + 1]) / 6;
                                z3 = (5 * yCoords[j] + yCoords[j + 1]) / 6;
                                double z4 = (xCoords[j] + xCoords[j + 1]) / 2;
                                double z5 = (yCoords[j] + yCoords[j + 1]) / 2;

                                path.getElements().add(new
                                        CubicCommand(z0, z1, z2, z3, z4, z5));
                            }
                            x = xCoords[next];
                            y = yCoords[next];
                            z0 = (xCoords[lastpoint - 1] + 5 * xCoords[lastpoint]) / 6;
                            z1 = (yCoords[lastpoint - 1] + 5 * yCoords[lastpoint]) / 6;
                            z2 = (2 * xCoords[lastpoint] + xCoords[next]) / 3;
                            z3 = (2 * yCoords[lastpoint] + yCoords[next]) / 3;

                            path.getElements().add(new
                                    CubicCommand(z0, z1, z2, z3, x, y));
                            break;
                        }
                    } //switch
                } else {
                    // Line segment
                    double x = xCoords[p];
                    double y = yCoords[p];
                    path.getElements().add(new
                            PathPoint(x, y));
                } //if
            } //for p

            // The next contour starts one past this end; each contour is then closed back to its
            // startX, startY.
            pointIndex = (contourEnds[c] & 0xffff);

            // Close the contour
            path.getElements().add(new
                    ClosePath2(startX, startY));

        }
        return path;


    }
}
