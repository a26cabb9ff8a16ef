/*
 * Holds a fill rectangle and an opacity as a copyable value with value equality. copy, clone and
 * Clone each return a new instance filled by copyTo. copyTo assigns the opacity and copies the
 * fill into the target's existing FloatRect rather than replacing it. CloneTo copies into a given
 * object, which must be a ShapeStyle2 or the cast throws. equals and hashCode both use opacity and
 * fill.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ShapeStyle2 extends PropertyBase {

    public FloatRect fill = new FloatRect();

    public float opacity;

    public ShapeStyle2() {
    }

    public void copyTo(ShapeStyle2 copyTo) {
        copyTo.opacity = this.opacity;
        this.fill.copyTo(copyTo.fill);
    }

    public ShapeStyle2 copy() {
        ShapeStyle2 copy = new ShapeStyle2();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSameStyle(ShapeStyle2 another) {
        // Opacity is compared with ==, so two styles whose opacity is NaN are never equal, even to
        // a copy of themselves.
        return another.opacity == this.opacity && ObjectHelper.areEqual(another.fill, this.fill);
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(this.opacity, this.fill);
    }

    @Override
    public boolean equals(Object object) {
        if (ObjectHelper.areSame(null, object)) {
            return false;
        }
        if (ObjectHelper.areSame(this, object)) {
            return true;
        }
        // Only ShapeStyle2 instances and their subclasses can compare equal; any other type
        // returns false before the fields are read.
        if (!(object instanceof ShapeStyle2)) {
            return false;
        }
        ShapeStyle2 another = ((ShapeStyle2) object);
        return isSameStyle(another);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object copyTo) {
        copyTo((ShapeStyle2) copyTo);
    }
}
