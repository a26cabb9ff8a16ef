/*
 * Image height, width, stride, ratio and bit count that are only readable, with area the only
 * settable value. getScaledHeight multiplies height by ratio and converts the product with
 * TypeHelper.toInt.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageMetrics {
    public final int getHeight() {
        return height;
    }

    private int height;
    private double ratio;

    public final double getRatio() {
        return ratio;
    }

    private int stride;

    public final int getStride() {
        return stride;
    }

    private int width;

    public final int getWidth() {
        return width;
    }

    /**
     * For height 480 and ratio 0.5 the product passed to toInt is 240.0.
     */
    public final int getScaledHeight() {
        return TypeHelper.toInt(Double.valueOf(getHeight() * getRatio()), 14);
    }

    private int area;

    public final int getArea() {
        return area;
    }

    public final void setArea(int value) {
        this.area = value;
    }

    private int __bits;

    public final int getBits() {
        return __bits;
    }
}
