package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * A light for the lighting filters: its colour and, per surface point, the light vector or the
 * light colours along a row (see LightSource, Lighting and LightingRenderer).
 */
public interface LightModel {
    void setColor(Color2 color);

    /**
     * True when the light vector is the same at every surface point (a distant light); false for
     * point and spot lights.
     */
    boolean isDirectional();

    void getLightVector2(float x, float y, float z, float[] lightVector);

    /**
     * The colour as three 0..1 channels, in linear light when linear is true.
     */
    float[] getColor(boolean linear);

    float[][][] computeRows(float sx, float sy, float dsx, float dsy, int width, int surfaceCount, float[][][] surfaceNormals);

    float[][] computeColors(float sx, float sy, float dsx, int length, float[][] surfaceNormals, float[][] colors);
}
