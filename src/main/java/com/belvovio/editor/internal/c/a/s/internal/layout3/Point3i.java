package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * The three coordinates are plain ints set one at a time with no range checks.
 */
public class Point3i extends FixedRecord {
    /// <summary> The x.</summary>
    private int x;

    /// <summary> The y.</summary>
    private int y;

    /// <summary> The z.</summary>
    private int z;

    /// <summary> Sets the x.</summary>
    public final void setX(int value) {
        x = value;
    }

    /// <summary> Sets the y.</summary>
    public final void setY(int value) {
        y = value;
    }

    /// <summary> Sets the z.</summary>
    public final void setZ(int value) {
        z = value;
    }
}
