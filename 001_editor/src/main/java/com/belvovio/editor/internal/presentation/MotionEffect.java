/*
 * Stores the settings of a motion behavior: from, to, by and rotation-center points, an origin
 * code, a motion path, a path edit mode and an angle. Each point is a PointF2 field converted to
 * and from Point2D.Float at the public accessors. The setters copy the converted value into the
 * existing field object rather than replacing it, so a reference taken from a ...Value method
 * keeps seeing the current coordinates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.Point2D;

/**
 * Represents the motion effect.
 */
public class MotionEffect extends Behavior implements IMotionEffect{
    PointF2 from;
    PointF2 to;
    PointF2 by;
    PointF2 rotationCenter;
    int origin;
    MotionPath path;
    int pathEditMode;
    float angle;

    /**
     * All four points start at (NaN, NaN) rather than (0, 0); origin, pathEditMode and angle keep
     * the Java default of zero, and path starts null.
     */
    public MotionEffect() {
        from = new PointF2(Float.NaN, Float.NaN);
        to = new PointF2(Float.NaN, Float.NaN);
        by = new PointF2(Float.NaN, Float.NaN);
        rotationCenter = new PointF2(Float.NaN, Float.NaN);
    }

    @Override
    public final Point2D.Float getFrom() {
        return PointF2.toPoint2D(getFromValue());
    }

    PointF2 getFromValue() {
        return from;
    }

    @Override
    public final void setFrom(Point2D.Float value) {
        assignFrom(PointF2.fromPoint2D(value));
    }

    /**
     * Copies into the existing from object instead of swapping the reference, so holders of
     * getFromValue's result see the change; the same pattern holds for to, by and rotationCenter.
     */
    void assignFrom(PointF2 value) {
        value.copyTo(from);
    }

    @Override
    public final Point2D.Float getTo() {
        return PointF2.toPoint2D(getToValue());
    }

    PointF2 getToValue() {
        return to;
    }

    @Override
    public final void setTo(Point2D.Float value) {
        assignTo(PointF2.fromPoint2D(value));
    }

    void assignTo(PointF2 value) {
        value.copyTo(to);
    }

    @Override
    public final Point2D.Float getBy() {
        return PointF2.toPoint2D(getByValue());
    }

    PointF2 getByValue() {
        return by;
    }

    @Override
    public final void setBy(Point2D.Float value) {
        assignBy(PointF2.fromPoint2D(value));
    }

    void assignBy(PointF2 value) {
        value.copyTo(by);
    }

    @Override
    public final Point2D.Float getRotationCenter() {
        return PointF2.toPoint2D(getRotationCenterValue());
    }

    PointF2 getRotationCenterValue() {
        return rotationCenter;
    }

    @Override
    public final void setRotationCenter(Point2D.Float value) {
        assignRotationCenter(PointF2.fromPoint2D(value));
    }

    void assignRotationCenter(PointF2 value) {
        value.copyTo(rotationCenter);
    }

    @Override
    public final int getOrigin() {
        return origin;
    }

    @Override
    public final void setOrigin(int value) {
        origin = value;
    }

    @Override
    public final IMotionPath getPath() {
        return path;
    }

    @Override
    public final void setPath(IMotionPath value) {
        // The cast makes any IMotionPath that is not a MotionPath fail with ClassCastException;
        // null passes the cast and is stored.
        path = (MotionPath) value;
    }

    @Override
    public final int getPathEditMode() {
        return pathEditMode;
    }

    @Override
    public final void setPathEditMode(int value) {
        pathEditMode = value;
    }

    @Override
    public final float getAngle() {
        return angle;
    }

    @Override
    public final void setAngle(float value) {
        angle = value;
    }
}
