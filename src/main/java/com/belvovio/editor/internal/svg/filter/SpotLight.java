/*
 * A LightSource with a position, a point it aims at, a specular exponent and a limiting cone
 * angle. Only the position accessors carry FilterAttribute tags, reusing PointLight's X, Y and Z
 * names, while the aim, exponent and cone values have plain accessors. Every field starts at 0f,
 * so the position and the aim point both begin at the origin.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

public class SpotLight implements LightSource {
    private float positionX;
    private float positionY;
    private float positionZ;
    /**
     * The aim point is stored independently of the position, and nothing keeps the two from being
     * equal.
     */
    private float pointsAtX;
    private float pointsAtY;
    private float pointsAtZ;
    /**
     * Separate from SpecularLighting's specularExponent, which sits on the primitive rather than
     * on the light.
     */
    private float specularExponent;
    /**
     * Stored as a raw float, with no unit conversion or range limit applied here.
     */
    private float limitingConeAngle;

    @FilterAttribute(name= "X")
    public final float getPositionX() {
        return positionX;
    }
    @FilterAttribute(name= "X")
    public final void setPositionX(float value) {
        positionX = value;
    }

    @FilterAttribute(name= "Y")
    public final float getPositionY() {
        return positionY;
    }
    @FilterAttribute(name= "Y")
    public final void setPositionY(float value) {
        positionY = value;
    }

    @FilterAttribute(name= "Z")
    public final float getPositionZ() {
        return positionZ;
    }
    @FilterAttribute(name= "Z")
    public final void setPositionZ(float value) {
        positionZ = value;
    }

    public final float getPointsAtX() {
        return pointsAtX;
    }
    public final void setPointsAtX(float value) {
        pointsAtX = value;
    }

    public final float getPointsAtY() {
        return pointsAtY;
    }
    public final void setPointsAtY(float value) {
        pointsAtY = value;
    }

    public final float getPointsAtZ() {
        return pointsAtZ;
    }
    public final void setPointsAtZ(float value) {
        pointsAtZ = value;
    }

    public final float getSpecularExponent() {
        return specularExponent;
    }
    public final void setSpecularExponent(float value) {
        specularExponent = value;
    }

    public final float getLimitingConeAngle() {
        return limitingConeAngle;
    }
    public final void setLimitingConeAngle(float value) {
        limitingConeAngle = value;
    }
}
