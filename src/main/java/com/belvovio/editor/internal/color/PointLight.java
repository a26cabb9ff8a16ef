package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Represents a point light source.
 */
public class PointLight extends LightSource {
    /**
     * The light position is final and fixed at construction.
     */
    private final float x;
    private final float y;
    private final float z;

    /**
     * Initializes a new instance of the PointLight class with the specified
     * position and light color.
     *
     * @param x     The position of the x coordinate.
     * @param y     The position of y coordinate.
     * @param z     The position of z coordinate.
     * @param color The light color.
     */
    public PointLight(float x, float y, float z, Color2 color) {
        super(color.copy());

        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean isDirectional() {
        // The direction depends on the lit point, so the light is not directional.
        return false;
    }

    /**
     * Gets the position of the x coordinate.
     *
     * @return The position of the x coordinate.
     */
    public float getX() {
        return x;
    }

    /**
     * Gets the position of the y coordinate.
     *
     * @return The position of the y coordinate.
     */
    public float getY() {
        return y;
    }

    /**
     * Gets the position of the z coordinate.
     *
     * @return The position of the z coordinate.
     */
    public float getZ() {
        return z;
    }

    public void computeLightVector(float x, float y, float z, final float[] lightVector) {
        lightVector[0] = this.x - x;
        lightVector[1] = this.y - y;
        lightVector[2] = this.z - z;

        // A unit vector from (x, y, z) toward the light. For example, a light at (0, 0, 5) seen
        // from the origin gives (0, 0, 1).
        float length = (float) MathUtils.sqrt((lightVector[0] * lightVector[0]) + (lightVector[1] * lightVector[1]) + (lightVector[2] * lightVector[2]));

        // Normalize the light vector
        if (length > 0) {
            float inverseLength = 1.0f / length;
            lightVector[0] *= inverseLength;
            lightVector[1] *= inverseLength;
            lightVector[2] *= inverseLength;
        }
    }
}
