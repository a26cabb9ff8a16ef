package com.belvovio.editor.internal.c.a.s.internal.variant;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

/**
 * The fields are public, mutable and hold float precision. The getters widen them to double.
 */
public class FloatSize extends Dimension2D implements Serializable {
    /**
     * The width dimension; negative values can be used.
     *
     * @serial
     */
    public float width;

    /**
     * The height dimension; negative values can be used.
     *
     * @serial
     */
    public float height;

    /**
     * Constructs a <code>FloatSize</code> and initializes it to the
     * specified width and specified height.
     *
     * @param w the specified width
     * @param h the specified height
     */
    public FloatSize(float w, float h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Zero width and zero height.
     */
    public FloatSize() {
        this(0, 0);
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    /**
     * Sets the size of this <code>FloatSize</code> object
     * to the specified width and height, narrowed to float precision.
     *
     * @param width  the new width for the <code>FloatSize</code> object
     * @param height the new height for the <code>FloatSize</code> object
     */
    @Override
    public void setSize(double width, double height) {
        // Values narrow to float: 0.1 reads back as 0.10000000149011612, and values beyond float
        // range become infinity.
        this.width = (float) width;
        this.height = (float) height;
    }

    /**
     * @return <code>true</code> if and only if the other object is a
     * <code>FloatSize</code> with equal width and height; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FloatSize) {
            FloatSize d = (FloatSize) obj;
            // Compares the float fields with ==, and any FloatSize subclass can match.
            return (width == d.width) && (height == d.height);
        }
        return false;
    }

    /**
     * Returns the hash code for this <code>FloatSize</code>.
     *
     * @return a hash code for this <code>FloatSize</code>.
     */
    @Override
    public int hashCode() {
        // Mixes the double bits of width with those of height times 31, then folds 64 bits to 32
        // by XOR-ing the halves.
        long bits = Double.doubleToLongBits(getWidth());
        bits ^= Double.doubleToLongBits(getHeight()) * 31;
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    /**
     * Returns a <code>String</code> that represents the value of this
     * <code>FloatSize</code>.
     *
     * @return a <code>String</code> representing this
     * <code>FloatSize</code> object's values.
     */
    @Override
    public String toString() {
        return getClass().getName() + "[width=" + width + ",height=" + height + "]";
    }
}
