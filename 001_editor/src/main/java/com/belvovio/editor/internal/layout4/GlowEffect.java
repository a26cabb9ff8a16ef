package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Glow settings (a:glow) compared by value: the radius in EMUs and the glow color. Key 5, the
 * role under which EffectsRenderer draws it and layout data holds it.
 */
class GlowEffect extends ComparableValue2 implements Cloneable {
    private ColorValue color;
    private double radius;

    GlowEffect() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        GlowEffect other = (GlowEffect) obj;
        return Double.compare(other.radius, radius) == 0 && MapUtil.objectsEqual(other.color, color);
    }

    @Override
    public int hashCode() {
        int numHashCode = super.hashCode();
        if (color != null) numHashCode ^= color.hashCode();
        return numHashCode ^ HashUtil.hashDouble(radius);
    }

    @Override
    final ComparableValue2 copy() {
        // The color is copied, so changing the copy's color leaves this glow unchanged.
        GlowEffect result = (GlowEffect) memberwiseClone();
        if (color != null) result.color = color.copy();
        return result;
    }

    @Override
    final int getKey() {
        return 5;
    }

    /**
     * A glow without radius draws nothing, whatever its color.
     */
    @Override
    final boolean isEmpty() {
        return radius == 0d;
    }

    final ColorValue getColor() {
        return color;
    }

    final void setColor(ColorValue value) {
        color = value;
    }

    /**
     * The glow color as ListLabelFilter reads it, resolved there against the theme.
     */
    final ColorValue getThemeFill() {
        return color;
    }

    final double getRadius() {
        return radius;
    }

    final void setRadius(double value) {
        radius = value;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
