/*
 * Keeps a snapshot of a shape's size and location, taken by captureBounds, and keeps it in step
 * with scale and translate. The scale factors are the current size divided by the snapshot size.
 * createTransform maps the snapshot's center onto the current center. Points are packed into a
 * long, with x in the low 32 bits read through Float.intBitsToFloat and y read through
 * PointFactory.getY.
 */
package com.belvovio.editor.internal.layout4;

class PositionedShape extends ShapeTransform3 {
    private double shapeHeight;
    private double shapeWidth;
    private double locX, locY;

    /**
     * Moves the snapshot center to the origin, scales by angle along x and centerX along y, then
     * moves it to getCenter(), so the captured box is mapped onto the current one.
     */
    final com.belvovio.editor.internal.support.internal.Matrix3 createTransform(double angle, double centerX) {
        com.belvovio.editor.internal.support.internal.Matrix3 matrix3;
        long centerPoint;
        long basePoint;
        matrix3 = new com.belvovio.editor.internal.support.internal.Matrix3();
        centerPoint = packedCenter();
        basePoint = getCenter();
        matrix3.translate(-Float.intBitsToFloat((int)centerPoint), -com.belvovio.editor.internal.support.internal.PointFactory.getY(centerPoint), 1);
        matrix3.scale((float)angle, (float)centerX, 1);
        matrix3.translate(Float.intBitsToFloat((int)basePoint), com.belvovio.editor.internal.support.internal.PointFactory.getY(basePoint), 1);
        return matrix3;
    }

    /**
     * Must run before the scale factors or packedCenter mean anything; until then the width and
     * height are zero and the location is the origin.
     */
    final void captureBounds() {
        shapeWidth = getWidth();
        shapeHeight = getHeight();
        locX = getOffsetX();
        locY = getOffsetY();
    }

    @Override
    final void scale(double angle, double centerX) {
        // The base scale runs first, so the center used below is the one after that scale.
        super.scale(angle, centerX);

        com.belvovio.editor.internal.support.internal.Matrix3 matrix3;
        long centerPoint;
        matrix3 = new com.belvovio.editor.internal.support.internal.Matrix3();
        centerPoint = getCenter();
        matrix3.translate(-Float.intBitsToFloat((int)centerPoint),  -com.belvovio.editor.internal.support.internal.PointFactory.getY(centerPoint), 1);
        matrix3.scale((float)angle,  (float)centerX, 1);
        matrix3.translate(Float.intBitsToFloat((int)centerPoint), com.belvovio.editor.internal.support.internal.PointFactory.getY(centerPoint), 1);
        // For example, with center (10,10), location (0,0) and factors 2,2, the location becomes
        // (-10,-10) and a width of 5 becomes 10.
        setPackedLocation(matrix3.transformPoint(packedLocation()));
        shapeWidth *= angle;
        shapeHeight *= centerX;
    }

    @Override
    final ShapeTransform3 copy() {
        PositionedShape jshape;
        jshape = new PositionedShape();
        copyStateTo(jshape);
        return jshape;
    }

    @Override
    final void translate(float angle, float centerX) {
        super.translate(angle, centerX);
        // The location moves by the same offsets as the base transform, so it stays aligned with
        // the shape.
        locX += angle;
        locY += centerX;
    }

    private void copyStateTo(PositionedShape jshape) {
        // Copies the base state first, then the snapshot fields, which the base copy does not
        // handle.
        super.copyTo(jshape);
        jshape.shapeHeight = shapeHeight;
        jshape.shapeWidth = shapeWidth;
        jshape.locX = locX;
        jshape.locY = locY;
    }

    final double getShapeWidth() {
        return shapeWidth;
    }

    final void setShapeWidth(double shapeWidth) {
        this.shapeWidth = shapeWidth;
    }

    final double getShapeHeight() {
        return shapeHeight;
    }

    final void setShapeHeight(double shapeHeight) {
        this.shapeHeight = shapeHeight;
    }

    private long packedLocation() {
        return com.belvovio.editor.internal.support.internal.PointFactory.pack((float)locX, (float)locY);
    }

    private void setPackedLocation(long packedPoint) {
        locX = Float.intBitsToFloat((int)packedPoint);
        locY = com.belvovio.editor.internal.support.internal.PointFactory.getY(packedPoint);
    }

    final double getLocX() {
        return locX;
    }

    final void setLocX(double locX) {
        this.locX = locX;
    }

    final double getLocY() {
        return locY;
    }

    final void setLocY(double locY) {
        this.locY = locY;
    }

    private float computeScaleY() {
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isZero(getHeight()) && !com.belvovio.editor.internal.support.internal.NumberUtil.isZero(shapeHeight)) {
            return (float)(getHeight() / shapeHeight);
        }
        return 1;
    }

    private float computeScaleX() {
        // For example, a captured width of 50 and a current width of 100 give 2. When
        // NumberUtil.isZero reports either width as zero, the factor falls back to 1.
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isZero(getWidth()) && !com.belvovio.editor.internal.support.internal.NumberUtil.isZero(shapeWidth)) {
            return (float)(getWidth() / shapeWidth);
        }
        return 1;
    }

    @Override
    final float getScaleX() {
        return computeScaleX();
    }

    @Override
    final float getScaleY() {
        return computeScaleY();
    }

    // Center of the captured bounds; falls back to the current size when nothing was captured.
    final long packedCenter() {
        // Each axis falls back on its own. A location of (10,20) with a captured size of 40x30
        // gives a center of (30,35).
        double width = shapeWidth == 0 ? getWidth() : shapeWidth;
        double height = shapeHeight == 0 ? getHeight() : shapeHeight;
        return com.belvovio.editor.internal.support.internal.PointFactory.pack((float)(locX + width / 2), (float)(locY + height / 2));
    }
}
