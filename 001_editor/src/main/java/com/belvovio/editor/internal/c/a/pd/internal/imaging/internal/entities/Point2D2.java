package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex2d;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2.Vertex3dPolyline;

/**
 * A two-dimensional point.
 */
public class Point2D2 {
    /**
     * Works in two modes. With null handles, the plain x and y fields hold the coordinates. With
     * handles, the DoubleProperty values are authoritative and the fields are only a cache that
     * the setters keep in step.
     */
    private DoubleProperty xHandle;
    private DoubleProperty yHandle;
    private double x;
    private double y;

    /**
     * Initializes a new instance of the Point2D2 class.
     */
    public Point2D2() {
    }

    /**
     * Initializes a new instance of the Point2D2 class.
     * @param x The x.
     * @param y The y.
     */
    public Point2D2(double x, double y) {
        this.x = x;
        this.y = y;
        this.xHandle = null;
        this.yHandle = null;
    }

    /**
     * Inside this package, new Point2D2(1, 2) with int arguments picks this constructor and
     * creates handles for group codes 1 and 2, not the point (1, 2). Cast the arguments to double
     * for a plain point. Outside the package this constructor is not visible, so int arguments
     * widen to the double constructor.
     */
    Point2D2(int xCode, int yCode) {
        this.xHandle = new DoubleProperty(xCode);
        this.yHandle = new DoubleProperty(yCode);
    }

    public static Point2D2 create(int xCode, int yCode) {
        return new Point2D2(xCode, yCode);
    }

    /**
     * Gets the x coordinate.
     * @return The x.
     */
    public final double getX() {
        return xHandle == null ? x : xHandle.getValue().doubleValue();
    }

    public final void setX(double value) {
        x = value;
        if (xHandle != null) xHandle.setValue(Double.valueOf(value));
    }

    /**
     * Gets the y coordinate.
     * @return The y.
     */
    public final double getY() {
        return yHandle == null ? y : yHandle.getValue().doubleValue();
    }

    public final void setY(double value) {
        y = value;
        if (yHandle != null) yHandle.setValue(Double.valueOf(value));
    }

    /**
     * Gets the X coordinate control code. Null when is used as a simple value.
     */
    public final DoubleProperty getXHandle() {
        return xHandle;
    }

    public final void setXHandle(DoubleProperty value) {
        xHandle = value;
        // The handle must be non-null. Its current value is copied into the cached x at once.
        x = xHandle.getValue().doubleValue();
    }

    /**
     * Gets the Y coordinate control code. Null when is used as a simple value.
     */
    public final DoubleProperty getYHandle() {
        return yHandle;
    }

    public final void setYHandle(DoubleProperty value) {
        yHandle = value;
        y = yHandle.getValue().doubleValue();
    }

    /**
     * Computes a distance between two points.
     * @param other A point used to measure a distance.
     * @return A distance.
     */
    public final double distanceTo(final Point2D2 other) {
        double dx = getX() - other.getX();
        double dy = getY() - other.getY();
        // Euclidean distance; for example, (0, 0) to (3, 4) gives 5.
        return ExtendedMath.sqrt(dx * dx + dy * dy);
    }

    public final Point3D toPoint() {
        return new Point3D(getX(), getY());
    }

    /**
     * Returns the vertex location for Vertex2d and Vertex3dPolyline entities, and null for any
     * other entity type.
     */
    public static Point2D2 fromEntity(CadEntity entity) {
        Vector3D point;
        if (TypeHelper.isType(entity, Vertex2d.class))
            point = TypeHelper.as(entity, Vertex2d.class).getLocation();
        else if (TypeHelper.isType(entity, Vertex3dPolyline.class)) {
            point = TypeHelper.as(entity, Vertex3dPolyline.class).getLocation();
        } else {
            point = null;
        }
        return point;
    }


    /**
     * Registers both handles with the document under the subclass, then zeroes the cached fields.
     * A handle-backed point still reads its coordinates from the handles, so only the cache is
     * cleared.
     */
    public void resetAndWrite(String subclass, CadDocumentBase doc) {
        doc.addProperty(subclass, xHandle);
        doc.addProperty(subclass, yHandle);
        x = 0;
        y = 0;
    }

    /**
     * Unlike resetAndWrite, this leaves the cached x and y untouched.
     */
    public void write(String subclass, CadDocumentBase doc) {
        doc.addProperty(subclass, xHandle);
        doc.addProperty(subclass, yHandle);
    }
}
