/*
 * Holds an elliptical arc: a center, major and minor axis points, a scale, start and end angles in
 * radians, optional text and segment points. init reads the geometry from a flat value list and
 * derives the axis length from the minor axis. The setters can later overwrite the angles init
 * sets, as EdgeShape.accept does. applyTransform shifts the center by a block's insertion point,
 * and equality compares the geometry, text and angles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EllipseCurveShape extends PixelSource {
    private float scale;
    private Matrix2 center;
    private Matrix2 majorAxis;
    private Matrix2 minorAxis;
    private String text;
    private float axisLength;
    private float startAngle;
    private float endAngle;
    private boolean closed;
    /**
     * init does not fill this list and equals does not compare it, and the same holds for closed.
     */
    private ObjectList<Point3D> segments = new ObjectList<Point3D>();

    public final Matrix2 getCenter() {
        return center;
    }

    public final void setCenter(Matrix2 value) {
        center = value;
    }

    public final float getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(float value) {
        startAngle = value;
    }

    public final float getEndAngle() {
        return endAngle;
    }

    public final void setEndAngle(float value) {
        endAngle = value;
    }

    public final Matrix2 getMajorAxis() {
        return majorAxis;
    }

    public final void setMajorAxis(Matrix2 value) {
        majorAxis = value;
    }

    public final Matrix2 getMinorAxis() {
        return minorAxis;
    }

    public final void setMinorAxis(Matrix2 value) {
        minorAxis = value;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final float getAxisLength() {
        return axisLength;
    }

    public final void setAxisLength(float value) {
        axisLength = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Divides each component of the minor axis by axisLength, giving a unit-length vector with w =
     * 1. A zero axis length makes the float division yield infinity or NaN components rather than
     * throw.
     */
    public final Matrix2 getNormalizedPoint() {
        return new Matrix2(getMinorAxis().getX() / getAxisLength(), getMinorAxis().getY() / getAxisLength(), getMinorAxis().getZ() / getAxisLength(), 1);
    }

    @Override
    public String getKind() {
        return "ellipse-curve";
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    public final ObjectList<Point3D> getSegments() {
        return segments;
    }

    public final void setSegments(ObjectList<Point3D> value) {
        segments = value;
    }

    @Override
    public void init(final String label, final IntSet indices, final FloatList values, final ObjectList<String> entities) {
        super.init(label, indices, values, entities);
        // Expects at least ten values: 0-2 are the center, 3-5 the major axis, 6-8 the minor axis
        // and 9 the scale, and each point gets w = 1.
        this.center = new Matrix2(values.get(0), values.get(1), values.get(2), 1);
        this.majorAxis = new Matrix2(values.get(3), values.get(4), values.get(5), 1);
        this.minorAxis = new Matrix2(values.get(6), values.get(7), values.get(8), 1);
        this.scale = values.get(9);
        // Values 10 and 11 are the start and end angles when present; otherwise the arc defaults
        // to the full range 0 to 2π.
        if (values.size() > 10) {
            this.startAngle = values.get(10);
            this.endAngle = values.get(11);
        }
        else {
            this.startAngle = 0;
            this.endAngle = (float) (Math.PI * 2);
        }
        // The axis length is the distance from the origin to the minor axis point, so a minor axis
        // of (3, 4, 0) gives 5.
        this.axisLength = (float) Matrix2.distance(new Matrix2(0, 0, 0, 1), this.minorAxis);
    }

    @Override
    public void applyTransform(final BlockReference block) {
        // The base transform runs first. This override then moves only the center, in place, so
        // any holder of the same Matrix2 taken from getCenter sees the shift. The axis points are
        // not offset here.
        super.applyTransform(block);
        final Vector3D p = block.getInsertionPoint();
        this.center.setX(this.center.getX() + (float) p.getX());
        this.center.setY(this.center.getY() + (float) p.getY());
        this.center.setZ(this.center.getZ() + (float) p.getZCoord());
    }

    @Override
    protected String formatValue(final Object value) {
        if (TypeHelper.isInstance(value, Direction2.class)) {
            // Forward formats as "I" and any other direction as "reverse_v". Values that are not
            // directions fall back to the base formatting.
            return value == Direction2.Forward ? "I" : "reverse_v";
        }
        return super.formatValue(value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        EllipseCurveShape other = TypeHelper.cast(obj, EllipseCurveShape.class);
        if (other == null) {
            return false;
        }

        // closed and segments take no part in this comparison, and the float fields are compared
        // with exact ==.
        return this.scale == other.scale && Matrix2.areEqual(this.center, other.center) && Matrix2.areEqual(this.majorAxis, other.majorAxis) &&
                Matrix2.areEqual(this.minorAxis, other.minorAxis) && StringExtensions.areEqual(this.text, other.text) &&
                this.axisLength == other.axisLength && this.startAngle == other.startAngle && this.endAngle == other.endAngle;
    }

    @Override
    public int hashCode() {
        // Uses only the base hash, which stays consistent with equals because equal curves also
        // pass the base comparison.
        return super.hashCode();
    }
}
