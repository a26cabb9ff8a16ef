/*
 * Value object holding two Dimensions3, two ColorValues, three coordinates, a digit count and a
 * lock flag, plus extensions from its base class. equals and hashCode both use every field except
 * locked, so two instances that differ only in lock state compare equal and hash alike. copy gives
 * an instance whose nested values and extensions are copied rather than shared with the source.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ShapeGeometry3 extends ExtensionHolder implements Cloneable {
    private Dimensions3 primary;
    private Dimensions3 secondary;
    private ColorValue tertiary;
    private ColorValue quaternary;
    private double x;
    private double y;
    private double z;
    /**
     * Defaults to 7 in both constructors.
     */
    private int digits;
    /**
     * Fixed at construction; there is no setter.
     */
    private boolean locked;

    ShapeGeometry3() {
        this(false);
    }

    ShapeGeometry3(boolean lock) {
        this.digits = 7;
        this.locked = lock;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!MapUtil.isSameType(this, obj)) {
            return false;
        } else {
            ShapeGeometry3 d = (ShapeGeometry3) obj;
            // Doubles go through NumberUtil.areEqual and nested values through MapUtil.areEqual
            // rather than plain == or equals.
            return d.digits == this.digits && NumberUtil.areEqual(d.x, this.x) && NumberUtil.areEqual(d.y, this.y) && NumberUtil.areEqual(d.z, this.z) && MapUtil.areEqual(d.primary, this.primary) && MapUtil.areEqual(d.secondary, this.secondary) && MapUtil.areEqual(d.tertiary, this.tertiary) && MapUtil.areEqual(d.quaternary, this.quaternary);
        }
    }

    @Override
    public final int hashCode() {
        // Fields are combined with XOR, so a null nested value adds nothing and two fields with
        // the same hash cancel: with x equal to y their two contributions remove each other.
        int result = 0;
        if (this.primary != null) {
            result ^= this.primary.hashCode();
        }

        if (this.secondary != null) {
            result ^= this.secondary.hashCode();
        }

        if (this.tertiary != null) {
            result ^= this.tertiary.hashCode();
        }

        if (this.quaternary != null) {
            result ^= this.quaternary.hashCode();
        }

        result ^= HashUtil.hashOf(this.x);
        result ^= HashUtil.hashOf(this.y);
        result ^= HashUtil.hashOf(this.z);
        result ^= this.digits;
        return result;
    }

    final ShapeGeometry3 copy() {
        // After the clone every nested value is still shared, so each non-null one is replaced by
        // its copy; locked keeps the source's value through the clone.
        ShapeGeometry3 clone = (ShapeGeometry3) memberwiseClone();
        if (this.primary != null) {
            clone.primary = this.primary.copy();
        }

        if (this.secondary != null) {
            clone.secondary = this.secondary.copy();
        }

        if (this.tertiary != null) {
            clone.tertiary = this.tertiary.copy();
        }

        if (this.quaternary != null) {
            clone.quaternary = this.quaternary.copy();
        }

        clone.x = this.x;
        clone.y = this.y;
        clone.z = this.z;
        clone.digits = this.digits;
        // The clone gets the result of copyExtensions in place of the reference it shared with the
        // source after the shallow clone.
        clone.setExtensions(copyExtensions());
        return clone;
    }

    final Dimensions3 getPrimary() {
        return this.primary;
    }

    final void setPrimary(Dimensions3 point) {
        this.primary = point;
    }

    final Dimensions3 getSecondary() {
        return this.secondary;
    }

    final void setSecondary(Dimensions3 point) {
        this.secondary = point;
    }

    final ColorValue getTertiary() {
        return this.tertiary;
    }

    final void setTertiary(ColorValue point) {
        this.tertiary = point;
    }

    final ColorValue getQuaternary() {
        return this.quaternary;
    }

    final void setQuaternary(ColorValue point) {
        this.quaternary = point;
    }

    final double getX() {
        return this.x;
    }

    final void setX(double x) {
        this.x = x;
    }

    final double getY() {
        return this.y;
    }

    final void setY(double y) {
        this.y = y;
    }

    final double getZ() {
        return this.z;
    }

    final void setZ(double z) {
        this.z = z;
    }

    final int getDigits() {
        return this.digits;
    }

    final void setDigits(int value) {
        this.digits = value;
    }

    final boolean isLocked() {
        return this.locked;
    }

    private Object memberwiseClone() {
        // Cloneable is implemented, so Object.clone does not throw here.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
