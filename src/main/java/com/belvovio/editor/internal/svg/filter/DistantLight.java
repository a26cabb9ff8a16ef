/*
 * A LightSource given only by two angles, azimuth and elevation, both 0f until set. Unlike
 * PointLight and SpotLight, its accessors carry no FilterAttribute tags.
 */
package com.belvovio.editor.internal.svg.filter;

public class DistantLight implements LightSource {
    private float azimuth;
    private float elevation;

    public final float getAzimuth() {
        return azimuth;
    }
    public final void setAzimuth(float value) {
        azimuth = value;
    }

    public final float getElevation() {
        return elevation;
    }
    public final void setElevation(float value) {
        elevation = value;
    }
}
