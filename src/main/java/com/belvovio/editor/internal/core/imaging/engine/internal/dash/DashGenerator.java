package com.belvovio.editor.internal.core.imaging.engine.internal.dash;

import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.CurveMath;
import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Splits path segments into dashes and passes the "on" parts to another sink.
 */
public class DashGenerator implements PathSink {

    private PathSink output;
    /**
     * Lengths alternate on and off starting with on at index 0.
     */
    private float[] dashLengths;
    private int dashCount;
    /**
     * This is the dash state at the phase position. Every moveTo restarts from it, so each subpath
     * begins the pattern anew.
     */
    private float startRemaining;
    private boolean startOn;
    private int startIndex;
    private boolean subpathOpen;
    private boolean moveToPending; // a moveTo must be emitted before the next "on" segment
    private int dashIndex;
    private boolean dashOn;
    /**
     * Holds the length already used of the current dash, not the length left.
     */
    private float dashRemaining;
    private float startX,
        startY;
    private float currentX,
        currentY;
    /**
     * Scratch space for segment points. dashCurve writes split pieces back into it, up to two
     * cubics.
     */
    private final float[] buffer;
    private final CurveParameterizer curve = new CurveParameterizer();

    /**
     * Creates new DashGenerator.
     * @param phase      length into the dash pattern to start.
     * @param dashes     an array of the dash lengths.
     * @param output     PathSink to receive output
     */
    public DashGenerator(float phase, float[] dashes, PathSink output) {
        this.output = output;
        // make a buffer big enough for cubic bezier curves.
        this.buffer = new float[16];
        if (phase < 0f) {
            throw new IllegalArgumentException("phase < 0 !");
        }
        this.dashLengths = dashes;
        this.dashCount = dashLengths.length;
        int index = 0;
        float remaining = phase;
        dashOn = true;
        float d;
        // Skips whole dashes covered by the phase; a dash equal to the remaining phase is skipped
        // too. For example, dashes {3,2} with phase 4 start in the gap at index 1 with 1 used. An
        // empty array fails on index 0.
        while ((d = dashLengths[index]) <= remaining) {
            remaining -= d;
            index = (index + 1) % dashCount;
            updateDashState(index);
        }
        dashRemaining = remaining;
        startRemaining = remaining;
        startOn = dashOn;
        startIndex = index;
        subpathOpen = true;
        moveToPending = false;
    }

    @Override
    public void moveTo(float x, float y) {
        // Nothing is sent yet. The moveTo is emitted only when an "on" dash begins, so a subpath
        // starting in a gap emits nothing there.
        moveToPending = true;
        dashIndex = startIndex;
        dashOn = startOn;
        dashRemaining = startRemaining;
        currentX = x;
        startX = x;
        currentY = y;
        startY = y;
        subpathOpen = true;
    }

    @Override
    public void lineTo2(float x, float y) {
        float dx = x - currentX;
        float dy = y - currentY;
        float len = (dx * dx) + (dy * dy);
        // Zero, infinite or NaN lengths are dropped without moving the current point.
        if (len == 0 || Float.isInfinite(len) || Float.isNaN(len)) {
            return;
        }
        len = (float)Math.sqrt(len);
        float dax = dx / len;
        float day = dy / len;
        float[] buf = buffer;
        float[] dl = dashLengths;
        while (true) {
            // value is the length still left in the current dash.
            float value = dl[dashIndex] - dashRemaining;
            if (len <= value) {
                // the rest of the line fits into the current dash
                buf[0] = x;
                buf[1] = y;
                emit(buf, 0, 4);
                dashRemaining += len;
                // Ending exactly on a dash boundary advances now, so the next segment starts a
                // fresh dash.
                if (len == value) {
                    dashRemaining = 0;
                    dashIndex = (dashIndex + 1) % dashCount;
                    updateDashState(dashIndex);
                }
                return;
            }
            // The step is the full dash vector, or only its unused fraction r. For example, dash 4
            // with 1 used gives value 3 and r 0.75.
            dx = dl[dashIndex] * dax;
            dy = dl[dashIndex] * day;
            if (dashRemaining == 0) {
                buf[0] = currentX + dx;
                buf[1] = currentY + dy;
            } else {
                float r = value / dl[dashIndex];
                buf[0] = currentX + r * dx;
                buf[1] = currentY + r * dy;
            }
            emit(buf, 0, 4);
            len -= value;
            dashIndex = (dashIndex + 1) % dashCount;
            updateDashState(dashIndex);
            dashRemaining = 0;
        }
    }

