/*
 * Collects many independently settable fields on top of BoundedRecord: a bounds rectangle, a
 * Point2 array with a polygon count, source and destination sizes and positions, four long edges,
 * bmi and bits offsets and sizes, a TransformMatrix, a color and two DibImage values. Equality and
 * hashing cover all 22 of these fields after the inherited ones.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfStretchDibRecord extends BoundedRecord {

    private Rectangle2 bounds;

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * The array is stored by reference, and polygonCount is a separate field that nothing here
     * ties to points.length.
     */
    private Point2[] points;

    public final Point2[] getPoints() {
        return points;
    }

    public final void setPoints(Point2[] value) {
        points = value;
    }

    private int polygonCount;

    public final int getPolygonCount() {
        return polygonCount;
    }

    public final void setPolygonCount(int value) {
        polygonCount = value;
    }

    /**
     * The sizes are ints with no checks, so zero or negative values are kept as given.
     */
    private int srcWidth;

    public final int getSrcWidth() {
        return srcWidth;
    }

    public final void setSrcWidth(int value) {
        srcWidth = value;
    }

    private int srcHeight;

    public final int getSrcHeight() {
        return srcHeight;
    }

    public final void setSrcHeight(int value) {
        srcHeight = value;
    }

    private int destWidth;

    public final int getDestWidth() {
        return destWidth;
    }

    public final void setDestWidth(int value) {
        destWidth = value;
    }

    private TransformMatrix brush;

    public final TransformMatrix getBrush() {
        return brush;
    }

    public final void setBrush(TransformMatrix value) {
        brush = value;
    }

    private RgbQuad color;

    public final RgbQuad getColor() {
        return color;
    }

    public final void setColor(RgbQuad value) {
        color = value;
    }

    /**
     * These four edges are longs set one at a time, and no ordering between left and right or
     * between top and bottom is enforced.
     */
    private long left;

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    private long top;

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    private long right;

    public final long getRight() {
        return right;
    }

    public final void setRight(long value) {
        right = value;
    }

    private long bottom;

    public final long getBottom() {
        return bottom;
    }

    public final void setBottom(long value) {
        bottom = value;
    }

    /**
     * The position fields mix types: destX and srcY are long while destY and srcX are int. Code
     * that copies values between them must convert explicitly.
     */
    private long destX;

    public final long getDestX() {
        return destX;
    }

    public final void setDestX(long value) {
        destX = value;
    }

    private int destY;

    public final int getDestY() {
        return destY;
    }

    public final void setDestY(int value) {
        destY = value;
    }

    private int srcX;

    public final int getSrcX() {
        return srcX;
    }

    public final void setSrcX(int value) {
        srcX = value;
    }

    private long srcY;

    public final long getSrcY() {
        return srcY;
    }

    public final void setSrcY(long value) {
        srcY = value;
    }

    /**
     * The offset and size fields are plain longs with no range or consistency check here.
     */
    private long bmiOffset;

    public final long getBmiOffset() {
        return bmiOffset;
    }

    public final void setBmiOffset(long value) {
        bmiOffset = value;
    }

    private long bmiSize;

    public final long getBmiSize() {
        return bmiSize;
    }

    public final void setBmiSize(long value) {
        bmiSize = value;
    }

    private long bitsOffset;

    public final long getBitsOffset() {
        return bitsOffset;
    }

    public final void setBitsOffset(long value) {
        bitsOffset = value;
    }

    private long bitsSize;

    public final long getBitsSize() {
        return bitsSize;
    }

    public final void setBitsSize(long value) {
        bitsSize = value;
    }

    /**
     * Both DibImage values are compared and hashed as whole objects, and a null one adds 0 to the
     * hash.
     */
    private DibImage matrixStart;

    public final DibImage getMatrixStart() {
        return matrixStart;
    }

    public final void setMatrixStart(DibImage value) {
        matrixStart = value;
    }

    private DibImage matrixEnd;

    public final DibImage getMatrixEnd() {
        return matrixEnd;
    }

    public final void setMatrixEnd(DibImage value) {
        matrixEnd = value;
    }

    public EmfStretchDibRecord(EmfRecord2 parent) {
        super(parent);
    }

    protected final boolean deepEquals(EmfStretchDibRecord other) {
        // After matchesFields, all 22 fields are compared in declaration order, and the &&
        // operator stops at the first mismatch. Any field added to hashCode must also be compared
        // here, or records that count as equal could hash differently.
        return super.matchesFields(other) && ObjectHelper.areEqual((Object) bounds, (Object) other.bounds) && DrawingUtils.arraysEqual(this.getPoints(), other.getPoints()) && polygonCount == other.polygonCount && srcWidth == other.srcWidth && srcHeight == other.srcHeight && destWidth == other.destWidth && ObjectHelper.areEqual(brush, other.brush) && ObjectHelper.areEqual(color, other.color) && left == other.left && top == other.top && right == other.right && bottom == other.bottom && destX == other.destX && destY == other.destY && srcX == other.srcX && srcY == other.srcY && bmiOffset == other.bmiOffset && bmiSize == other.bmiSize && bitsOffset == other.bitsOffset && bitsSize == other.bitsSize && ObjectHelper.areEqual((Object) this.matrixStart, (Object) other.matrixStart) && ObjectHelper.areEqual((Object) this.matrixEnd, (Object) other.matrixEnd);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return deepEquals((EmfStretchDibRecord) obj);
    }

    @Override
    public int hashCode() {
        // All 22 fields are mixed in the same order as deepEquals. Int fields enter directly, long
        // fields keep their low 32 bits and null objects add 0. For example, parent 0 with null
        // bounds and null points stays 0 through two stages, then polygonCount 3 gives 0*397 ^ 3 =
        // 3.
        return (((((((((((((((((((((super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0)) * 397 ^ ((this.getPoints() != null) ? ArrayHelper2.wrap(this.getPoints()).hashCode() : 0)) * 397 ^ polygonCount) * 397 ^ srcWidth) * 397 ^ srcHeight) * 397 ^ destWidth) * 397 ^ ((brush != null) ? brush.hashCode() : 0)) * 397 ^ ((color != null) ? color.hashCode() : 0)) * 397 ^ (int) left) * 397 ^ (int) top) * 397 ^ (int) right) * 397 ^ (int) bottom) * 397 ^ (int) destX) * 397 ^ destY) * 397 ^ srcX) * 397 ^ (int) srcY) * 397 ^ (int) bmiOffset) * 397 ^ (int) bmiSize) * 397 ^ (int) bitsOffset) * 397 ^ (int) bitsSize) * 397 ^ ((this.matrixStart != null) ? matrixStart.hashCode() : 0)) * 397 ^ ((this.matrixEnd != null) ? matrixEnd.hashCode() : 0);
    }
}
