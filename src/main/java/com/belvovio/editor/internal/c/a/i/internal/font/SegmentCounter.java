/*
 * Keeps three independent int tallies for points, lines and curves. Each increment method adds 1
 * through the matching add method, and each count can be reset alone or together with resetAll.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class SegmentCounter {
    private int pointCount;

    public int getPointCount() {
        return this.pointCount;
    }

    private int lineCount;

    public int getLineCount() {
        return this.lineCount;
    }

    private int curveCount;

    public int getCurveCount() {
        return this.curveCount;
    }

    public void resetAll() {
        curveCount = lineCount = pointCount = 0;
    }

    public void incrementPointCount() {
        addPointCount(1);
    }

    public void addPointCount(int pointCount) {
        // Adds the argument as given, so a negative value lowers the count.
        this.pointCount += pointCount;
    }

    public void incrementLineCount() {
        addLineCount(1);
    }

    public void addLineCount(int lineCount) {
        this.lineCount += lineCount;
    }

    public void incrementCurveCount() {
        addCurveCount(1);
    }

    public void addCurveCount(int curveCount) {
        this.curveCount += curveCount;
    }

    public void resetPointCount() {
        this.pointCount = 0;
    }

    public void resetLineCount() {
        this.lineCount = 0;
    }

    public void resetCurveCount() {
        this.curveCount = 0;
    }
}
