/*
 * Carries image-drawing attributes on top of a versioned record: a wrap mode, a clamp color code,
 * an ARGB clamp color, clamp flags and a reserved word. Equality adds the inherited state through
 * sameAs, and hashing starts from the base hash. toRecord builds an imaging-layer ImageAttributes2
 * from the clamp values.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.ClampMode;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.WrapMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageAttributes2 extends VersionedRecord {
    private int wrapMode;
    private long clampColor;
    private ArgbColor2 objectClamp;
    private int clampFlags;
    private int reserved;

    public final int getWrapMode() {
        return wrapMode;
    }

    public final void setWrapMode(int value) {
        wrapMode = value;
    }

    public final long getClampColor() {
        return clampColor;
    }

    public final void setClampColor(long value) {
        clampColor = value;
    }

    public final ArgbColor2 getObjectClamp() {
        return objectClamp;
    }

    public final void setObjectClamp(ArgbColor2 value) {
        objectClamp = value;
    }

    public final int getClampFlags() {
        return clampFlags;
    }

    public final void setClampFlags(int value) {
        clampFlags = value;
    }

    /**
     * Reserved
     *
     * Must be zero.
     *
     */
    public final int getReserved() {
        return reserved;
    }

    public final void setReserved(int value) {

        // Any nonzero value is rejected with ArgumentOutOfRangeException, so this setter can only
        // ever store zero.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }

    protected final boolean equalsFields(ImageAttributes2 other) {
        // super.sameAs checks the inherited versioned-record state first. Two records whose own
        // fields match but whose base state differs are therefore unequal.
        return super.sameAs(other) &&
                wrapMode == other.wrapMode &&
                clampColor == other.clampColor &&
                ObjectHelper.areEqual(objectClamp, other.objectClamp) &&
                clampFlags == other.clampFlags &&
                reserved == other.reserved;
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((ImageAttributes2) obj);
    }

    public int hashCode() {
        // Seeds the hash with the base hash so inherited state takes part, then folds in the five
        // own fields. clampColor is cast to int, so only its low 32 bits count.
        int result = super.hashCode();
        result = result * 397 ^ wrapMode;
        result = result * 397 ^ (int) clampColor;
        result = result * 397 ^ (objectClamp != null ? objectClamp.hashCode() : 0);
        result = result * 397 ^ clampFlags;
        result = result * 397 ^ reserved;
        return result;
    }

    public String toString() {
        return StringHelper.format("{0}, WrapMode: {1}, ClampColor: {2}, ObjectClamp: {3}", new Object[]{super.toString(), EnumFormatter.format(WrapMode.class, clampColor), objectClamp, EnumFormatter.format(ClampMode.class, clampFlags)});
    }

    @Override
    public int size() {
        // Returns a constant 24 whatever the field values are, including when objectClamp is null.
        return 24;
    }

    public final com.belvovio.editor.internal.imaging3.ImageAttributes2 toRecord() {
        com.belvovio.editor.internal.imaging3.ImageAttributes2 ia = new com.belvovio.editor.internal.imaging3.ImageAttributes2();
        // Passes the clamp color code, narrowed to int, together with objectClamp converted by
        // toColor. objectClamp is dereferenced, so it must be set before toRecord is called.
        ia.setAdjustment(((int)this.getClampColor()), this.getObjectClamp().toColor());
        return ia;
    }
}
