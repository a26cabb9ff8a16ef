package com.belvovio.editor.internal.support.internal;

/**
 * A 3-D point (vertex) of the layout engine's 3-D shape renderer; z is the depth of an extruded
 * path (LineSegmentBuilder builds points as (x, y, spacing), PathMirrorFilter shifts copies in depth).
 */
public final class ColorSource {

    private final double x;
    private final double y;
    private double z;

    /** The origin. */
    public ColorSource() {
        this(0, 0, 0);
    }

    public ColorSource(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The depth (z) of the point. */
    public double getSpacing() {
        return z;
    }

    /** Moves the point by dz along the depth (z) axis. */
    public void shift(float dz) {
        z += dz;
    }

    /** A copy of the point. */
    public ColorSource deepClone() {
        return new ColorSource(x, y, z);
    }
}
