package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Collects the seven points of a Type 1 flex (othersubrs 1, 2 and 0) into two cubic curves between
 * begin and finish.
 */
class FlexState {
    private boolean active = false;
    private AffineMatrix[] points;
    private PdfPage page;
    private int pointIndex;

    private double[] ys;
    private double[] xs;
    private double[] secondYs;
    private double[] secondXs;
    private double startX;
    private double startY;

    public FlexState(PdfPage page) {
        this.page = page;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The two curves built by finish.
     */
    public AffineMatrix[] getPoints() {
        return points;
    }

    /**
     * Discards any earlier curves and points. finish must follow begin, because the arrays are
     * created here.
     */
    public void begin() {
        active = true;
        pointIndex = 0;

        points = new AffineMatrix[2];
        ys = new double[3];
        xs = new double[3];
        secondYs = new double[3];
        secondXs = new double[3];
    }

    /**
     * Uses whatever points were added. Entries never filled stay 0.
     */
    public void finish() {
        points[0] = PathOps.addCurveTo(page, xs[0], ys[0], xs[1], ys[1], xs[2], ys[2]);
        points[1] = PathOps.addCurveTo(page, secondXs[0], secondYs[0], secondXs[1], secondYs[1],
                secondXs[2], secondYs[2]);
        active = false;
    }

    /**
     * Takes the next point: the first is the start, the first control point is relative to it,
     * the rest go to the two curves in turn. Index 0 is the start, 1 to 3 fill the first curve
     * and 4 to 6 the second; later points are counted but ignored.
     */
    public void addPoint(double x, double y) {
        switch (pointIndex) {
            case 0:
                startX = x;
                startY = y;
                break;
            case 1:
                // Only this point is offset by the start. For example, start (10, 20) and point
                // (1, 2) give (11, 22).
                xs[pointIndex - 1] = x + startX;
                ys[pointIndex - 1] = y + startY;
                break;
            case 2:
            case 3:
                xs[pointIndex - 1] = x;
                ys[pointIndex - 1] = y;
                break;
            case 4:
            case 5:
            case 6:
                secondXs[pointIndex - 4] = x;
                secondYs[pointIndex - 4] = y;
                break;
        }

        pointIndex++;
    }
}
