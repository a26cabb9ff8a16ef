package com.belvovio.editor.internal.c.a.s.internal.path;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Contains the properties needed for drawing a shaped line on vector graphics devices.
 */
public class PathShape
{
    /**
     * Fill and stroke are set independently of path. Nothing here keeps them consistent, and
     * convertComplex sets neither.
     */
    private GraphicsPath3 fill;
    private GraphicsPath3 stroke;
    private PathData path;
    /**
     * All points start as null. PathConverter.convertComplex fills only path and clears endPoint
     * and controlPoint2 explicitly.
     */
    private PointF2 startPoint;
    private PointF2 endPoint;
    private PointF2 controlPoint1;
    private PointF2 controlPoint2;

    /**
     * Returns the path containing the shape outline.
     *
     * @return The shape path.
     */
    public PathData getPath()
    {
        // Getters hand out the stored references, so changing a returned PathData or PointF2
        // changes this shape.
        return this.path;
    }

    /**
     * Sets the path containing the shape outline.
     *
     * @param value The new value of the property.
     */
    public void setPath(PathData value)
    {
        this.path = value;
    }

    /**
     * Returns the coordinates of the starting point of the shape.
     *
     * @return The start point of the shape.
     */
    public PointF2 getStartPoint()
    {
        return this.startPoint;
    }

    /**
     * Sets the coordinates of the starting point of the shape.
     *
     * @param value The new value of the property.
     */
    public void setStartPoint(PointF2 value)
    {
        this.startPoint = value;
    }

    /**
     * Returns the coordinates of the end point of the shape.
     *
     * @return The end point of the shape.
     */
    public PointF2 getEndPoint()
    {
        return this.endPoint;
    }

    /**
     * Sets the coordinates of the end point of the shape.
     *
     * @param value The new value of the property.
     */
    public void setEndPoint(PointF2 value)
    {
        this.endPoint = value;
    }

    /**
     * Returns the first control point.
     *
     * @return The first control point.
     */
    public PointF2 getControlPoint1()
    {
        return this.controlPoint1;
    }

    /**
     * Sets the first control point.
     *
     * @param value The first control point.
     */
    public void setControlPoint1(PointF2 value)
    {
        this.controlPoint1 = value;
    }

    /**
     * Returns the second control point.
     *
     * @return The second control point.
     */
    public PointF2 getControlPoint2()
    {
        return this.controlPoint2;
    }

    /**
     * Sets the second control point.
     *
     * @param value The second control point.
     */
    public void setControlPoint2(PointF2 value)
    {
        this.controlPoint2 = value;
    }

    public GraphicsPath3 getFill()
    {
        return this.fill;
    }

    public void setFill(GraphicsPath3 value)
    {
        this.fill = value;
    }

    public GraphicsPath3 getStroke()
    {
        return this.stroke;
    }

    public void setStroke(GraphicsPath3 value)
    {
        this.stroke = value;
    }
}
