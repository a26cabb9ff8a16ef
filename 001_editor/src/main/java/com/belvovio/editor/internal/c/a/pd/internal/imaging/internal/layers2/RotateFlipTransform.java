/*
 * Maps the four corners of a quadrilateral through quarter turns, mirrors, an arbitrary-angle
 * rotation and a multiply step, always about the fixed center given at construction. Callers load
 * the source corners with setCorners and may set the clockwise flag. They then call one operation,
 * which writes a new result into transformedCorners without touching corners, and read that result
 * through getTransformedCorners. Each quarter-turn or mirror path pairs one per-point helper with
 * a corner ordering chosen by the clockwise flag. Resize and crop are rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.RotationRenderer;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry4.Quadrilateral;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.InvalidArgumentException;

public class RotateFlipTransform {
    private final double centerX;
    private final double centerY;
    /**
     * Input of every operation, which only reads it; getCorners returns this same instance, so
     * edits made through that reference change what the next operation maps.
     */
    private final Quadrilateral corners = new Quadrilateral();
    /**
     * Output of the last operation, written into this same instance through copyTo, so a reference
     * taken earlier from getTransformedCorners also sees later results.
     */
    private final Quadrilateral transformedCorners = new Quadrilateral();
    /**
     * Chooses the corner ordering: when true each mapped corner stays in its own slot, and when
     * false every quarter-turn or mirror path reassigns the slots in its own way.
     */
    private boolean clockwise;

    public RotateFlipTransform(double centerX, double centerY) {
        clockwise = false;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public RotateFlipTransform(double centerX, double centerY, boolean clockwise) {
        this.clockwise = clockwise;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public final Quadrilateral getCorners() {
        return corners;
    }

    /**
     * Copies value into the existing corners instance instead of swapping the reference, so
     * references already handed out by getCorners stay live.
     */
    public final void setCorners(Quadrilateral value) {
        value.copyTo(corners);
    }

    public final Quadrilateral getTransformedCorners() {
        return transformedCorners;
    }

    private void setTransformedCorners(Quadrilateral value) {
        value.copyTo(transformedCorners);
    }

    public final boolean isClockwise() {
        return clockwise;
    }

    public final void setClockwise(boolean value) {
        clockwise = value;
    }

    /**
     * Pairs integer codes onto seven corner operations: codes 1 to 13 and 15 select one, while 0,
     * 14 and every other value throw InvalidArgumentException. The helper each path calls, not the
     * path's name, sets the geometry; for example, code 1 runs flipHorizontal, which applies a
     * quarter turn.
     */
    public final void applyRotateFlip(int rotateFlipType) {
        switch (rotateFlipType) {
            case 1:
            case 15:
                flipHorizontal();
                break;
            case 2:
            case 12:
                flipDiagonal();
                break;
            case 3:
            case 13:
                rotate270Clockwise();
                break;
            case 4:
            case 10:
                rotate90CounterClockwise();
                break;
            case 5:
            case 11:
                flipVertical();
                break;
            case 6:
            case 8:
                rotate180();
                break;
            case 7:
            case 9:
                rotate90Clockwise();
                break;
            default:
                throw new InvalidArgumentException("Unsupported rotate flip operation.");
        }
    }

    /**
     * Not supported; always throws {@link NotSupportedException}.
     *
     * @param NewWidth   The new width.
     * @param NewHeight  The new height.
     * @param ResizeKind Kind of the resize operation.
     */
    public final void resize(int NewWidth, int NewHeight, int ResizeKind) {
        throw new NotSupportedException("Only resize with scale is supported.");
    }

    /**
     * Transforms the corners relative to the center by the specified point.
     *
     * @param centerX X-coordinate of the point.
     * @param centerY Y-coordinate of the point.
     * @param angle   Not used.
     */
    public final void rotateAround(double centerX, double centerY, int angle) {
        // The stored center is the pivot, while this method's centerX/centerY parameters form the
        // factor passed to multiply. Corners are shifted so the pivot sits at the origin,
        // multiplied, then shifted back; angle is ignored.
        PointD2 center = new PointD2(this.centerX, this.centerY);
        PointD2 translation = new PointD2(centerX, centerY);
        Quadrilateral rotThis = this.corners.subtract(center);
        setTransformedCorners(rotThis.multiply(translation).add(center));
    }

    /**
     * Rotates the corners around the center by the specified angle.
     *
     * @param angle      The angle to rotate.
     * @param enlarge    Not used.
     * @param background Not used.
     */
    public final void rotate(float angle, boolean enlarge, Color background) {
        // Float.MIN_VALUE is the smallest positive float, so the check returns early only for a
        // normalized angle of zero or below. In that case transformedCorners keeps the previous
        // result instead of being reset to corners.
        float angleNormalized = RotationRenderer.normalizeAngle(angle);

        // do not perform rotation if angle is zero
        if (angleNormalized < Float.MIN_VALUE) {
            return;
        }

        // The two-argument RotationTransform uses the center as both pivot and translation, so the
        // corners turn about the center.
        double angleRad = GeometryUtils.toRadians(angleNormalized);

        // create base rotation transformation matrix
        RotationTransform baseRotation = new RotationTransform(new PointD2(this.centerX, this.centerY), angleRad);

        // transform original corners
        PointD2 resultTopLeft = baseRotation.transformPoint(this.corners.topLeft);
        PointD2 resultTopRight = baseRotation.transformPoint(this.corners.topRight);
        PointD2 resultBottomRight = baseRotation.transformPoint(this.corners.bottomRight);
        PointD2 resultBottomLeft = baseRotation.transformPoint(this.corners.bottomLeft);

        // set result corners
        setTransformedCorners(new Quadrilateral(resultTopLeft, resultTopRight, resultBottomRight, resultBottomLeft));
    }

    /**
     * Not supported; always throws {@link NotSupportedException}.
     *
     * @param rectangle The rectangle.
     */
    public final void crop(Rectangle2 rectangle) {
        throw new NotSupportedException("Crop operation is not supported");
    }

    /**
     * mirrorPointHorizontal turns the offset a quarter turn, (dx, dy) to (−dy, dx): with center
     * (0,0), the point (2,1) becomes (−1,2). When clockwise is false the slots shift, so the new
     * topLeft comes from bottomLeft and the new topRight from topLeft.
     */
    private void flipHorizontal() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(mirrorPointHorizontal(corners.topLeft), mirrorPointHorizontal(corners.topRight), mirrorPointHorizontal(corners.bottomRight), mirrorPointHorizontal(corners.bottomLeft))
                : new Quadrilateral(mirrorPointHorizontal(corners.bottomLeft), mirrorPointHorizontal(corners.topLeft), mirrorPointHorizontal(corners.topRight), mirrorPointHorizontal(corners.bottomRight)));
    }

    /**
     * rotatePoint90 reduces to (cx+dy, cy+dx), which swaps the offsets across the diagonal: (2,1)
     * becomes (1,2). When clockwise is false, the topRight and bottomLeft slots swap.
     */
    private void flipVertical() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(rotatePoint90(corners.topLeft), rotatePoint90(corners.topRight), rotatePoint90(corners.bottomRight), rotatePoint90(corners.bottomLeft))
                : new Quadrilateral(rotatePoint90(corners.topLeft), rotatePoint90(corners.bottomLeft), rotatePoint90(corners.bottomRight), rotatePoint90(corners.topRight)));
    }

    /**
     * mirrorPointVertical gives (cx−dy, cy−dx), a reflection across the anti-diagonal: (2,1)
     * becomes (−1,−2). When clockwise is false, the topLeft and bottomRight slots swap.
     */
    private void rotate90Clockwise() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(mirrorPointVertical(corners.topLeft), mirrorPointVertical(corners.topRight), mirrorPointVertical(corners.bottomRight), mirrorPointVertical(corners.bottomLeft))
                : new Quadrilateral(mirrorPointVertical(corners.bottomRight), mirrorPointVertical(corners.topRight), mirrorPointVertical(corners.topLeft), mirrorPointVertical(corners.bottomLeft)));
    }

    /**
     * rotatePoint270 gives (cx+dy, cy−dx), the opposite quarter turn to mirrorPointHorizontal:
     * (2,1) becomes (1,−2). When clockwise is false the slots shift the other way, so the new
     * topLeft comes from topRight.
     */
    private void rotate270Clockwise() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(rotatePoint270(corners.topLeft), rotatePoint270(corners.topRight), rotatePoint270(corners.bottomRight), rotatePoint270(corners.bottomLeft))
                : new Quadrilateral(rotatePoint270(corners.topRight), rotatePoint270(corners.bottomRight), rotatePoint270(corners.bottomLeft), rotatePoint270(corners.topLeft)));
    }

    /**
     * flipPointY mirrors only y about the center, giving (x, 2cy−y). When clockwise is false the
     * top and bottom rows swap, so the new topLeft comes from bottomLeft.
     */
    private void rotate180() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(flipPointY(corners.topLeft), flipPointY(corners.topRight), flipPointY(corners.bottomRight), flipPointY(corners.bottomLeft))
                : new Quadrilateral(flipPointY(corners.bottomLeft), flipPointY(corners.bottomRight), flipPointY(corners.topRight), flipPointY(corners.topLeft)));
    }

    /**
     * flipPointX mirrors only x, giving (2cx−x, y): with center (5,0), the point (2,1) becomes
     * (8,1). When clockwise is false the columns swap, exchanging left and right corners.
     */
    private void rotate90CounterClockwise() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(flipPointX(corners.topLeft), flipPointX(corners.topRight), flipPointX(corners.bottomRight), flipPointX(corners.bottomLeft))
                : new Quadrilateral(flipPointX(corners.topRight), flipPointX(corners.topLeft), flipPointX(corners.bottomLeft), flipPointX(corners.bottomRight)));
    }

    /**
     * rotatePoint180 reflects through the center, giving (2cx−x, 2cy−y). When clockwise is false,
     * diagonally opposite corners trade slots.
     */
    private void flipDiagonal() {
        Quadrilateral corners = this.corners;
        setTransformedCorners(this.clockwise
                ? new Quadrilateral(rotatePoint180(corners.topLeft), rotatePoint180(corners.topRight), rotatePoint180(corners.bottomRight), rotatePoint180(corners.bottomLeft))
                : new Quadrilateral(rotatePoint180(corners.bottomRight), rotatePoint180(corners.bottomLeft), rotatePoint180(corners.topLeft), rotatePoint180(corners.topRight)));
    }

    private PointD2 rotatePoint90(PointD2 point) {
        return new PointD2(
                this.centerX - (this.centerX - this.centerX - (point.getY() - this.centerY)),
                this.centerY + (point.getX() - this.centerX));
    }

    private PointD2 mirrorPointHorizontal(PointD2 point) {
        return new PointD2(
                this.centerX - (point.getY() - this.centerY),
                this.centerY + (point.getX() - this.centerX));
    }

    private PointD2 mirrorPointVertical(PointD2 point) {
        return new PointD2(
                this.centerX - (point.getY() - this.centerY),
                this.centerY + (this.centerY - this.centerY - (point.getX() - this.centerX)));
    }

    private PointD2 rotatePoint270(PointD2 point) {
        return new PointD2(
                this.centerX - (this.centerX - this.centerX - (point.getY() - this.centerY)),
                this.centerY + (this.centerY - this.centerY - (point.getX() - this.centerX)));
    }

    private PointD2 flipPointX(PointD2 point) {
        return new PointD2(this.centerX + (this.centerX - (point.getX())), point.getY());
    }

    private PointD2 flipPointY(PointD2 point) {
        return new PointD2(point.getX(), this.centerY + (this.centerY - (point.getY())));
    }

    private PointD2 rotatePoint180(PointD2 point) {
        return new PointD2(
                this.centerX + (this.centerX - point.getX()),
                this.centerY + (this.centerY - point.getY()));
    }

    /**
     * Subtracts center from a point, turns the offset using sine and cosine values computed once,
     * then adds translation; the four corner calls in rotate reuse one instance.
     */
    private static final class RotationTransform {
        private final PointD2 center;
        private final PointD2 translation;
        private final double cosAngle;
        private final double sinAngle;

        /**
         * Takes the pivot and the translation separately, so turned points can be placed somewhere
         * other than the pivot.
         */
        public RotationTransform(PointD2 center, PointD2 translation, double angle) {
            this.center = new PointD2();
            this.translation = new PointD2();
            center.copyTo(this.center);
            translation.copyTo(this.translation);
            this.cosAngle = ExtendedMath.cos(angle);
            this.sinAngle = ExtendedMath.sin(angle);
        }

        public RotationTransform(PointD2 center, double angle) {
            this.center = new PointD2();
            this.translation = new PointD2();
            center.copyTo(this.center);
            center.copyTo(this.translation);
            this.cosAngle = ExtendedMath.cos(angle);
            this.sinAngle = ExtendedMath.sin(angle);
        }

        /**
         * Transforms the specified point.
         *
         * @param point The point.
         * @return The transformed point.
         */
        public final PointD2 transformPoint(PointD2 point) {
            // Computes x' = dx·sinAngle − dy·cosAngle + tx and y' = dx·cosAngle + dy·sinAngle +
            // ty. With center and translation both (0,0), sinAngle 1 and cosAngle 0 return the
            // point unchanged, while sinAngle 0 and cosAngle 1 turn (2,1) into (−1,2).
            double x = point.getX() - this.center.getX();
            double y = point.getY() - this.center.getY();
            double xTr = x * this.sinAngle - y * this.cosAngle + this.translation.getX();
            double yTr = x * this.cosAngle + y * this.sinAngle + this.translation.getY();
            return new PointD2(xTr, yTr);
        }
    }
}
