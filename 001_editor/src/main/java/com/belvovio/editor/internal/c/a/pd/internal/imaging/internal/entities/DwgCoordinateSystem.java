/*
 * Holds an origin, an elevation and a direction that readData fills from the inherited byte cursor
 * as seven consecutive doubles: origin x, y and getStorage, then elevation, then the direction in
 * the same order, 56 bytes in all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class DwgCoordinateSystem extends DwgBinaryReader {
    private Vector3D origin;
    private double elevation;
    private Vector3D direction;

    public DwgCoordinateSystem(byte[] data) {
        super(data);
        setFlags(2);
        origin = Vector3D.of(10, 20, 30);
        direction = Vector3D.of(10, 20, 30);
    }

    public final Vector3D getOrigin() {
        return origin;
    }

    public final void setOrigin(Vector3D value) {
        origin = value;
    }

    public final double getElevation() {
        return elevation;
    }

    public final void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public final Vector3D getDirection() {
        return direction;
    }

    public final void setDirection(Vector3D value) {
        direction = value;
    }

    @Override
    public void readData() {
        // Writes through the existing origin and direction objects' handles, so both must be
        // non-null, and any vector passed to a setter is changed in place.
        origin.getXHandle().setValue(readDouble());
        origin.getYHandle().setValue(readDouble());
        origin.getStorage().setValue(readDouble());
        elevation = readDouble();
        direction.getXHandle().setValue(readDouble());
        direction.getYHandle().setValue(readDouble());
        direction.getStorage().setValue(readDouble());
    }
}
