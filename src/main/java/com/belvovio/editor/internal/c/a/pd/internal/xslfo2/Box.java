/*
 * A value type of six floats with field-wise copying and equality. copy, clone and Clone each
 * build a new Box and fill it through copyTo, while CloneTo fills an existing Box. equals compares
 * the six coordinates with ==.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class Box extends GenericWrapper {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;

    public Box() {
    }

    public Box(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    public static boolean areEqual(Box first, Box second) {
        // A null first argument throws NullPointerException; a null second argument gives false.
        return first.equals(second);
    }

    public void copyTo(Box dest) {
        dest.x1 = this.x1;
        dest.y1 = this.y1;
        dest.x2 = this.x2;
        dest.y2 = this.y2;
        dest.x3 = this.x3;
        dest.y3 = this.y3;
    }

    public Box copy() {
        Box point = new Box();
        copyTo(point);
        return point;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valuesEqual(Box other) {
        // Float == makes a NaN coordinate unequal, even to a copy of the same Box, and treats 0.0f
        // and -0.0f as equal.
        if (other.x1 == this.x1 && other.y1 == this.y1 && other.x2 == this.x2 && other.y2 == this.y2 && other.x3 == this.x3) {
            return other.y3 == this.y3;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (RuntimeTypes.referenceEquals(null, o)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, o)) {
            return true;
        }
        // Subclass instances pass this check and are compared on the six coordinates only.
        if (!(o instanceof Box)) {
            return false;
        }
        return valuesEqual((Box) o);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // A non-Box argument throws ClassCastException, and null throws NullPointerException
        // inside copyTo.
        copyTo((Box) obj);
    }
}
