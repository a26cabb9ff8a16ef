package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;

public class ViewportRecord extends DwgBinaryReader {
    private Vector3D firstPoint;
    private Vector3D secondPoint;
    private ObjectList<Point2D2> points;
    private Matrix4 controlHandle;
    private Matrix4 linkHandle;
    private int codeOne;
    private int codeTwo;
    private double scale;
    private double angle;
    private int flags;

    public ViewportRecord(byte[] data) {
        super(data);
        // This sets the inherited reader flags, which are separate from the private flags field
        // returned by getClipFlags.
        setFlags(27);

        setFirstPoint(Vector3D.of(10, 20, 30));
        setSecondPoint(Vector3D.of(10, 20, 30));
        setPoints(new ObjectList<Point2D2>());
    }

    public final Vector3D getFirstPoint() {
        return firstPoint;
    }

    public final void setFirstPoint(Vector3D value) {
        firstPoint = value;
    }

    public final Vector3D getSecondPoint() {
        return secondPoint;
    }

    public final void setSecondPoint(Vector3D value) {
        secondPoint = value;
    }

    public final ObjectList<Point2D2> getPoints() {
        return points;
    }

    public final void setPoints(ObjectList<Point2D2> value) {
        points = value;
    }

    public final Matrix4 getControlHandle() {
        return controlHandle;
    }

    public final void setControlHandle(Matrix4 value) {
        controlHandle = value;
    }

    public final Matrix4 getLinkHandle() {
        return linkHandle;
    }

    public final void setLinkHandle(Matrix4 value) {
        linkHandle = value;
    }

    public final int getCodeOne() {
        return codeOne;
    }

    public final void setCodeOne(int value) {
        codeOne = value;
    }

    public final int getCodeTwo() {
        return codeTwo;
    }

    public final void setCodeTwo(int value) {
        codeTwo = value;
    }

    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        scale = value;
    }

    public final double getAngle() {
        return angle;
    }

    public final void setAngle(double value) {
        angle = value;
    }

    public final int getClipFlags() {
        return flags;
    }

    public final void setClipFlags(int value) {
        flags = value;
    }

    @Override
    public void readData() {
        getFirstPoint().getXHandle().setValue(readDouble());
        getFirstPoint().getYHandle().setValue(readDouble());
        getFirstPoint().getStorage().setValue(readDouble());

        getSecondPoint().getXHandle().setValue(readDouble());
        getSecondPoint().getYHandle().setValue(readDouble());
        getSecondPoint().getStorage().setValue(readDouble());

        // The count is read before any 2D point, and each point takes two doubles, so a count of 3
        // consumes six doubles before the matrices. A count of zero or less adds nothing, and
        // points are appended to whatever the list already holds.
        final int num = readInt();
        for (int i = 0; i < num; i++) {
            // X and Y of each new point are written through getXHandle and getYHandle, the same
            // way the 3D points above are filled.
            Point2D2 point = Point2D2.create(10, 20);
            point.getXHandle().setValue(readDouble());
            point.getYHandle().setValue(readDouble());
            getPoints().addItem(point);
        }

        // The two matrices come straight after the last 2D point, so a wrong count shifts them and
        // every later field.
        setControlHandle(readMatrix4());
        setLinkHandle(readMatrix4());
        setCodeOne(readInt());
        setCodeTwo(readInt());
        setScale(readDouble());
        setAngle(readDouble());
        setClipFlags(readInt());
    }
}
