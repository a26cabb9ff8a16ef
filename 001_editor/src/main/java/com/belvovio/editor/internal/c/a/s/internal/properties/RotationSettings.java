/*
 * Adds rotation data to a record passed through BaseRecord: a flip flag from bit 14, an unchecked
 * angle, a range-checked scale and a bounds rectangle held in a fixed instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class RotationSettings extends BaseRecord {

    public RotationSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    public final boolean isFlipped() {
        return this.testBit(14);
    }

    private float angle;

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }

    private float scale;

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        // Accepts the closed range -360 to 360; 360.0F is stored, while 360.5F throws
        // ArgumentOutOfRangeException and keeps the old value.
        if ((value < -360.0F) || (value > 360.0F)) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.scale = value;
    }

    private RectangleF2 bounds = new RectangleF2();

    public final RectangleF2 getBounds() {
        return this.bounds;
    }

    /**
     * Passes the held rectangle to value.copyTo as the target, so the field object is never
     * replaced.
     */
    public final void setBounds(RectangleF2 value) {
        value.copyTo(this.bounds);
    }
}