    @Override
    public void quadTo2(float x1, float y1, float x2, float y2) {
        float[] buf = buffer;
        buf[0] = currentX;
        buf[1] = currentY;
        buf[2] = x1;
        buf[3] = y1;
        buf[4] = x2;
        buf[5] = y2;
        dashCurve(6);
    }

    @Override
    public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
        float[] buf = buffer;
        buf[0] = currentX;
        buf[1] = currentY;
        buf[2] = x1;
        buf[3] = y1;
        buf[4] = x2;
        buf[5] = y2;
        buf[6] = x3;
        buf[7] = y3;
        dashCurve(8);
    }

    @Override
    public void closePath2() {
        // Closing is a dashed line back to the start plus a fresh moveTo. The pattern restarts and
        // no closePath is forwarded.
        lineTo2(startX, startY);
        moveTo(startX, startY);
    }

    @Override
    public void finish() {
        output.finish();
    }

    /**
     * Toggles on and off, except that wrapping to index 0 forces on. With three lengths, indices 2
     * and 0 are therefore both on.
     */
    private void updateDashState(int index) {
        // Index 0 always starts an "on" dash.
        if (index == 0) {
            dashOn = true;
        } else {
            dashOn = !dashOn;
        }
    }

    private void emit(float[] buf, int offset, int limit) {
        // The piece's end point becomes the current point whether or not it is drawn.
        float xo = buf[(offset + limit) - 4];
        float yo = buf[(offset + limit) - 3];
        if (dashOn) {
            // output "on" dash segments
            if (moveToPending) {
                emitMoveTo(currentX, currentY);
                moveToPending = false;
            }
            emitSegment(buf, offset, limit);
        } else {
            // A gap breaks the subpath, so a moveTo must precede the next dash.
            subpathOpen = false;
            moveToPending = true;
        }
        currentX = xo;
        currentY = yo;
    }

    private void emitMoveTo(float x0, float y0) {
        output.moveTo(x0, y0);
    }

    /**
     * limit is the segment type: 4 line, 6 quadratic, 8 cubic. The points start at offset,
     * excluding the start point, and any other limit emits nothing.
     */
    private void emitSegment(float[] buf, int offset, int limit) {
        switch (limit) {
            case 4:

                // lineTo
                output.lineTo2(buf[offset], buf[offset + 1]);

                return;
            case 6:

                // quadTo
                output.quadTo2(buf[offset + 0], buf[offset + 1], buf[offset + 2], buf[offset + 3]);

                return;
            case 8:

                // cubicTo
                output.curveTo2(buf[offset + 0], buf[offset + 1], buf[offset + 2], buf[offset + 3], buf[offset + 4], buf[offset + 5]);

                return;
        }
    }

    private void dashCurve(int type) {
        // Degenerate curves produce no output.
        if (isDegenerate(buffer, type)) {
            return;
        }

        CurveParameterizer it = curve;
        it.init(buffer, type);
        float t = 0;
        float mark = 0;
        int offset = 0;
        // Distance to end of the current dash.
        float remaining = dashLengths[dashIndex] - dashRemaining;
        while ((t = it.nextT(remaining)) < 1) {
            // Skip zero-length pieces
            if (t != 0) {
                // Split the remaining curve at t; the first part goes to the
                // start of the buffer, the rest follows it
                CurveMath.subdivideAt((t - mark) / (1 - mark), buffer, offset, buffer, 0, buffer, type, type);
                mark = t;
                emit(buffer, 2, type);
                // The left piece sits at 0 and the rest of the curve now starts at index type.
                offset = type;
            }
            dashIndex = (dashIndex + 1) % dashCount;
            updateDashState(dashIndex);
            dashRemaining = 0;
            remaining = dashLengths[dashIndex];
        }
        // The final piece runs to the curve end inside the current dash.
        emit(buffer, offset + 2, type);
        // Adds the length used in the final dash; reaching the full dash length advances, as in
        // lineTo2.
        dashRemaining += it.getLeftover();
        if (dashRemaining >= dashLengths[dashIndex]) {
            dashRemaining = 0;
            dashIndex = (dashIndex + 1) % dashCount;
            updateDashState(dashIndex);
        }

        curve.reset();
    }

    /**
     * True only when all control points coincide.
     */
    private static boolean isDegenerate(float[] points, int type) {
        for (int i = 2; i < type; i++) {
            if (points[i] != points[i - 2]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks a curve by arc length. It splits the curve into pieces that are flat or BREAK_LIMIT
     * deep, and maps a travelled length to the parameter t.
     */
    static final class CurveParameterizer {

        /**
         * Relative flatness goal for curve subdivision.
         */
        private static final float FLATNESS_FRACTION = 0.05f;

        /**
         * Maximum subdivision depth.
         */
        private static final int BREAK_LIMIT = 4;

        /**
         * Left and right side enum for stack elements
         */
        private enum Side {LEFT, RIGHT}

        /**
         * Stack of subdivided curves, one per subdivision level.
         */
        private final float[][] levels = new float[BREAK_LIMIT + 1][8];

        /**
         * Subdivision sides.
         */
        private final Side[] sides = new Side[BREAK_LIMIT];

        /**
         * Cache of immediate chord lengths, for estimation and exit detection.
         */
        private final float[] chordLens = new float[3];

        /**
         * Number of floats containing control coordinates in buffer
         */
        private int pointCount;

        /**
         * Parameter values at the start and end of the current flat piece.
         */
        private float tStart;
        private float tEnd = Float.MAX_VALUE;

        /**
         * Distance along the curve at the start and end of the current flat piece.
         */
        private float lenStart;
        private float lenEnd = Float.MAX_VALUE;

        /**
         * Distance travelled along the curve so far.
         */
        private float accumulated = Float.MIN_VALUE;

        /**
         * Current subdivision level.
         */
        private int depth = Integer.MIN_VALUE;

        /**
         * Length consumed by the last step.
         */
        private float leftover = Float.MAX_VALUE;

        /**
         * Flag that parameterizer has reached final segment.
         */
        private boolean done = true;

        /**
         * Cached flatness: -1 unknown, 0 not flat, 1 flat.
         */
        private int flatState = -1;

        /* Temporary storage */
        private final float[] roots = new float[4];
        /**
         * A negative coeffs[2] marks the coefficients as stale; subdivide sets it for every new
         * piece.
         */
        private final float[] coeffs = new float[]{0, 0, -1, 0};

        /**
         * Reports whether the curve is flat relative to the epsilon.
         */
        private boolean checkFlat(float zeroEps) {
            if (flatState == -1) {
                float d1 = chordLens[0];
                float d2 = chordLens[1];
                // Flat means all chord lengths agree within zeroEps relative, so the linear t
                // estimate is kept as is.
                if (!CurveMath.nearlyEqual(d1, d2, zeroEps * d2)) {
                    flatState = 0;
                    return false;
                }
                if (pointCount == 8) {
                    float d3 = chordLens[2];
                    float eps = zeroEps * d3;
                    if (!CurveMath.nearlyEqual(d2, d3, eps)
                        || !CurveMath.nearlyEqual(d1, d3, eps)) {
                        flatState = 0;
                        return false;
                    }
                }
                flatState = 1;
                return true;
            }
            return flatState == 1;
        }

        CurveParameterizer() {
            super();
        }

        void reset() {
        }

        void init(float[] points, int pointCount) {
            // Always copies 8 floats, even for quadratics; pointCount limits which ones are read.
            System.arraycopy(points, 0, levels[0], 0, 8);
            this.pointCount = pointCount;
            depth = 0;
            tStart = 0;
            lenStart = 0;
            tEnd = 0;
            lenEnd = 0;
            subdivide();
            accumulated = 0;
            // Depth 0 after subdividing means the whole curve is a single piece, with nothing to
            // advance to.
            if (depth > 0) {
                sides[0] = Side.LEFT;
                done = false;
            } else {
                sides[0] = Side.RIGHT;
                done = true;
            }
            leftover = 0;
        }

        float nextT(float numInterp) {
            // numInterp is a length added to the previous target, not an absolute position.
            float target = accumulated + numInterp;
            while (lenEnd < target) {
                if (done) {
                    // The curve ends before the target length
                    leftover = lenEnd - accumulated;
                    return 1f;
                }
                advance();
            }
            accumulated = target;
            // Linear position inside the current piece; e.g. lenStart 10, lenEnd 20 and target 14
            // give 0.4.
            float t = (target - lenStart) / (lenEnd - lenStart);
            // On a piece that is not flat, refine the linear estimate
            if (!checkFlat(FLATNESS_FRACTION)) {
                if (coeffs[2] < 0) {
                    // Initialize polynomial coefficients from the chord lengths.
                    float c1 = 0f + chordLens[0];
                    float c2 = c1 + chordLens[1];
                    if (pointCount == 8) {
                        float c3 = c2 + chordLens[2];
                        // These are the coefficients of the Bezier with values 0, c1, c2, c3
                        // (cumulative chord lengths). The solve below finds s in [0;1] with B(s) =
                        // t*c3.
                        coeffs[0] = 3 * (c1 - c2) + c3;
                        coeffs[1] = 3 * (c2 - 2 * c1);
                        coeffs[2] = 3 * c1;
                        coeffs[3] = -c3;
                    } else if (pointCount == 6) {
                        coeffs[0] = 0;
                        coeffs[1] = c2 - 2 * c1;
                        coeffs[2] = 2 * c1;
                        coeffs[3] = -c2;
                    }
                }
                int rootCount = CurveMath.solveCubic(coeffs[0],
                    coeffs[1],
                    coeffs[2],
                    t * coeffs[3],
                    roots,
                    0,
                    0f,
                    1f);
                // Use the root only when exactly one was found
                if (rootCount == 1 && !Float.isNaN(roots[0])) {
                    t = roots[0];
                }
            }
            // Maps the piece-local t onto the whole curve.
            t = tStart + t * (tEnd - tStart);
            if (t >= 1) {
                // End of the curve reached
                t = 1;
                done = true;
            }
            leftover = numInterp;
            return t;
        }

        float getLeftover() {
            return leftover;
        }

        private void advance() {
            int depth = this.depth;
            Side[] sides = this.sides;
            // Climbs to the nearest LEFT half whose RIGHT sibling is still unvisited. If every
            // level up to 0 is RIGHT, the curve is finished.
            while (sides[--depth] == Side.RIGHT) {
                if (depth == 0) {
                    this.depth = 0;
                    done = true;
                    return;
                }
            }
            sides[depth] = Side.RIGHT;
            System.arraycopy(levels[depth], 0, levels[depth + 1], 0, 8);
            this.depth = depth + 1;
            subdivide();
        }

        private void subdivide() {
            float cLen = estimateLength();
            // a negative length means the piece is not flat enough yet
            if (!(cLen >= 0)) {
                // The left half goes one level deeper and is walked first. The right half
                // overwrites this level for advance to use later.
                CurveMath.subdivide(levels[depth],
                    0,
                    levels[depth + 1],
                    0,
                    levels[depth],
                    0,
                    pointCount);
                sides[depth] = Side.LEFT;
                ++depth;
                subdivide();
                return;
            }
            tStart = tEnd;
            lenStart = lenEnd;
            // Shift binds after the subtraction: a piece at depth d covers 2^(4-d)/16 of t. For
            // example, depth 2 adds 4/16 = 0.25.
            tEnd += ((1) << BREAK_LIMIT - depth) * (1f / (1 << BREAK_LIMIT));
            lenEnd += cLen;
            // Invalidate polynomial coefficients
            coeffs[2] = -1f;
            // Invalidate flatness check
            flatState = -1;
        }

        private float estimateLength() {
            float[] h = levels[depth];
            float len = 0f;
            float px = h[0];
            float py = h[1];
            for (int i = 2; i < pointCount; i += 2) {
                float tx = h[i];
                float ty = h[i + 1];
                float cLen = CurveMath.distance(px, py, tx, ty);
                len += cLen;
                chordLens[(i / 2) - 1] = cLen;
                px = tx;
                py = ty;
            }
            float cLen = CurveMath.distance(h[0], h[1], h[pointCount - 2],
                h[pointCount - 1]);
            // Flat enough, or no deeper subdivision allowed: average polygon and chord
            if (len - cLen < 0.01f || depth == BREAK_LIMIT) {
                return (len + cLen) / 2f;
            }
            return -1f;
        }
    }
}
