package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 This class represents point in ElementList. All data about X and Y can changed.
 */
public class MutablePoint implements PathSegment {
    private double x;
    private double y;
    /**
     * Not set by the constructor; stays null until setParentPath is called.
     */
    private ElementList parentPath;

    /**
     Initializes a new instance of the MutablePoint class.

     @param x The X.
     @param y The Y.
     */
    MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     Returns X of the point.

     @return X of the point.
     */
    public double getX() {
        return x;
    }

    /**
     Sets X of the point.

     @param value X of the point.
     */
    void setX(double value) {
        x = value;
    }

    /**
     Returns Y of the point.

     @return Y of the point.
     */
    public double getY() {
        return y;
    }

    /**
     Sets Y of the point.

     @param value Y of the point.
     */
    void setY(double value) {
        y = value;
    }

    /**
     Returns parent path of the segment.

     @return Parent path.
     */
    ElementList getParentPath() {
        return parentPath;
    }

    /**
     Sets parent path of the segment.

     @param value Parent path.
     */
    void setParentPath(ElementList value) {
        parentPath = value;
    }

    /**
     Returns copy of segment.

     @return Copy of segment.
     */
    @Override
    public PathSegment copy() {
        // Only the coordinates are copied. The copy has no parent path until one is assigned.
        return new MutablePoint(getX(), getY());
    }

    /**
     Offset the point in plane with specified values.

     @param deltaX The X.
     @param deltaY The Y.
     */
    @Override
    public void translate(double deltaX, double deltaY) {
        // Moves this point in place rather than returning a new one.
        setX((getX() + deltaX));
        setY((getY() + deltaY));
    }

    /**
     Transform the point according to specified matrix.

     @param matrix The Matrix.
     */
    @Override
    public void transform(Matrix2 matrix) {
        // One-element arrays act as out parameters for transformPoint, seeded with the current
        // coordinates.
        double[] tempX = {getX()};
        double[] tempY = {getY()};
        matrix.transformPoint(getX(), getY(), tempX, tempY);
        setX(tempX[0]);
        setY(tempY[0]);
    }

    @Override
    public Object clone() {
        // Same result as copy(): a new MutablePoint with no parent path.
        return new MutablePoint(getX(), getY());
    }
}
