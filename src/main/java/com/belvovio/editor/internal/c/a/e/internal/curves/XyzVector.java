/*
 * Holds an XYZ triple as three public floats and provides exact component comparison, formatting
 * and copying. componentsEqual backs equals and the not-equal helper that ColorTransform.prepare
 * uses to test the white point against the illuminant.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class XyzVector extends Struct {

    public float x;
    public float y;
    public float z;

    /**
     * Creates a XyzVector object
     */
    public XyzVector() {

    }

    /**
     * Compares two XyzVector objects
     */
    public static boolean componentsEqual(XyzVector obj1, XyzVector obj2) {
        // Uses float ==, so 0.0 and -0.0 match and a NaN component never matches, even against
        // itself; no tolerance is applied.
        return obj1.x == obj2.x && obj1.y == obj2.y && obj1.z == obj2.z;
    }

    /**
     * Compares two XyzVector objects
     */
    public static boolean componentsNotEqual(XyzVector obj1, XyzVector obj2) {
        return !componentsEqual(obj1, obj2);
    }

    @Override
    public boolean equals(Object obj) {
        // An object that is not an XyzVector yields false; otherwise the three components are
        // compared exactly.
        return (Operators.isInstance(obj, XyzVector.class)) ? componentsEqual(Operators.unboxing(obj, XyzVector.class), this) : false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        TextBuilder2 result = new TextBuilder2();
        // F4 fixes four decimals, so a component of 0.96422 prints as 0.9642.
        result.appendFormat("[X={0:F4};", Operators.boxSingle(x));
        result.appendFormat(" Y={0:F4};", Operators.boxSingle(y));
        result.appendFormat(" Z={0:F4}]", Operators.boxSingle(z));

        return result.toString();
    }

    /**
     * Copies values to another XyzVector object
     *
     * @param target - Output XyzVector object
     */
    public void copyTo(XyzVector target) {
        target.x = x;
        target.y = y;
        target.z = z;
    }

    /**
     * Creates a duplicate XyzVector object
     *
     * @return - Returns a duplicate XyzVector object
     */
    public XyzVector duplicate() {
        // The new vector receives copies of the three floats, so the copy and the original change
        // independently.
        XyzVector target = new XyzVector();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }
}
