package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Provides a base implementation that supports color calculation.
 */
public abstract class LightSource implements LightModel {
    /**
     * Stays empty until a color is set, and until then getColor returns zeros.
     */
    private float[] color = ArrayReverser.EMPTY_FLOATS;

    /**
     * Initializes a new instance of the LightSource class.
     */
    public LightSource() {
    }

    /**
     * Initializes a new instance of the LightSource class from the specified
     * color.
     *
     * @param color The color.
     */
    public LightSource(Color2 color) {
        setColor(color.copy());
    }

    /**
     * Sets the color of the light source.
     *
     * @param color The color.
     */
    @Override
    public void setColor(Color2 color) {
        this.color = new float[3];
        // Channels are stored in 0..1. For example, 128 gives about 0.502.
        this.color[0] = (float) (color.getR() & 0xFF) / 255.0f;
        this.color[1] = (float) (color.getG() & 0xFF) / 255.0f;
        this.color[2] = (float) (color.getB() & 0xFF) / 255.0f;
    }

    @Override
    public boolean isDirectional() {
        return true;
    }

    @Override
    public void getLightVector2(float x, float y, float z, float[] lightVector) {
    }

    /**
     * Maps a 0..1 channel to linear light. Values at or below 0.003928 are divided by 12.92, and
     * larger ones use the power curve. For example, 0.5 gives about 0.214.
     */
    public static float toLinear(float c) {
        if (c <= 0.003928) {
            return c / 12.92f;
        }

        return (float) MathUtils.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    @Override
    public float[] getColor(boolean linear) {
        // Always a fresh array, so callers may change it. Without a color it stays all zeros.
        float[] result = new float[3];

        if (color.length == 3) {
            if (!linear) {
                result[0] = color[0];
                result[1] = color[1];
                result[2] = color[2];
            } else {
                result[0] = toLinear(color[0]);
                result[1] = toLinear(color[1]);
                result[2] = toLinear(color[2]);
            }
        }

        return result;
    }

    @Override
    public float[][][] computeRows(final float sx,
                                   float sy,
                                   final float dsx,
                                   final float dsy,
                                   final int width,
                                   final int surfaceCount,
                                   final float[][][] surfaceNormals) {
        // One row of colors per surface row, with sy advancing by dsy and a new array for each
        // row.
        float[][][] colors = new float[surfaceCount][][];

        for (int i = 0; i < surfaceCount; i++) {
            colors[i] = computeColors(sx, sy, dsx, width, surfaceNormals[i], null);

            sy += dsy;
        }

        return colors;
    }

    @Override
    public float[][] computeColors(float sx,
                                   final float sy,
                                   final float dsx,
                                   final int length,
                                   final float[][] surfaceNormals,
                                   float[][] colors) {
        if (colors == null) {
            // With no array given, one with length entries of 3 floats is allocated.
            colors = new float[length][3];
        }

        for (int i = 0; i < length; i++) {
            float[] colorComponents = colors[i];

            // The fourth normal component is passed as z, so each surfaceNormals entry needs at
            // least four elements. The base getLightVector2 writes nothing.
            getLightVector2(sx, sy, surfaceNormals[i][3], colorComponents);

            sx += dsx;
        }

        return colors;
    }
}
