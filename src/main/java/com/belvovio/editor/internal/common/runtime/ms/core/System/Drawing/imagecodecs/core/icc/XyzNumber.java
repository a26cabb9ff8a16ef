/*
 * Holds three float components with value semantics: Clone builds a fresh instance and fills it
 * through CloneTo, and equals compares the components one by one.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 ICC XYZ number structure
 */
class XyzNumber extends Struct<XyzNumber> {
    /**
     * Every field is copied in CloneTo, compared in EqualsByValue and printed in toString.
     */
    public float X;
    public float Y;
    public float Z;

    public XyzNumber() {
    }

    // Returns a string that represents the current object. F4 gives four decimals.
    @Override
    public String toString() {
        msStringBuilder builder = new msStringBuilder();
        // For example, an X of 0.96422 prints as "[X=0.9642;".
        builder.appendFormat("[X={0:F4};", X);
        builder.appendFormat(" Y={0:F4};", Y);
        builder.appendFormat(" Z={0:F4}]", Z);
        return builder.toString();
    }

    @Override
    public void CloneTo(XyzNumber target) {
        // Overwrites the target in place, so the target must not be null.
        target.X = this.X;
        target.Y = this.Y;
        target.Z = this.Z;
    }

    @Override
    public XyzNumber Clone() {
        // The copy is a new object, so later edits to it leave this one unchanged.
        XyzNumber clone = new XyzNumber();
        this.CloneTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean EqualsByValue(XyzNumber obj) {
        // Float == makes a NaN component unequal even to its copy, while 0.0 and -0.0 compare
        // equal.
        return obj.X == X && obj.Y == Y && obj.Z == Z;
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectExtensions.referenceEquals(null, o)) return false;
        if (ObjectExtensions.referenceEquals(this, o)) return true;
        // Subclass instances pass this check and are compared by value.
        if (!(o instanceof XyzNumber)) return false;

        return EqualsByValue((XyzNumber) o);
    }
}
