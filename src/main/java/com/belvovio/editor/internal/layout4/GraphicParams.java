/*
 * Holds an angle, a flag set, a scale and an optional fill, with value equality and a deep copy.
 * equals and hashCode use the same four fields: the scale is compared through NumberUtil.areEqual
 * and the nullable parts through MapUtil.areEqual. copy clones the object, then replaces the angle
 * and fill with their own copies so the copy can be changed independently.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class GraphicParams implements Cloneable {
    /**
     * Defaults are 180 degrees, scale 1, flags 0 and no fill.
     */
    private Angle angle = Angle.fromDegrees(180);
    private int flags;
    private double scale = 1;
    private BorderSet6 fill;

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this)
            return true;

        if (!MapUtil.sameClass(this, obj))
            return false;

        GraphicParams graphicParams2 = (GraphicParams) obj;
        return graphicParams2.flags == this.flags
                && NumberUtil.areEqual(graphicParams2.scale, this.scale)
                && MapUtil.areEqual(graphicParams2.angle, this.angle)
                && MapUtil.areEqual(graphicParams2.fill, this.fill);
    }

    @Override
    public final int hashCode() {
        // XOR of the field hashes; a null fill adds nothing.
        int result = angle.hashCode() ^ flags ^ HashUtil.hashDouble(scale);
        if (fill != null)
            result ^= fill.hashCode();

        return result;
    }

    final GraphicParams copy() {
        GraphicParams copy = (GraphicParams) memberwiseClone();
        copy.angle = angle.copy();
        copy.flags = flags;
        copy.scale = scale;
        if (fill != null)
            copy.fill = fill.deepClone();

        return copy;
    }

    final Angle getAngle() {  return angle; }
    final void setAngle(Angle value) { angle = value; }
    final int getFlags() {  return flags; }
    final void setFlags(int value) { flags = value; }
    final double getScale() { return scale; }
    final void setScale(double value) { scale = value; }
    final BorderSet6 getFill() {  return fill; }
    final void setFill(BorderSet6 value) { fill = value; }

    private Object memberwiseClone() { 
        try {
            return clone();
        } catch(CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
