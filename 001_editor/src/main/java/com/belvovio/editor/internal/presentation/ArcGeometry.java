package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.presentation.internal.util.RefUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Represents an arc geometry.
 */
class ArcGeometry extends PropertyBase {
    private double centerX;
    private double centerY;
    private double radius;
    private double startAngle;
    private double endAngle;
    private boolean counterClockwise;

    public ArcGeometry() {
    }

    public final double getCenterX() {
        return centerX;
    }

    public final double getCenterY() {
        return centerY;
    }

    public final double getRadius() {
        return radius;
    }

    public final double getDiameter() {
        return radius * 2;
    }

    public final double getStartAngle() {
        return startAngle;
    }

    public final double getEndAngle() {
        return endAngle;
    }

    public final boolean isCounterClockwise() {
        return counterClockwise;
    }

    /**
     * Stores the values exactly as given, with no normalization of the angles.
     */
    public ArcGeometry(double centerX, double centerY, double radius, double startAngle, double endAngle, boolean counterClockwise) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.counterClockwise = counterClockwise;
    }

    /**
     * Here the radius argument is a signed diameter: its magnitude is halved into the stored
     * radius and a negative value selects counter-clockwise. The arc passes through the segment's
     * top-left and bottom-right ends, on the side nearer the orientation point.
     */
    public ArcGeometry(double radius, LineSegment rect, double startAngleOffset, double endAngleOffset, boolean startAtEndAngle, DoublePoint orientation) {// Compute the vector perpendicular to the source line
        Vector2D chordDirection = rect.getUnitDirection().perpendicular().copy();

        // Ensure the arc's diameter is not too small to connect the segment's end points
        if (MathHelper.abs(radius) < rect.getDiagonal()) {
            // Raising the diameter to at least the chord length keeps the square root below
            // non-negative. For diameter 10 and chord 6, the radius is 5 and the center is sqrt(25
            // - 9) = 4 from the chord midpoint.
            radius = rect.getDiagonal();
        }

        // Calculate the radius
        double arcRadius = MathHelper.abs(radius / 2);

        // Calculate the distance from the segment's center to the circle's center
        double distanceToCenter = MathHelper.sqrt(
                MathHelper.pow(arcRadius, 2.0)
                        - MathHelper.pow(rect.getDiagonal() / 2, 2.0));

        // Find the two possible centers for the arc
        DoublePoint centerOption1 = new DoublePoint(rect.getCenter().getX() - chordDirection.getX() * distanceToCenter, rect.getCenter().getY() - chordDirection.getY() * distanceToCenter);
        // The two candidate centers lie on either side of the chord along its perpendicular.
        DoublePoint centerOption2 = new DoublePoint(rect.getCenter().getX() + chordDirection.getX() * distanceToCenter, rect.getCenter().getY() + chordDirection.getY() * distanceToCenter);

        // Choose the option for the circle center that is closer to the point defining orientation
        DoublePoint chosenCenter = (GeometryUtils.distance(centerOption1.copy(), orientation.copy()) < GeometryUtils.distance(centerOption2.copy(), orientation.copy()))
                ? centerOption1
                : centerOption2;
        DoublePoint arcCenter = chosenCenter.copy();

        // Convert length offsets to angle offsets
        double startOffsetAngle = lengthToDegrees(startAngleOffset, arcRadius);
        // Offsets are lengths along the arc, converted to degrees on the halved radius.
        double endOffsetAngle = lengthToDegrees(endAngleOffset, arcRadius);

        // Calculate the start and end angles with respect to the arc center
        double absoluteStartAngle = new LineSegment(arcCenter.getX(), arcCenter.getY(), rect.getLeft(), rect.getTop()).getAngle();
        double absoluteEndAngle = new LineSegment(arcCenter.getX(), arcCenter.getY(), rect.getRight(), rect.getBottom()).getAngle();

        // Determine the direction of the arc
        counterClockwise = radius < 0;

        // Adjust angles based on arc direction
        double adjustedStartAngle, adjustedEndAngle;
        // With startAtEndAngle, the ends are swapped when the increasing span from start to end is
        // under 180 degrees; otherwise they are swapped when it is over 180. An exact 180 never
        // swaps.
        if (startAtEndAngle) {
            if (angleDifference(absoluteStartAngle, absoluteEndAngle) < 180) {
                Double[] startRef = {absoluteStartAngle};
                Double[] endRef = {absoluteEndAngle};
                RefUtils.swapFirst(startRef, endRef);
                absoluteStartAngle = startRef[0];
                absoluteEndAngle = endRef[0];
            }

            // The arc direction decides which offset trims the start and which trims the end.
            adjustedStartAngle = absoluteStartAngle + (counterClockwise ? startOffsetAngle : endOffsetAngle);
            adjustedEndAngle = absoluteEndAngle + (counterClockwise ? -endOffsetAngle : -startOffsetAngle);
        } else {
            if (angleDifference(absoluteStartAngle, absoluteEndAngle) > 180) {
                Double[] startRef = {absoluteStartAngle};
                Double[] endRef = {absoluteEndAngle};
                RefUtils.swapFirst(startRef, endRef);
                absoluteStartAngle = startRef[0];
                absoluteEndAngle = endRef[0];
            }

            adjustedStartAngle = absoluteStartAngle + (counterClockwise ? endOffsetAngle : startOffsetAngle);
            adjustedEndAngle = absoluteEndAngle + (counterClockwise ? -startOffsetAngle : -endOffsetAngle);
        }

        // startAtEndAngle flips the direction that was taken from the radius sign.
        counterClockwise ^= startAtEndAngle;
        this.centerX = arcCenter.getX();
        this.centerY = arcCenter.getY();
        this.radius = arcRadius;
        // Both angles are normalized after the offsets, so offsets may push them past 0 or 360
        // beforehand.
        this.startAngle = GeometryUtils.normalizeAngle(adjustedStartAngle);
        this.endAngle = GeometryUtils.normalizeAngle(adjustedEndAngle);
    }

    /**
     * Creates a new  {@code ArcGeometry} instance with the same center and arc angles, but adjusted radius.
     *
     * @param radius The new radius of the arc.
     * @return A new {@code ArcGeometry} instance with modified radius.
     */
    public final ArcGeometry withRadius(double radius) {
        // Unlike the segment constructor, the given radius is stored as is, not halved.
        return new ArcGeometry(
                this.centerX,
                this.centerY,
                radius,
                this.startAngle,
                this.endAngle,
                this.counterClockwise);
    }

    /**
     * Converts a length on the arc to an angular distance in degrees.
     *
     * @param arcLength The length along the arc.
     * @return The angular distance in degrees corresponding to the arc length.
     */
    public final double getAngleForLength(double arcLength) {
        return lengthToDegrees(arcLength, this.radius);
    }

    /**
     * Converts a length along the circumference of a circle to degrees of arc.
     *
     * @param length The length along the circumference.
     * @param radius The radius of the circle.
     * @return The angle in degrees corresponding to the arc length.
     */
    private static double lengthToDegrees(double length, double radius) {
        // For length 10 and radius 10 this gives about 57.3 degrees; a zero radius divides by
        // zero.
        return 180 * length / (3.141592653589793 * radius);
    }

    /**
     * Calculates the angular distance from the first angle to the second, wrapping around 360 degrees.
     *
     * @param angle1 The first angle in degrees.
     * @param angle2 The second angle in degrees.
     * @return The angular difference in degrees.
     */
    private static double angleDifference(double angle1, double angle2) {
        // Ensure angle2 is greater or equal to angle1, by wrapping it around 360 degrees if necessary
        if (angle1 > angle2) {
            // For 350 and 10 this gives 10 + 360 - 350 = 20 degrees.
            angle2 += 360;
        }
        return angle2 - angle1;
    }

    /**
     * Clones all properties of  {@code ArcGeometry} into the given ArcGeometry object.
     *
     * @param clone The target object for cloning.
     */
    public void copyTo(ArcGeometry clone) {
        clone.centerX = this.centerX;
        clone.centerY = this.centerY;
        clone.radius = this.radius;
        clone.startAngle = this.startAngle;
        clone.endAngle = this.endAngle;
        clone.counterClockwise = this.counterClockwise;
    }
    public ArcGeometry copy() {
        ArcGeometry clone = new ArcGeometry();

        copyTo(clone);

        return clone;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean isSameAs(ArcGeometry obj) {
        // Exact double comparison; hashCode below combines the same six fields, which keeps equal
        // objects hashing alike.
        return obj.centerX == this.centerX
                && obj.centerY == this.centerY
                && obj.radius == this.radius
                && obj.startAngle == this.startAngle
                && obj.endAngle == this.endAngle
                && obj.counterClockwise == this.counterClockwise;
    }

    // Hash code based on all properties
    @Override
    public int hashCode() {
        return HashUtil.combine(
                this.centerX,
                this.centerY,
                this.radius,
                this.startAngle,
                this.endAngle,
                this.counterClockwise
        );
    }

    @Override
    public boolean equals(Object obj){
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;

        if (!(obj instanceof ArcGeometry))
            return false;

        return isSameAs((ArcGeometry) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException when the target is not an ArcGeometry.
        this.copyTo((ArcGeometry) obj);
    }
}
