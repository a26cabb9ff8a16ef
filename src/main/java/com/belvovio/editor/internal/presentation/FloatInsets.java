/*
 * Holds five public float values, four sides plus spacing, as a property with copy, clone and
 * value equality. copyTo overwrites every field of the target, and copy, clone, Clone and CloneTo
 * all go through it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class FloatInsets extends PropertyBase {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float spacing;

    public void copyTo(FloatInsets target) {
        target.left = this.left;
        target.top = this.top;
        target.right = this.right;
        target.bottom = this.bottom;
        target.spacing = this.spacing;
    }

    public FloatInsets copy() {
        FloatInsets newObj = new FloatInsets();
        copyTo(newObj);
        return newObj;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Uses float ==, so two distinct instances holding NaN in any field are never equal, while
     * 0.0f and -0.0f compare equal.
     */
    private boolean equalsValues(FloatInsets obj) {
        return obj.left == left && obj.top == top && obj.right == right
                && obj.bottom == bottom && obj.spacing == spacing;
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(left, top, right, bottom, spacing);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof FloatInsets)) {
            return false;
        }
        return equalsValues((FloatInsets) obj);
    }

    public FloatInsets() {
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }
    
    /**
     * The cast throws ClassCastException unless target is a FloatInsets, whose fields are then
     * overwritten in place.
     */
    @Override
    public void CloneTo(Object target) {
        this.copyTo((FloatInsets) target);
    }
}
