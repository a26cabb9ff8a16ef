package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class Vector3D extends Point2D2 {
    private double zCoord;
    private DoubleProperty storage;

    public Vector3D() {
    }

    public Vector3D(double x, double y, double z) {
        super(x, y);
        zCoord = z;
        storage = null;
    }

    public Vector3D(int handleCode) {
        storage = new DoubleProperty(handleCode);
        zCoord = 0;
    }

    /**
     * A public double constructor also takes three numbers, but int arguments resolve to the more
     * specific package-private int constructor, so this returns a handle-backed point.
     */
    public static Vector3D of(int xCode, int yCode, int zHandleCode) {
        return new Vector3D(xCode, yCode, zHandleCode);
    }

    Vector3D(int xHandleCode, int yHandleCode, int zHandleCode) {
        super(xHandleCode, yHandleCode);
        storage = new DoubleProperty(zHandleCode);
        zCoord = 0;
    }

    public Vector3D(double x, double y) {
        setX(x);
        setY(y);
    }

    public final double getZCoord() {
        if (storage == null) {
            return zCoord;
        } else {
            return storage.getValue().doubleValue();
        }
    }

    public final void setZCoord(double value) {
        if (storage == null) {
            zCoord = value;
        } else {
            storage.setValue(value);
        }
    }

    public final DoubleProperty getStorage() {
        return storage;
    }

    /**
     * After the assignment, storage is non-null, so setZCoord writes the property's own value back
     * into it and zCoord stays unchanged. A null argument throws NullPointerException.
     */
    public final void setStorage(DoubleProperty value) {
        storage = value;
        setZCoord(storage.getValue().doubleValue());
    }

    /**
     * Measures the angle at o between the directions to first and second, ignoring Z. (ox, dx) and
     * (oy, dy) are the two direction vectors, and their normalized dot product goes to acos. For
     * first (1,0), o (0,0) and second (0,1), the dot product is 0, giving acos(0), a right angle.
     * If either point equals o, the denominator is zero.
     */
    public static double angleBetween(Vector3D first, Vector3D o, Vector3D second) {
        double ox = first.getX() - o.getX();
        double oy = second.getX() - o.getX();
        double dx = first.getY() - o.getY();
        double dy = second.getY() - o.getY();

        return ExtendedMath.acos((ox * oy + dx * dy) / (ExtendedMath.sqrt(ox * ox + dx * dx) * ExtendedMath.sqrt(oy * oy + dy * dy)));
    }

    /**
     * Rotates point about o in the XY plane by a. For point (1,0), o (0,0) and a of half pi, rx is
     * 0 and ry is 1. The result is built from X and Y only, so its Z is 0.
     */
    public static Vector3D rotateAbout(Vector3D point, Vector3D o, double a) {
        double cos_a = ExtendedMath.cos(a);
        double sin_a = ExtendedMath.sin(a);
        double rx = cos_a * (point.getX() - o.getX()) - sin_a * (point.getY() - o.getY()) + o.getX();
        double ry = sin_a * (point.getX() - o.getX()) + cos_a * (point.getY() - o.getY()) + o.getY();
        return new Vector3D(rx, ry);
    }

    public final double distanceTo(Vector3D point) {
        double dx = getX() - point.getX();
        double dy = getY() - point.getY();
        double dz = getZCoord() - point.getZCoord();
        return ExtendedMath.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public final double getLength() {
        return ExtendedMath.sqrt(getX() * getX() + getY() * getY() + getZCoord() * getZCoord());
    }

    /**
     * Standard cross product: (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public static Vector3D cross(Vector3D first, Vector3D second) {
        return new Vector3D(first.getY() * second.getZCoord() - first.getZCoord() * second.getY(), first.getZCoord() * second.getX() - first.getX() * second.getZCoord(), first.getX() * second.getY() - first.getY() * second.getX());
    }

    public static double dot(Vector3D first, Vector3D second) {
        return first.getX() * second.getX() + first.getY() * second.getY() + first.getZCoord() * second.getZCoord();
    }

    public static Vector3D minimum(Vector3D first, Vector3D second) {
        return new Vector3D(ExtendedMath.min(first.getX(), second.getX()), ExtendedMath.min(first.getY(), second.getY()), ExtendedMath.min(first.getZCoord(), second.getZCoord()));
    }

    public static Vector3D maximum(Vector3D first, Vector3D second) {
        return new Vector3D(ExtendedMath.max(first.getX(), second.getX()), ExtendedMath.max(first.getY(), second.getY()), ExtendedMath.max(first.getZCoord(), second.getZCoord()));
    }

    public final Vector3D negate() {
        return new Vector3D(-getX(), -getY(), -getZCoord());
    }

    public static Vector3D add(Vector3D first, Vector3D second) {
        return new Vector3D(first.getX() + second.getX(), first.getY() + second.getY(), first.getZCoord() + second.getZCoord());
    }

    public static Vector3D subtract(Vector3D first, Vector3D second) {
        return new Vector3D(first.getX() - second.getX(), first.getY() - second.getY(), first.getZCoord() - second.getZCoord());
    }

    public static Vector3D scale(Vector3D point, double scaleFactor) {
        return new Vector3D(point.getX() * scaleFactor, point.getY() * scaleFactor, point.getZCoord() * scaleFactor);
    }

    @Override
    public void resetAndWrite(String elemName, CadDocumentBase doc) {
        super.resetAndWrite(elemName, doc);

        // After the inherited part is written, the Z property is added under the same element name
        // and the plain zCoord is reset to 0.
        doc.addProperty(elemName, storage);
        zCoord = 0.0;
    }

    @Override
    public void write(String elemName, CadDocumentBase doc) {
        super.write(elemName, doc);
        doc.addProperty(elemName, storage);
    }
}
