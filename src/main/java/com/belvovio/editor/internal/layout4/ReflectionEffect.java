package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * Reflection settings (a:reflection) compared by value. Key 7, the role under which EffectsRenderer
 * draws it. Lengths are in EMUs, alphas, positions and scales are ratios (1 = 100%). Defaults are
 * those of the markup: opaque at the start, transparent at the end, spanning the whole shape,
 * aligned at the bottom (7), fading downwards, unit scale, turning with the shape.
 */
class ReflectionEffect extends ComparableValue2 implements Cloneable {
    private double blurRadius;
    private double distance;
    private Angle direction = new Angle();
    private Angle fadeDirection = new Angle(5400000d);
    private double scaleX = 1d;
    private double scaleY = 1d;
    private Angle skewX = new Angle();
    private Angle skewY = new Angle();
    private int alignment = 7;
    private boolean rotateWithShape = true;
    private double startAlpha = 1d;
    private double startPos;
    private double endAlpha;
    private double endPos = 1d;

    ReflectionEffect() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        ReflectionEffect other = (ReflectionEffect) obj;
        return other.rotateWithShape == rotateWithShape && other.alignment == alignment &&
                NumberUtil.areEqual(other.blurRadius, blurRadius) && NumberUtil.areEqual(other.distance, distance) &&
                NumberUtil.areEqual(other.scaleX, scaleX) && NumberUtil.areEqual(other.scaleY, scaleY) &&
                NumberUtil.areEqual(other.startAlpha, startAlpha) && NumberUtil.areEqual(other.startPos, startPos) &&
                NumberUtil.areEqual(other.endAlpha, endAlpha) && NumberUtil.areEqual(other.endPos, endPos) &&
                MapUtil.objectsEqual(other.direction, direction) && MapUtil.objectsEqual(other.fadeDirection, fadeDirection) &&
                MapUtil.objectsEqual(other.skewX, skewX) && MapUtil.objectsEqual(other.skewY, skewY);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ HashUtil.hashDouble(blurRadius) ^ HashUtil.hashDouble(distance) ^
                direction.hashCode() ^ fadeDirection.hashCode() ^ skewX.hashCode() ^ skewY.hashCode() ^
                HashUtil.hashDouble(scaleX) ^ HashUtil.hashDouble(scaleY) ^ alignment ^
                HashUtil.hashDouble(startAlpha) ^ HashUtil.hashDouble(startPos) ^
                HashUtil.hashDouble(endAlpha) ^ HashUtil.hashDouble(endPos) ^
                HashUtil.hashBoolean(rotateWithShape);
    }

    @Override
    final ComparableValue2 copy() {
        // Every field is a value or an immutable Angle, so a shallow clone is a full copy.
        try {
            return (ReflectionEffect) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    final int getKey() {
        return 7;
    }

    /**
     * A reflection that starts and ends fully transparent shows nothing.
     */
    @Override
    final boolean isEmpty() {
        return NumberUtil.areEqual(startAlpha, 0d) && NumberUtil.areEqual(endAlpha, 0d);
    }

    final double getBlurRadius() {
        return blurRadius;
    }

    final void setBlurRadius(double value) {
        blurRadius = value;
    }

    final double getDistance() {
        return distance;
    }

    final void setDistance(double value) {
        distance = value;
    }

    final void setDirection(Angle value) {
        direction = value;
    }

    final void setFadeDirection(Angle value) {
        fadeDirection = value;
    }

    final void setScaleX(double value) {
        scaleX = value;
    }

    final void setScaleY(double value) {
        scaleY = value;
    }

    final void setSkewX(Angle value) {
        skewX = value;
    }

    final void setSkewY(Angle value) {
        skewY = value;
    }

    final int getAlignment() {
        return alignment;
    }

    final void setAlignment(int value) {
        alignment = value;
    }

    final void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    /** The opacity at the start of the reflection (stA). */
    final double getStartOpacity() {
        return startAlpha;
    }

    final void setStartAlpha(double value) {
        startAlpha = value;
    }

    final void setStartPos(double value) {
        startPos = value;
    }

    /** The opacity at the end of the reflection (endA). */
    final double getEndOpacity() {
        return endAlpha;
    }

    final void setEndAlpha(double value) {
        endAlpha = value;
    }

    /** How far down the shape the reflection reaches (endPos, 1 = the whole shape). */
    final double getEndPosition() {
        return endPos;
    }

    final void setEndPos(double value) {
        endPos = value;
    }
}
