/*
 * Stores the parameters of a matrix convolution: kernel dimensions, kernel values, divisor, bias,
 * target cell, edge handling and an alpha flag. Each setting has a getter and a setter that share
 * one FilterAttribute name. The setters store each value on its own, so nothing here ties orderX,
 * orderY, the kernel length and the target cell together.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive will apply a matrix convolution filter effect.
 * A convolution combines pixels in the input image with neighboring pixels to produce a resulting image.
 * A wide variety of imaging operations can be achieved through convolutions, including blurring, edge detection,
 * sharpening, embossing and beveling.
 */
public class ConvolveMatrix extends FilterPrimitive {
    /**
     * orderX and orderY both start at 0 and are independent of kernelMatrix. For example, a 3 by 3
     * kernel needs both set to 3 and a nine-element array, but neither setter checks this.
     */
    private int orderX;
    private int orderY;
    /**
     * Held by reference: setKernelMatrix keeps the caller's array and getKernelMatrix hands back
     * that same array. Later writes to it from either side change this primitive's kernel. The
     * field is null until set.
     */
    private float[] kernelMatrix;
    /**
     * divisor and bias both start at 0f, and a zero divisor is stored as is.
     */
    private float divisor;
    private float bias;
    /**
     * targetX and targetY start at 0 and are not checked against orderX or orderY.
     */
    private int targetX;
    private int targetY;
    /**
     * Null until set, unlike GaussianBlur, which starts its edgeMode at Duplicate.
     */
    private EdgeMode edgeMode;
    /**
     * False by default.
     */
    private boolean preserveAlpha;

    @FilterAttribute(name = "OrderX")
    public final int getOrderX() {
        return orderX;
    }

    @FilterAttribute(name = "OrderX")
    public final void setOrderX(int value) {
        orderX = value;
    }

    @FilterAttribute(name = "OrderY")
    public final int getOrderY() {
        return orderY;
    }

    @FilterAttribute(name = "OrderY")
    public final void setOrderY(int value) {
        orderY = value;
    }

    @FilterAttribute(name = "KernelMatrix")
    public final float[] getKernelMatrix() {
        return kernelMatrix;
    }

    @FilterAttribute(name = "KernelMatrix")
    public final void setKernelMatrix(float[] value) {
        kernelMatrix = value;
    }

    @FilterAttribute(name = "Divisor")
    public final float getDivisor() {
        return divisor;
    }

    @FilterAttribute(name = "Divisor")
    public final void setDivisor(float value) {
        divisor = value;
    }

    @FilterAttribute(name = "Bias")
    public final float getBias() {
        return bias;
    }

    @FilterAttribute(name = "Bias")
    public final void setBias(float value) {
        bias = value;
    }

    @FilterAttribute(name = "TargetX")
    public final int getTargetX() {
        return targetX;
    }

    @FilterAttribute(name = "TargetX")
    public final void setTargetX(int value) {
        targetX = value;
    }

    @FilterAttribute(name = "TargetY")
    public final int getTargetY() {
        return targetY;
    }

    @FilterAttribute(name = "TargetY")
    public final void setTargetY(int value) {
        targetY = value;
    }

    @FilterAttribute(name = "EdgeMode")
    public final EdgeMode getEdgeMode() {
        return edgeMode;
    }

    @FilterAttribute(name = "EdgeMode")
    public final void setEdgeMode(EdgeMode value) {
        edgeMode = value;
    }

    @FilterAttribute(name = "PreserveAlpha")
    public final boolean isPreserveAlpha() {
        return preserveAlpha;
    }

    @FilterAttribute(name = "PreserveAlpha")
    public final void setPreserveAlpha(boolean value) {
        preserveAlpha = value;
    }
}
