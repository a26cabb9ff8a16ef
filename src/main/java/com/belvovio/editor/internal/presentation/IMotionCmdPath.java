package com.belvovio.editor.internal.presentation;

import java.awt.geom.Point2D;

/**
 * One command of a motion path: its type, its points, how the points are given and whether they are relative.
 */
public interface IMotionCmdPath
{
    Point2D.Float[] getPoints();

    void setPoints(Point2D.Float[] value);

    int getCommandType();

    void setCommandType(int value);

    boolean isRelative();

    void setRelative(boolean value);

    int getPointsType();

    void setPointsType(int value);
}
