package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * The blend of a gradient brush: the first values are the positions (0 to 1 along the gradient)
 * and the second values the factors (the share of the end color at each position). A brush locks
 * the holder it keeps; after that only the force setters change it.
 */
public class FloatArrayHolder {
    private float[] firstValues;
    private float[] secondValues;
    boolean locked;

    public FloatArrayHolder() {
        this(0);
    }

    /** A blend of count entries, all positions and factors 0. */
    public FloatArrayHolder(int count) {
        firstValues = new float[count];
        secondValues = new float[count];
    }

    public float[] getFirstValues() {
        return firstValues;
    }

    public void setFirstValues(float[] value) {
        checkUnlocked();
        firstValues = value;
    }

    public void forceFirstValues(float[] value) {
        firstValues = value;
    }

    public float[] getSecondValues() {
        return secondValues;
    }

    public void setSecondValues(float[] value) {
        checkUnlocked();
        secondValues = value;
    }

    public void forceSecondValues(float[] value) {
        secondValues = value;
    }

    /** The positions: the first values. */
    public float[] getPositions() {
        return firstValues;
    }

    /** The factors: the second values. */
    public float[] getFactors() {
        return secondValues;
    }

    /** Locks the holder: the plain setters refuse changes from now on. */
    public void lock() {
        locked = true;
    }

    private void checkUnlocked() {
        if (locked) {
            throw new InvalidOperationException("The blend is in use by a brush and cannot be changed");
        }
    }
}
