/*
 * Keeps a base quadrilateral and a fixed center, and computes a transformed quadrilateral from
 * them. Callers copy corners in with setBaseQuad, call rotateFlip, scale or rotate, then read
 * getTransformedQuad. Every operation reads only baseQuad and overwrites transformedQuad, so
 * results do not stack: two calls in a row both start from the same base. rotateFlip picks one of
 * seven private helpers. Each helper maps all four corners through one point function, then stores
 * them in either source or permuted order depending on flipped. rotate handles arbitrary angles
 * through the nested AffineTransform2.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.Quadrilateral;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.RotateTransformInt;

/**
 * Maps the corners of baseQuad through quarter turns, flips, scaling or an arbitrary rotation
 * about (centerX, centerY), and writes the result into transformedQuad.
 */
public class RotateFlipTransform {
    /**
     * Fixed at construction. Every point helper, scale and rotate measure corner offsets from this
     * center.
     */
    private final double centerX;
    private final double centerY;
    /**
     * Final and never reassigned. setBaseQuad copies corners into this object, so a reference
     * obtained from getBaseQuad stays attached to the transform.
     */
    private final Quadrilateral baseQuad;
    /**
     * getTransformedQuad hands out this same object, and each later operation rewrites it in
     * place. A caller holding it sees the newest result, not a snapshot.
     */
    private final Quadrilateral transformedQuad;
    /**
     * When set, the quarter-turn and flip helpers pass corners in source order; when clear, they
     * pass them in a rotated order.
     */
    private boolean flipped;

