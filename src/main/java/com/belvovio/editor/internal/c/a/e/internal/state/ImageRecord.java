/*
 * Holds x, y and z coordinates, a PointF2 transform, an int array with its count, a MarkerBase
 * descriptor and a ShapeStyle payload. The transform is an owned instance that setTransform fills
 * through copyTo. The array is held by reference, and setValues sets count from its length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.PointF2;

public class ImageRecord extends NodeBase {
    private int x;
    private int y;
    private int z;
    /**
     * Created once and never reassigned, so getTransform never returns null.
     */
    private PointF2 transform = new PointF2();
    private int count;
    private int[] values;
    private MarkerBase descriptor;
    private ShapeStyle payload;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getZ() {
        return z;
    }

    public final void setZ(int z) {
        this.z = z;
    }


    public final PointF2 getTransform() {
        return transform;
    }

    public final void setTransform(PointF2 value) {
        value.copyTo(transform);
    }

    public final int getCount() {
        return count;
    }

    /**
     * Can overwrite the count set by setValues, so count and values.length may differ after this
     * call.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final int[] getValues() {
        return values;
    }

    /**
     * The array is stored first, then count is taken from it: an array of 5 ints gives count 5. A
     * null array throws NullPointerException after values is already null.
     */
    public final void setValues(int[] values) {
        this.values = values;
        this.count = values.length;
    }


    public final MarkerBase getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor(MarkerBase descriptor) {
        this.descriptor = descriptor;
    }

    public final ShapeStyle getPayload() {
        return payload;
    }

    public final void setPayload(ShapeStyle payload) {
        this.payload = payload;
    }
}
