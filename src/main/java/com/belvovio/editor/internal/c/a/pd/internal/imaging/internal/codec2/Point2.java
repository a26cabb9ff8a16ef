/*
 * Holds one point as a long x, a double y, and long time and delta values, all mutable and zero at
 * first. Timeline creates these on demand through pointAt.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

public class Point2 {

    private long x;
    private double y;
    private long time;
    private long delta;

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }
}
