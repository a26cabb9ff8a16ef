/*
 * Describes an ellipse by a center, major axis, reference direction, major radius and a
 * start-to-end angle range, all filled from a float list in load. The length of the reference
 * direction is kept as referenceAngle and used to scale that direction to unit length. Other
 * segments may overwrite the angles later, and applyTransform shifts the center by a block
 * reference position. Direction arguments get their own text, and equality compares the loaded
 * values while the hash code stays the base one.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.cad.shared.lib.internal.math.Point4D;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.shared.lib.internal.types.Direction;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EllipseCurve extends PathSegment {
    private float majorRadius;
    private Point4D center;
    private Point4D majorAxis;
    private Point4D referenceDirection;
    private String name;
    /**
     * Length of referenceDirection, recomputed on each load.
     */
    private float referenceAngle;
    private float startAngle;
    private float endAngle;
    /**
     * Takes no part in equals, and neither do the attachments.
     */
    private boolean reversed;
    private List<Point3D>
            attachments =
            new List<Point3D>();

    public final Point4D getCenter() {
        return center;
    }

    public final void setCenter(Point4D value) {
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

    public final Point4D getMajorAxis() {
        return majorAxis;
    }

    public final void setMajorAxis(Point4D value) {
        majorAxis = value;
    }

    public final Point4D getReferenceDirection() {
        return referenceDirection;
    }

    public final void setReferenceDirection(Point4D value) {
        referenceDirection = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final float getReferenceAngle() {
        return referenceAngle;
    }

    public final void setReferenceAngle(float value) {
        referenceAngle = value;
    }

    public final float getMajorRadius() {
        return majorRadius;
    }

    public final void setMajorRadius(float value) {
        majorRadius = value;
    }

    /**
     * Divides each component of referenceDirection by its stored length; with a Euclidean length,
     * (3,4,0) of length 5 gives (0.6,0.8,0). A zero-length direction gives infinite or NaN
     * components rather than an exception.
     */
    public final Point4D getScaledReferenceDirection() {
        return new Point4D(
                getReferenceDirection().getX() / getReferenceAngle(),
                getReferenceDirection().getY() / getReferenceAngle(),
                getReferenceDirection().getZ() / getReferenceAngle(), 1.0);
    }

    @Override
    public String getKind() {
        return "ellipse-curve";
    }

    /**
     * Reversed flag. It is not loaded from ACIS data, set manually.
     */
    public final boolean isReversed() {
        return reversed;
    }

    /**
     * Reversed flag. It is not loaded from ACIS data, set manually.
     */
    public final void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Attachments. It is not loaded from ACIS data, set manually.
     */
    public final List<Point3D> getAttachments() {
        return attachments;
    }

    /**
     * Attachments. It is not loaded from ACIS data, set manually.
     */
    public final void setAttachments(List<Point3D> value) {
        attachments = value;
    }

    @Override
    public void load(String name, IntList bits, FloatList floatList,
                     List<String> strings) {
        super.load(name, bits, floatList, strings);

        // Needs at least 10 floats: 0-2 are the center, 3-5 the major axis, 6-8 the reference
        // direction and 9 the major radius.
        center = new Point4D(floatList.get(0), floatList.get(1), floatList.get(2), 1.0);
        majorAxis = new Point4D(floatList.get(3), floatList.get(4), floatList.get(5), 1.0);
        referenceDirection =
                new Point4D(floatList.get(6), floatList.get(7), floatList.get(8), 1.0);
        majorRadius = floatList.get(9);
        // More than 10 floats means indexes 10 and 11 are both read, so such a list must hold at
        // least 12.
        if (floatList.size() > 10) {
            startAngle = floatList.get(10);
            endAngle = floatList.get(11);
        } else {
            // Without stored angles, the range is a full turn, from 0 to 2π.
            startAngle = 0;
            endAngle = 6.2831855F;
        }

        // Computed after referenceDirection is set, because it measures that vector's distance
        // from the origin.
        referenceAngle =
                (float) Point4D.distance(new Point4D(0, 0, 0, 1.0), referenceDirection);
    }

    /**
     * Applies transformation to entity
     *
     * @param blockRefEntity Block reference entity which represents different coordinate system.
     */
    @Override
    public void applyTransform(BlockReference blockRefEntity) {
        super.applyTransform(blockRefEntity);
        // shift center point
        Vector3 vector3 = blockRefEntity.getPosition();
        center.setX(center.getX() + (float) vector3.getX());
        center.setY(center.getY() + (float) vector3.getY());
        center.setZ(center.getZ() + (float) vector3.getZ());
    }

    @Override
    protected String formatArgument(Object arg) {
        // Direction.Forward is written as "I" and any other Direction as "reverse_v"; all other
        // arguments use the base formatting.
        if (TypeHelper.isInstance(arg, (Class) Direction.class)) {
            return arg == Direction.Forward ? "I" : "reverse_v";
        } else {
            return super.formatArgument(arg);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other))
            return false;

        EllipseCurve ellipse =
                TypeHelper.asType(other, (Class<EllipseCurve>) EllipseCurve.class);
        if (ellipse == null)
            return false;

        // Exact float comparisons; the reversed flag and the attachments are left out.
        return majorRadius == ellipse.majorRadius &&
                Point4D.areEqual(center, ellipse.center) &&
                Point4D.areEqual(majorAxis, ellipse.majorAxis) &&
                Point4D.areEqual(referenceDirection, ellipse.referenceDirection) &&
                StringHelper.areEqual(name, ellipse.name) &&
                referenceAngle == ellipse.referenceAngle &&
                startAngle == ellipse.startAngle &&
                endAngle == ellipse.endAngle;
    }

    @Override
    public int hashCode() {
        // The hash code comes from the base class alone.
        return super.hashCode();
    }
}
