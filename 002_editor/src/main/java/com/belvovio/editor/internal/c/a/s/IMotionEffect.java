package com.belvovio.editor.internal.c.a.s;

import java.awt.geom.Point2D;

/**
 * Represents basic properties of animation.
 */
public interface IMotionEffect extends IBehavior {
    /**
     * Gets or sets the start point for animation in normalized coordinates.
     */
    Point2D.Float getFrom();
    /**
     * From, To and By are all in normalized coordinates, not slide units.
     */
    void setFrom(Point2D.Float value);

    /**
     * Gets or sets the end point for animation in normalized coordinates.
     */
    Point2D.Float getTo();
    void setTo(Point2D.Float value);

    /**
     * Gets or sets the relative offset for animation in normalized coordinates.
     */
    Point2D.Float getBy();
    void setBy(Point2D.Float value);

    /**
     * Gets or sets point that defines the center of roation for the shape.
     */
    Point2D.Float getRotationCenter();
    void setRotationCenter(Point2D.Float value);

    /**
     * Gets or sets the starting position for infinitely moving shape.
     */
    int getOrigin();
    /**
     * The origin is an int code.
     */
    void setOrigin(int value);

    /**
     * Gets or sets a locus for shape to follow.
     */
    IMotionPath getPath();
    void setPath(IMotionPath value);

    /**
     * Gets or sets the path edit mode.
     */
    int getPathEditMode();
    /**
     * The path edit mode is an int code.
     */
    void setPathEditMode(int value);

    /**
     * Gets or sets angle to rotate the shape by
     */
    float getAngle();
    void setAngle(float value);
}
