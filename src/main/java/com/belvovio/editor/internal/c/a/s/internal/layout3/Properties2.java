package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;

/**
 * Width, height, stride, offset and length are independent ints with no checks between them, so
 * stride need not match width. The object members resource, border, weights, entry and link are
 * held by reference and may be null. They stay shared with whoever passed them in.
 */
public class Properties2 extends LayoutElement {

    private Matrix2 resource;
    private int width;
    private int height;
    private int stride;

    private float scale;
    private int offset;
    private int length;
    private float ratio;

    private SampleBuffer border;
    private int mode;
    private Weights weights;

    private Entry entry;
    private Link link;

    /// Gets the resource.
    public final Matrix2 getResource() {
        return this.resource;
    }

    /// Sets the resource.
    public final void setResource(Matrix2 value) {
        this.resource = value;
    }

    /// Gets the width.
    public final int getWidth() {
        return this.width;
    }

    /// Sets the width.
    public final void setWidth(int value) {
        this.width = value;
    }

    /// Gets the height.
    public final int getHeight() {
        return this.height;
    }

    /// Sets the height.
    public final void setHeight(int value) {
        this.height = value;
    }

    /// Gets the stride.
    public final int getStride() {
        return this.stride;
    }

    /// Posts the stride.
    public final void setStride(int value) {
        // Stored as given, with no check against width or height.
        this.stride = value;
    }


    /// Gets the scale.
    public final float getScale() {
        return this.scale;
    }

    /// Posts the scale.
    public final void setScale(float value) {
        this.scale = value;
    }

    /// Gets the offset.
    public final int getOffset() {
        return this.offset;
    }

    /// Posts the offset.
    public final void setOffset(int value) {
        // Offset and length are not checked against each other or against any buffer size.
        this.offset = value;
    }

    /// Gets the length.
    public final int getLength() {
        return this.length;
    }

    /// Posts the length.
    public final void setLength(int value) {
        this.length = value;
    }

    /// Get the ratio.
    public final float getRatio() {
        return this.ratio;
    }

    /// Sets the ratio.
    public final void setRatio(float value) {
        this.ratio = value;
    }


    /// Gets the border.
    public final SampleBuffer getBorder() {
        return this.border;
    }

    /// Sets the border.
    public final void setBorder(SampleBuffer value) {
        this.border = value;
    }


    /// Get the mode.
    public final int getMode() {
        return this.mode;
    }

    /// Sets the mode.
    public final void setMode(int value) {
        this.mode = value;
    }

    /// Gets the weights.
    public final Weights getWeights() {
        return this.weights;
    }

    /// Sets the weights.
    public final void setWeights(Weights value) {
        this.weights = value;
    }


    /// Gets the entry.
    public final Entry getEntry() {
        return this.entry;
    }

    /// Sets the entry.
    public final void setEntry(Entry value) {
        this.entry = value;
    }


    /// Gets the link.
    public final Link getLink() {
        return this.link;
    }

    /// Sets the link.
    public final void setLink(Link value) {
        this.link = value;
    }

}
