package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 * Represents a coordinate frame.
 */
public final class CoordinateFrame implements IGenericCloneable {
    private Point3D origin;
    private Point3D xAxis;
    private Point3D yAxis;

    /**
     * Initializes a new instance of the {@link com.belvovio.editor.internal.c.a.s.internal.shapes.CoordinateFrame} class.
     */
    public CoordinateFrame() {
        origin = new Point3D();
        xAxis = new Point3D();
        yAxis = new Point3D();
        // Defaults are origin (0,0,0), x axis (0,0,1) and y axis (0,1,0).
        origin = new Point3D(0.0, 0.0, 0.0);
        xAxis = new Point3D(0.0, 0.0, 1.0);
        yAxis = new Point3D(0.0, 1.0, 0.0);
    }

    /**
     * Copies properties of the frame
     *
     * @return The cloned frame
     */
    public CoordinateFrame copy() {
        // The new frame holds fresh objects made by its constructor, and copyTo fills those
        // objects from this frame.
        CoordinateFrame result = new CoordinateFrame();
        origin.copyTo(result.origin);
        xAxis.copyTo(result.xAxis);
        yAxis.copyTo(result.yAxis);
        return result;
    }

    /**
     * Copies properties of the object.
     * <p>
     * Object's copying could be overridden more complex than object cloning
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
