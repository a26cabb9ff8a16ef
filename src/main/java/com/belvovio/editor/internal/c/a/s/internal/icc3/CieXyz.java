/*
 * Holds one CIE XYZ triple as three public floats, which IccProfileReader fills for the header
 * illuminant by dividing raw 32-bit values by 65536. Equality is checked component by component
 * through valuesEqual, and every copying path (copy, clone, Clone, CloneTo) ends in copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CieXyz extends PropertyBase {
    public float x;
    public float y;
    public float z;

    /**
     * Uses float ==, so a NaN component never matches and 0.0f matches -0.0f.
     */
    public static boolean valuesEqual(CieXyz a, CieXyz b) {
        return a.x == b.x && a.y == b.y && a.z == b.z;
    }

    public static boolean differs(CieXyz a, CieXyz b) {
        return !valuesEqual(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeHelper.isInstance2(obj, CieXyz.class)) {
            return valuesEqual(TypeHelper.checkNotNull(obj, CieXyz.class), this);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        // Produces text shaped like [X=..; Y=..; Z=..], with the F4 specifier applied to each
        // component.
        builder.appendFormat("[X={0:F4};", new Object[]{Float.valueOf(x)});
        builder.appendFormat(" Y={0:F4};", new Object[]{Float.valueOf(y)});
        builder.appendFormat(" Z={0:F4}]", new Object[]{Float.valueOf(z)});
        return builder.toString();
    }

    public void copyTo(CieXyz target) {
        if (null == target) {
            target = new CieXyz();
        }
        target.x = x;
        target.y = y;
        target.z = z;
    }


    public CieXyz copy() {
        CieXyz newObject = new CieXyz();
        copyTo(newObject);
        return newObject;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target of any other type throws ClassCastException at this cast.
        copyTo((CieXyz) target);
    }
}
