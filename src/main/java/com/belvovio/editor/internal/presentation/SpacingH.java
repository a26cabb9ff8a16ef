/*
 * A mutable value holding horizontal, vertical and depth floats, with deep copy, clone and value
 * equality. equals compares the three fields with ==, so an object with a NaN field equals only
 * itself, through the identity check. hashCode combines the same three fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class SpacingH extends PropertyBase {
    public float horizontal;

    public float vertical;

    public float depth;

    public SpacingH() {
    }

    public void copyTo(SpacingH target) {
        target.horizontal = this.horizontal;
        target.vertical = this.vertical;
        target.depth = this.depth;
    }

    public SpacingH copy() {
        SpacingH dest = new SpacingH();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        // clone and Clone both return a new instance built by copy, with all three fields
        // duplicated.
        return this.copy();
    }

    private boolean isEqualTo(SpacingH spacingTriplet) {
        return (spacingTriplet.horizontal == this.horizontal)
                && (spacingTriplet.vertical == this.vertical)
                && (spacingTriplet.depth == this.depth);
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(this.horizontal, this.vertical, this.depth);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof SpacingH)) {
            return false;
        }

        return this.isEqualTo((SpacingH) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a SpacingH; any other type makes the cast throw ClassCastException.
        this.copyTo((SpacingH) target);
    }
}
