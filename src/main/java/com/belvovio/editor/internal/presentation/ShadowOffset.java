/*
 * Holds a shadow's horizontal and vertical offsets as two signed bytes, with copying, cloning and
 * value equality. copy, Clone and clone all create a new instance through copyTo, so a copy never
 * shares state with the original. equals and hashCode both use just dx and dy, so equal offsets
 * hash alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShadowOffset extends PropertyBase {
    /**
     * Signed bytes, so each offset ranges from -128 to 127.
     */
    private byte dx;
    private byte dy;

    public ShadowOffset() {
    }

    public final byte getDx() {
        return this.dx;
    }

    public final byte getDy() {
        return this.dy;
    }

    public ShadowOffset(byte dx, byte dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public java.lang.String toString() {
        // Each offset is zero-padded to two digits, so an offset of (3, 7) prints as "Dx = 03; Dy
        // = 07".
        return StringHelper.format("Dx = {0:00}; Dy = {1:00}", new java.lang.Object[]{this.dx, this.dy});
    }

    /**
     * Overwrites both offsets of the target; the target must be non-null.
     */
    public void copyTo(ShadowOffset other) {
        other.dx = this.dx;
        other.dy = this.dy;
    }

    public ShadowOffset copy() {
        ShadowOffset newProperty = new ShadowOffset();
        this.copyTo(newProperty);
        return newProperty;
    }

    @Override
    public java.lang.Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(java.lang.Object cloneObj) {
        this.copyTo((ShadowOffset) cloneObj);
    }

    private boolean isEqualTo(ShadowOffset other) {
        return other.dx == this.dx && other.dy == this.dy;
    }

    @Override
    public java.lang.Object clone() {
        return this.copy();
    }

    @Override
    public int hashCode() {
        return HashUtil.combineHash(this.dx, this.dy);
    }

    /**
     * Null and non-ShadowOffset objects are unequal; otherwise equality is decided by comparing dx
     * and dy.
     */
    @Override
    public boolean equals(java.lang.Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else {
            return !(obj instanceof ShadowOffset) ? false : this.isEqualTo((ShadowOffset) obj);
        }
    }
}
