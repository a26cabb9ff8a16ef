package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Represents a distant light source.
 */
public class DistantLight extends LightSource {
    /**
     * The angles are kept in degrees only for the getters. The light vector is computed once,
     * since both angles are final.
     */
    private final float azimuth;
    private final float elevation;
    private final float lightX;
    private final float lightY;
    private final float lightZ;

    /**
     * Initializes a new instance of the DistantLight class with the specified
     * viewing direction, light source and color.
     *
     * @param azimuth   The viewing direction angle, in degrees, to reach the
     *                  light source.
     * @param elevation The angle, in degrees, of the light source above the
     *                  XY plane.
     * @param color     The color of the light source.
     */
    public DistantLight(float azimuth,
                        float elevation,
                        Color2 color) {
        super(color.copy());

        this.azimuth = azimuth;
        this.elevation = elevation;

        // 0.017453292519943295 converts degrees to radians
        this.lightX = (float) MathUtils.cos(0.017453292519943295 * azimuth) * (float) MathUtils.cos(0.017453292519943295 * elevation);
        // A unit vector from the two angles. For example, azimuth 0 and elevation 0 give (1, 0,
        // 0), and elevation 90 gives about (0, 0, 1).
        this.lightY = (float) MathUtils.sin(0.017453292519943295 * azimuth) * (float) MathUtils.cos(0.017453292519943295 * elevation);
        this.lightZ = (float) MathUtils.sin(0.017453292519943295 * elevation);
    }

    @Override
    public boolean isDirectional() {
        return true;
    }

    /**
     * Gets the viewing direction angle, in degrees, to reach the light
     * source.
     *
     * @return The viewing direction angle, in degrees, to reach the light
     * source.
     */
    public float getAzimuth() {
        return azimuth;
    }

    /**
     * Gets the angle, in degrees, of the light source above the XY plane.
     *
     * @return The angle, in degrees, of the light source above the XY plane.
     */
    public float getElevation() {
        return elevation;
    }

    /**
     * A distant light has the same direction everywhere, so the point arguments don't change the
     * result.
     */
    public void getLightVector(float x, float y, float z, float[] lightVector) {
        lightVector[0] = lightX;
        lightVector[1] = lightY;
        lightVector[2] = lightZ;
    }

    @Override
    public float[][] computeColors(float x,
                                   float y,
                                   float z,
                                   final int widthSrc,
                                   final float[][] Nrgb,
                                   float[][] colors) {
        // A new array gets one shared three-element entry for every pixel, so changing one entry
        // changes all of them. A given array is overwritten in place, and each entry needs at
        // least three floats.
        if (colors == null) {
            colors = new float[widthSrc][];

            float[] currentColor = new float[]{lightX, lightY, lightZ};

            for (int px = 0; px < widthSrc; px++) {
                colors[px] = currentColor;
            }
        } else {
            for (int px = 0; px < widthSrc; px++) {
                colors[px][0] = lightX;
                colors[px][1] = lightY;
                colors[px][2] = lightZ;
            }
        }

        return colors;
    }
}
