/*
 * A mutable row and column pair with value equality, copying and cloning. Loading the class
 * registers a factory with TypeHelper, whose get() returns a new zero vector on each call.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MotionVector extends CloneableBase {
    int row;
    int col;

    static {
        TypeHelper.registerFactory(MotionVector.class, new ValueSource() {
            public MotionVector create() {
                return new MotionVector();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }

    public MotionVector() {
    }

    public MotionVector(int row, int col) {
        this();
        this.row = row;
        this.col = col;
    }

    /**
     * Returns a fresh instance on every call, so a caller may change it without affecting others.
     * The zero assignments only repeat the field defaults.
     */
    public static MotionVector Zero() {
        MotionVector motionVector = new MotionVector();
        motionVector.row = 0;
        motionVector.col = 0;
        return motionVector;
    }

    void reset() {
        this.row = 0;
        this.col = 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof MotionVector)) return false;
        MotionVector another = (MotionVector) obj;
        return this.isEqualTo(another);
    }

    @Override
    public int hashCode() {
        int result = row;
        // Example: row 1, col 2 gives 397 ^ 2 = 399.
        result = (result * 397) ^ col;
        return result;
    }

    /**
     * other must be non-null. For the same reason, the static helpers below need their first
     * argument non-null.
     */
    public boolean isEqualTo(MotionVector other) {
        return this.row == other.row && this.col == other.col;
    }

    static public boolean areEqual(MotionVector one, MotionVector other) {
        return one.equals(other);
    }

    static public boolean notEqual(MotionVector one, MotionVector other) {
        return !one.equals(other);
    }

    public void copyTo(MotionVector target) {
        target.row = row;
        target.col = col;
    }

    public MotionVector copy() {
        MotionVector result = new MotionVector();
        this.copyTo(result);
        return result;
    }

    static public boolean sameAs(MotionVector src, MotionVector dest) {
        return src.equals(dest);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a MotionVector, or the cast throws ClassCastException.
        copyTo((MotionVector) target);
    }
}
