/*
 * Holds an XYZ color as three public floats and supports text output, copying and component-wise
 * equality. copy, clone and Clone each build a new instance through copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/*package*/class XyzColor extends PropertyBase {
    public float x;
    public float y;
    public float z;

    public XyzColor() {
    }

    @Override
    public String toString() {
        final TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[X={0:F4};", new Object[]{TypeHelper.boxFloat(x)});
        builder.appendFormat(" Y={0:F4};", new Object[]{TypeHelper.boxFloat(y)});
        builder.appendFormat(" Z={0:F4}]", new Object[]{TypeHelper.boxFloat(z)});

        return builder.toString();
    }

    public void copyTo(XyzColor another) {
        // A null target gets a throwaway instance, so copying to null changes nothing and throws
        // nothing.
        final XyzColor target = another == null ? new XyzColor() : another;
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }

    public XyzColor copy() {
        final XyzColor xyzColor = new XyzColor();
        this.copyTo(xyzColor);

        return xyzColor;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean componentsEqual(XyzColor a, XyzColor b) {
        // Float == means a NaN component never compares equal and 0.0 equals -0.0; a null argument
        // throws NullPointerException.
        return a.x == b.x && a.y == b.y && a.z == b.z;
    }

    public static boolean componentsDiffer(XyzColor a, XyzColor b) {
        return componentsEqual(a, b) == false;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that fail the XyzColor type check are unequal without any component comparison.
        return TypeHelper.isInstance2(obj, XyzColor.class) ? componentsEqual(TypeHelper.checkNotNull(obj, XyzColor.class), this) : false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // A target that is not an XyzColor throws ClassCastException at the cast.
        copyTo((XyzColor) obj);
    }
}
