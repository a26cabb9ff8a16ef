package com.belvovio.editor.internal.presentation;

/**
 * The light rig of a 3-D scene: the direction the light comes from, the rig type and the rig's
 * rotation about the x, y and z axes.
 */
public interface ILightRig {
    int getDirection();

    void setDirection(int value);

    int getLightType();

    void setLightType(int value);

    void setRotation(float x, float y, float z);

    float[] getRotation();
}
