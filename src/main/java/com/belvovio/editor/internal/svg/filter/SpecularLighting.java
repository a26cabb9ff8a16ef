/*
 * Stores specular lighting settings: surface scale, specular constant and exponent, a lighting
 * color and a LightSource. This matches the layout of DiffuseLighting plus the exponent, and each
 * value has a getter and a setter that share one FilterAttribute name.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive lights a source graphic using the alpha channel as a bump map
 */
public class SpecularLighting extends FilterPrimitive {
    private float surfaceScale;
    private float specularConstant;
    /**
     * Kept apart from SpotLight's own specularExponent; the two are stored independently.
     */
    private float specularExponent;
    /**
     * lightingColor is an int that starts at 0, and this class defines no channel layout for it.
     */
    private int lightingColor;
    /**
     * Null until set and may be any LightSource, such as DistantLight, PointLight or SpotLight. It
     * is held by reference, so later changes to that object are seen through getLight.
     */
    private LightSource light;

    @FilterAttribute(name = "SurfaceScale")
    public final float getSurfaceScale() {
        return surfaceScale;
    }

    @FilterAttribute(name = "SurfaceScale")
    public final void setSurfaceScale(float value) {
        surfaceScale = value;
    }

    @FilterAttribute(name = "SpecularConstant")
    public final float getSpecularConstant() {
        return specularConstant;
    }

    @FilterAttribute(name = "SpecularConstant")
    public final void setSpecularConstant(float value) {
        specularConstant = value;
    }

    @FilterAttribute(name = "SpecularExponent")
    public final float getSpecularExponent() {
        return specularExponent;
    }

    @FilterAttribute(name = "SpecularExponent")
    public final void setSpecularExponent(float value) {
        specularExponent = value;
    }

    @FilterAttribute(name = "LightingColor")
    public final int getLightingColor() {
        return lightingColor;
    }

    @FilterAttribute(name = "LightingColor")
    public final void setLightingColor(int value) {
        lightingColor = value;
    }

    @FilterAttribute(name = "Light")
    public final LightSource getLight() {
        return light;
    }

    @FilterAttribute(name = "Light")
    public final void setLight(LightSource value) {
        light = value;
    }
}
