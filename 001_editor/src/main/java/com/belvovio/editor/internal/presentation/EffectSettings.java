/*
 * Holds four effect values (two PointF3 points, an EditorFont and a blur amount) and gives them
 * value semantics. copyTo is the single copy routine, and copy, both clone variants and CloneTo
 * all route through it. equals and hashCode use the same four fields, so equal settings hash
 * alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class EffectSettings extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {

    public PointF3 fill = new PointF3();

    public EditorFont shadow;

    public float blur;

    public PointF3 line = new PointF3();

    public EffectSettings() {
    }

    /**
     * The points are copied into the target's own instances, but the font reference is shared, so
     * both objects then point to the same EditorFont.
     */
    public void copyTo(EffectSettings target) {
        this.fill.copyTo(target.fill);
        target.shadow = this.shadow;
        target.blur = this.blur;
        this.line.copyTo(target.line);
    }


    public EffectSettings copy() {
        EffectSettings result = new EffectSettings();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(EffectSettings other) {
        return ObjectHelper.areEqual(other.fill, this.fill)
                && ObjectHelper.areEqual(other.shadow, this.shadow)
                && other.blur == this.blur
                && ObjectHelper.areEqual(other.line, this.line);
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(this.fill, this.shadow, this.blur, this.line);
    }

    @Override
    public boolean equals(Object obj) {
        // Null is rejected first, and identity short-circuits before the type test and the field
        // comparison.
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (!(obj instanceof EffectSettings))
            return false;
        else
            return this.isEqualTo((EffectSettings) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((EffectSettings) obj);
    }
}
