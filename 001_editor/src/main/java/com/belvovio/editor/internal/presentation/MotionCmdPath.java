/*
 * Holds one command of a motion path: a command type code, a points type code, a relative flag and
 * an array of points. The points are stored as PointF2 and converted to and from Point2D.Float
 * arrays at the public accessors through MiscUtils.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

import java.awt.geom.Point2D;

/**
 * Represents the command path of motion.
 */
public class MotionCmdPath implements IMotionCmdPath {
    int commandType;
    boolean relative;
    PointF2[] points;
    int pointsType;

    /**
     * The caller's array is cloned, so later changes to that array do not alter this command; the
     * clone is shallow, so the PointF2 objects themselves are shared. A null array stays null.
     */
    MotionCmdPath(int commandType, PointF2[] points, int pointsType, boolean relative) {
        this.relative = relative;
        this.commandType = commandType;
        this.pointsType = pointsType;
        this.points = null;
        if (points != null)
        this.points = points.clone();
    }

    @Override
    public final Point2D.Float[] getPoints() {
        return MiscUtils.toPoint2DArray(points);
    }

    /**
     * Returns the stored array itself with no conversion, so package code that writes into it
     * changes this command.
     */
    PointF2[] getPointsInternal() {
        return points;
    }

    @Override
    public final void setPoints(Point2D.Float[] value) {
        points = MiscUtils.toNativePoints(value);
    }

    @Override
    public final int getCommandType() {
        return commandType;
    }

    @Override
    public final void setCommandType(int value) {
        commandType = value;
    }

    @Override
    public final boolean isRelative() {
        return relative;
    }

    @Override
    public final void setRelative(boolean value) {
        relative = value;
    }

    @Override
    public final int getPointsType() {
        return pointsType;
    }

    @Override
    public final void setPointsType(int value) {
        pointsType = value;
    }
}
