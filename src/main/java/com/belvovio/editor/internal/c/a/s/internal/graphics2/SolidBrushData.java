/*
 * Holds a single color for a solid brush, with text, equality, hash and size all derived from that
 * one color.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class SolidBrushData extends Brush2 {
    private ArgbColor2 color;

    public final ArgbColor2 getColor() {
        return color;
    }

    public final void setColor(ArgbColor2 value) {
        color = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("SolidColor: {0}", new Object[]{color});
    }

    private boolean isEqualTo(SolidBrushData obj) {
        return ObjectHelper.areEqual(color, obj.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The class is final, so passing this check means the object is exactly this type.
        if (!TypeHelper.isInstance2(obj, SolidBrushData.class)) {
            return false;
        }

        return isEqualTo((SolidBrushData) obj);
    }

    @Override
    public int hashCode() {
        // A null color hashes to 0.
        return color != null ? color.hashCode() : 0;
    }

    @Override
    public int size() {
        // The record's size is the color's size alone, so the color must be set.
        return color.size();
    }
}