    /**
     * Same as the three-argument constructor with flipped false.
     */
    public RotateFlipTransform(double centerX, double centerY) {
        this.flipped = false;
        this.baseQuad = new Quadrilateral();
        this.transformedQuad = new Quadrilateral();
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public RotateFlipTransform(double centerX, double centerY, boolean flipped) {
        this.baseQuad = new Quadrilateral();
        this.transformedQuad = new Quadrilateral();
        this.flipped = flipped;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Returns the live instance, so edits made through it affect later transforms.
     */
    public final Quadrilateral getBaseQuad() {
        return this.baseQuad;
    }

    public final void setBaseQuad(Quadrilateral value) {
        // Only the corners of value are copied; the caller's object is not kept, so changing it
        // later has no effect here. A null value fails on this call.
        value.CloneTo(this.baseQuad);
    }

    public final Quadrilateral getTransformedQuad() {
        return this.transformedQuad;
    }

    private void setTransformedQuad(Quadrilateral value) {
        // Used by all seven quarter-turn and flip helpers to publish their result into the
        // existing transformedQuad.
        value.CloneTo(this.transformedQuad);
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Codes are handled in pairs that share one operation; 14 and any value outside 1..15 throw
     * ImageException.
     */
    public final void rotateFlip(int rotateFlipType) {
        // The code alone chooses the helper, and flipped only changes corner order inside it. For
        // example, 7 and 9 both reach rotate90, and with flipped clear that helper reorders the
        // corners.
        switch (rotateFlipType) {
            case 1:
            case 15:
                this.flipHorizontal();
                break;
            case 2:
            case 12:
                this.rotate180Flip();
                break;
            case 3:
            case 13:
                this.rotate180();
                break;
            case 4:
            case 10:
                this.rotate270();
                break;
            case 5:
            case 11:
                this.flipVertical();
                break;
            case 6:
            case 8:
                this.rotate90Flip();
                break;
            case 7:
            case 9:
                this.rotate90();
                break;
            case 14:
            default:
                throw new ImageException("Unsupported rotate flip operation.");
        }

    }

    /**
     * Always throws; size changes go through scale instead.
     */
    public final void resize(int width, int height, int interpolationMode) {
        throw new NotSupportedException("Only resize with scale is supported.");
    }

    /**
     * Divides each corner's offset from the center by the scale: center (10, 10), scale 2, corner
     * (20, 10) gives (15, 10).
     */
    public final void scale(double scaleX, double scaleY, int interpolationMode) {
        PointD2 currCenter = new PointD2(this.centerX, this.centerY);
        // The center is subtracted first, so the division acts on offsets and the center itself
        // stays put. The result goes straight into transformedQuad without touching baseQuad.
        this.baseQuad.minus(currCenter).divide(new PointD2(scaleX, scaleY)).plus(currCenter).CloneTo(this.transformedQuad);
    }

    /**
     * Rotates the four base corners about the center by the normalized angle, converted to
     * radians.
     */
    public final void rotate(float angle, boolean resize, Color backColor) {
        float normAngle = RotateTransformInt.normalizeAngle(angle);
        // A normalized angle below Float.MIN_VALUE, the smallest positive float, such as 0, skips
        // the update and leaves transformedQuad as it was.
        if (!(normAngle < Float.MIN_VALUE)) {
            double radAngle = AngleConverter.toRadians(normAngle);
            // The two-argument constructor uses the center as both source and target, giving a
            // pure rotation about it.
            AffineTransform2 rotMatrix = new AffineTransform2(new PointD2(this.centerX, this.centerY), radAngle);
            // Corners are mapped and passed in the same order, so unlike the quarter-turn helpers
            // rotate never permutes corner roles.
            Quadrilateral q = this.baseQuad;
            PointD2 p1 = rotMatrix.apply(q.getTopLeft());
            PointD2 p2 = rotMatrix.apply(q.getTopRight());
            PointD2 p3 = rotMatrix.apply(q.getBottomRight());
            PointD2 p4 = rotMatrix.apply(q.getBottomLeft());
            (new Quadrilateral(p1, p2, p3, p4)).CloneTo(this.transformedQuad);
        }
    }

    /**
     * Always throws NotSupportedException.
     */
    public final void crop(Rectangle rect) {
        throw new NotSupportedException("Crop operation is not supported");
    }

    /**
     * rotateFlip codes 1 and 15 land here. Corners go through rotatePoint90. With flipped clear,
     * bottom-left is passed first and the others follow, so every corner takes the slot of its
     * clockwise neighbour in the order top-left, top-right, bottom-right, bottom-left.
     */
    private void flipHorizontal() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.rotatePoint90(q.getTopLeft()), this.rotatePoint90(q.getTopRight()), this.rotatePoint90(q.getBottomRight()), this.rotatePoint90(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.rotatePoint90(q.getBottomLeft()), this.rotatePoint90(q.getTopLeft()), this.rotatePoint90(q.getTopRight()), this.rotatePoint90(q.getBottomRight()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 5 and 11. Unflipped, top-left keeps its slot while top-right and bottom-left swap.
     */
    private void flipVertical() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.mirrorPointX(q.getTopLeft()), this.mirrorPointX(q.getTopRight()), this.mirrorPointX(q.getBottomRight()), this.mirrorPointX(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.mirrorPointX(q.getTopLeft()), this.mirrorPointX(q.getBottomLeft()), this.mirrorPointX(q.getBottomRight()), this.mirrorPointX(q.getTopRight()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 7 and 9. This uses rotatePoint270. Unflipped, top-left and bottom-right swap slots
     * while top-right and bottom-left stay.
     */
    private void rotate90() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.rotatePoint270(q.getTopLeft()), this.rotatePoint270(q.getTopRight()), this.rotatePoint270(q.getBottomRight()), this.rotatePoint270(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.rotatePoint270(q.getBottomRight()), this.rotatePoint270(q.getTopRight()), this.rotatePoint270(q.getTopLeft()), this.rotatePoint270(q.getBottomLeft()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 3 and 13. This uses flipPointY. Unflipped, every corner moves back one slot: top-right
     * is passed first and top-left last.
     */
    private void rotate180() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.flipPointY(q.getTopLeft()), this.flipPointY(q.getTopRight()), this.flipPointY(q.getBottomRight()), this.flipPointY(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.flipPointY(q.getTopRight()), this.flipPointY(q.getBottomRight()), this.flipPointY(q.getBottomLeft()), this.flipPointY(q.getTopLeft()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 4 and 10. This uses mirrorPointY. Unflipped, the top pair swaps and the bottom pair
     * swaps.
     */
    private void rotate270() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.mirrorPointY(q.getTopLeft()), this.mirrorPointY(q.getTopRight()), this.mirrorPointY(q.getBottomRight()), this.mirrorPointY(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.mirrorPointY(q.getTopRight()), this.mirrorPointY(q.getTopLeft()), this.mirrorPointY(q.getBottomLeft()), this.mirrorPointY(q.getBottomRight()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 6 and 8. This uses flipPointX. Unflipped, the order becomes bottom-left, bottom-right,
     * top-right, top-left.
     */
    private void rotate90Flip() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.flipPointX(q.getTopLeft()), this.flipPointX(q.getTopRight()), this.flipPointX(q.getBottomRight()), this.flipPointX(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.flipPointX(q.getBottomLeft()), this.flipPointX(q.getBottomRight()), this.flipPointX(q.getTopRight()), this.flipPointX(q.getTopLeft()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Codes 2 and 12. This uses rotatePoint180. Unflipped, opposite corners trade slots.
     */
    private void rotate180Flip() {
        Quadrilateral q = this.baseQuad;
        Quadrilateral rQuad;
        if (this.flipped) {
            rQuad = new Quadrilateral(this.rotatePoint180(q.getTopLeft()), this.rotatePoint180(q.getTopRight()), this.rotatePoint180(q.getBottomRight()), this.rotatePoint180(q.getBottomLeft()));
        } else {
            rQuad = new Quadrilateral(this.rotatePoint180(q.getBottomRight()), this.rotatePoint180(q.getBottomLeft()), this.rotatePoint180(q.getTopLeft()), this.rotatePoint180(q.getTopRight()));
        }

        this.setTransformedQuad(rQuad);
    }

    /**
     * Maps the offset (dx, dy) from the center to (dy, dx): about the origin, (1, 2) becomes (2,
     * 1).
     */
    private PointD2 mirrorPointX(PointD2 p) {
        // The centerX - centerX term is zero, so xr reduces to centerX + dy. With center (10, 10),
        // the point (11, 12) becomes (12, 11).
        double xr = this.centerX - (this.centerX - this.centerX - (p.getY() - this.centerY));
        double yr = this.centerY + (p.getX() - this.centerX);
        return new PointD2(xr, yr);
    }

    /**
     * Maps (dx, dy) to (-dy, dx): about the origin, (1, 0) becomes (0, 1).
     */
    private PointD2 rotatePoint90(PointD2 p) {
        // With center (10, 10), the point (11, 10) becomes (10, 11).
        double xr = this.centerX - (p.getY() - this.centerY);
        double yr = this.centerY + (p.getX() - this.centerX);
        return new PointD2(xr, yr);
    }

    /**
     * Maps (dx, dy) to (-dy, -dx): about the origin, (1, 2) becomes (-2, -1).
     */
    private PointD2 rotatePoint270(PointD2 p) {
        double xr = this.centerX - (p.getY() - this.centerY);
        // The centerY - centerY term is zero, leaving yr = centerY - dx. With center (10, 10), the
        // point (11, 12) becomes (8, 9).
        double yr = this.centerY + (this.centerY - this.centerY - (p.getX() - this.centerX));
        return new PointD2(xr, yr);
    }

    /**
     * Maps (dx, dy) to (dy, -dx): about the origin, (1, 0) becomes (0, -1).
     */
    private PointD2 flipPointY(PointD2 p) {
        // Both self-cancelling terms are zero, so xr = centerX + dy and yr = centerY - dx. With
        // center (10, 10), the point (11, 10) becomes (10, 9).
        double xr = this.centerX - (this.centerX - this.centerX - (p.getY() - this.centerY));
        double yr = this.centerY + (this.centerY - this.centerY - (p.getX() - this.centerX));
        return new PointD2(xr, yr);
    }

    /**
     * Reflects x about centerX and keeps y.
     */
    private PointD2 mirrorPointY(PointD2 p) {
        // With center (5, 5), the point (7, 6) becomes (3, 6).
        double xr = this.centerX + (this.centerX - p.getX());
        double yr = p.getY();
        return new PointD2(xr, yr);
    }

    /**
     * Reflects y about centerY and keeps x.
     */
    private PointD2 flipPointX(PointD2 p) {
        // With center (5, 5), the point (7, 6) becomes (7, 4).
        double xr = p.getX();
        double yr = this.centerY + (this.centerY - p.getY());
        return new PointD2(xr, yr);
    }

    /**
     * Negates both offsets: with center (5, 5), (7, 6) becomes (3, 4).
     */
    private PointD2 rotatePoint180(PointD2 p) {
        double xr = this.centerX + (this.centerX - p.getX());
        double yr = this.centerY + (this.centerY - p.getY());
        return new PointD2(xr, yr);
    }

    /**
     * Rotates a point about sourceCenter, then places the result relative to targetCenter.
     */
    private static final class AffineTransform2 {
        private final PointD2 sourceCenter = new PointD2();
        private final PointD2 targetCenter = new PointD2();
        private final double sinAngle;
        private final double cosAngle;

        /**
         * Sine and cosine are computed once here, so apply does no trigonometry for each point.
         */
        public AffineTransform2(PointD2 sourceCenter, PointD2 targetCenter, double angle) {
            sourceCenter.copyTo(this.sourceCenter);
            targetCenter.copyTo(this.targetCenter);
            this.sinAngle = MathUtils.sin(angle);
            this.cosAngle = MathUtils.cos(angle);
        }

        /**
         * Source and target are the same point, so the center itself stays fixed.
         */
        public AffineTransform2(PointD2 sourceCenter, double angle) {
            sourceCenter.copyTo(this.sourceCenter);
            sourceCenter.copyTo(this.targetCenter);
            this.sinAngle = MathUtils.sin(angle);
            this.cosAngle = MathUtils.cos(angle);
        }

        /**
         * Applies a plain rotation to the offset: at angle pi/2, offset (1, 0) maps to about (0,
         * 1) before targetCenter is added.
         */
        public final PointD2 apply(PointD2 p) {
            double dX = p.getX() - this.sourceCenter.getX();
            double dY = p.getY() - this.sourceCenter.getY();
            // This is the standard rotation matrix applied to the offset. For example, at angle
            // pi, offset (2, 1) becomes (-2, -1), and that is added to targetCenter.
            double xr = this.cosAngle * dX - this.sinAngle * dY + this.targetCenter.getX();
            double yr = this.sinAngle * dX + this.cosAngle * dY + this.targetCenter.getY();
            return new PointD2(xr, yr);
        }
    }
}
