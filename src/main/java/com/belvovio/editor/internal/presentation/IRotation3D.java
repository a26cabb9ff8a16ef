package com.belvovio.editor.internal.presentation;

/**
 * The 3D rotation of a chart: the X and Y rotation, the perspective, the right-angle-axes flag and
 * the depth and height of the plot in percent of its width.
 */
public interface IRotation3D
{
    byte getRotationX();

    void setRotationX(byte value);

    int getRotationY();

    void setRotationY(int value);

    byte getPerspective();

    void setPerspective(byte value);

    boolean getRightAngleAxes();

    void setRightAngleAxes(boolean value);

    int getDepthPercents();

    void setDepthPercents(int value);

    int getHeightPercents();

    void setHeightPercents(int value);
}
