/*
 * Holds a shadow effect's color, blur, distance, direction, alignment, skew, scale and rotation
 * flag as a value with equality, hashing and copying. Defaults come from field initializers and
 * the constructor, and getKey returns the fixed key 6.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

class ShadowEffect extends ComparableValue2 implements Cloneable {
    private ColorValue color = new StringValueNode("black");
    private double blurRadius;
    private FontData2 distance = new FontData2(0d);
    private double direction;
    private int alignment = 7;
    private FontData2 skewX = new FontData2(0d);
    private FontData2 skewY = new FontData2(0d);
    private double scaleX = 1d;
    private double scaleY = 1d;
    private boolean rotateWithShape = true;

    /**
     * Gives the default black color an alpha modifier of 0.4; field initializers have already run,
     * so color is set.
     */
    ShadowEffect() {
        color.setAlphaModifier(new AlphaColorValue());
        color.getAlphaModifier().setValue(0.4);
    }

    /**
     * Casts only after super.equals succeeds. Doubles compare through NumberUtil.areEqual, object
     * fields through MapUtil.objectsEqual, and alignment and the rotate flag exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        ShadowEffect other = (ShadowEffect) obj;
        return (other.rotateWithShape == rotateWithShape) && (other.alignment == alignment) &&
                NumberUtil.areEqual(other.blurRadius, blurRadius) && NumberUtil.areEqual(other.direction, direction) &&
                NumberUtil.areEqual(other.scaleX, scaleX) && NumberUtil.areEqual(other.scaleY, scaleY) &&
                MapUtil.objectsEqual(other.color, color) &&
                MapUtil.objectsEqual(other.distance, distance) &&
                MapUtil.objectsEqual(other.skewX, skewX) && MapUtil.objectsEqual(other.skewY, skewY);
    }

    /**
     * XORs the parent hash with each field's hash; a null color adds nothing, and the FontData2
     * fields contribute their getValue doubles.
     */
    @Override
    public int hashCode() {
        int numHashCode = super.hashCode();
        if (color != null) numHashCode ^= color.hashCode();
        return numHashCode ^ HashUtil.hashDouble(blurRadius) ^
                HashUtil.hashDouble(distance.getValue()) ^
                HashUtil.hashDouble(direction) ^ alignment ^
                HashUtil.hashDouble(skewX.getValue()) ^ HashUtil.hashDouble(skewY.getValue()) ^
                HashUtil.hashDouble(scaleX) ^ HashUtil.hashDouble(scaleY) ^
                HashUtil.hashBoolean(rotateWithShape);
    }

    /**
     * memberwiseClone copies fields shallowly, so the copy gets its own color through color.copy
     * but shares the distance and skew FontData2 objects with this one.
     */
    @Override
    final ComparableValue2 copy() {
        ShadowEffect result = (ShadowEffect) memberwiseClone();
        if (color != null) result.color = color.copy();
        return result;
    }

    @Override
    final int getKey() {
        return 6;
    }

    /**
     * Checks blur, direction and both scales as stored, and distance and the skews through
     * toDegrees; alignment, color and the rotate flag are not consulted.
     */
    @Override
    final boolean isEmpty() {
        return NumberUtil.allZero(blurRadius, distance.toDegrees(), direction, skewX.toDegrees(),
                skewY.toDegrees(), scaleX, scaleY);
    }

    /**
     * Holds when both scales pass NumberUtil.isOne, as they do at their defaults.
     */
    final boolean isDefaultScale() {
        return NumberUtil.isOne(scaleX) && NumberUtil.isOne(scaleY);
    }

    final ColorValue getColor() {
        return color;
    }

    final void setColor(ColorValue value) {
        color = value;
    }

    final int getAlignment() {
        return alignment;
    }

    final void setAlignment(int value) {
        alignment = value;
    }

    final double getBlurRadius() {
        return blurRadius;
    }

    final void setBlurRadius(double value) {
        blurRadius = value;
    }

    final FontData2 getDistance() {
        return distance;
    }

    final void setDistance(FontData2 value) {
        distance = value;
    }

    final double getDirection() {
        return direction;
    }

    final void setDirection(double value) {
        direction = value;
    }

    final FontData2 getSkewX() {
        return skewX;
    }

    final void setSkewX(FontData2 value) {
        skewX = value;
    }

    final FontData2 getSkewY() {
        return skewY;
    }

    final void setSkewY(FontData2 value) {
        skewY = value;
    }

    final double getScaleX() {
        return scaleX;
    }

    final void setScaleX(double value) {
        scaleX = value;
    }

    final double getScaleY() {
        return scaleY;
    }

    final void setScaleY(double value) {
        scaleY = value;
    }

    final boolean isRotateWithShape() {
        return rotateWithShape;
    }

    final void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    /**
     * Object.clone is allowed here because the class implements Cloneable; the checked exception
     * is rewrapped as IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
