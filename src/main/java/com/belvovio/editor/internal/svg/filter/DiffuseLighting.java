package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive lights an image using the alpha channel as a bump map.
 * The resulting image, which is an RGBA opaque image, depends on the light color, light position and surface geometry of the input bump map.
 */
public class DiffuseLighting extends FilterPrimitive {
    /**
     * Both start at 0, and no other default is applied here.
     */
    private float surfaceScale;
    private float diffuseConstant;
    /**
     * Color packed in a single int, 0 by default.
     */
    private int lightingColor;
    /**
     * May hold a DistantLight, PointLight or SpotLight. It is null until set. The setter stores
     * the given object itself, so later edits to that object are seen here.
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

    @FilterAttribute(name = "DiffuseConstant")
    public final float getDiffuseConstant() {
        return diffuseConstant;
    }
    @FilterAttribute(name = "DiffuseConstant")
    public final void setDiffuseConstant(float value) {
        diffuseConstant = value;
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
