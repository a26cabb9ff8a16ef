/*
 * Pure state holder for one mask-blt record: each of its fifteen fields has one getter and one
 * setter, and no method reads or changes any field but its own, so the fields can be set in any
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * EMF mask-blt record (type 78, codecs.ImageRecord): bounds, destination rectangle (flags, left,
 * top, right = x, y, width, height), raster operation (border), source origin (alpha, opacity),
 * source transform (clip), background colour (color), colour usage (offsetY), mask origin
 * (lineStyle, lineCap), the source bitmap (image) and the mask bitmap (mask).
 */
public class ArtifactAnnotation extends ObjectBase {
    /**
     * Null until setBounds; the setter keeps the caller's object rather than a copy.
     */
    private Rectangle2 bounds;
    /**
     * The four int fields from here to right default to zero, like every int field below.
     */
    private int flags;
    private int left;
    private int top;
    private int right;
    /**
     * The raster operation is wrapped in BorderEffect2, whose value is fixed at construction; null
     * until set.
     */
    private BorderEffect2 border;
    private int alpha;
    private int opacity;
    /**
     * This is the geometry6 Matrix2, not the geometry3 one that MatrixHelper works on.
     */
    private Matrix2 clip;
    /**
     * The background colour is kept as a raw 32-bit int, with no ArgbColor2 unpacking.
     */
    private int color;
    private int offsetY;
    private int lineStyle;
    private int lineCap;
    /**
     * Source and mask bitmaps are separate payloads; each is null until its own setter is called.
     */
    private StreamPayload image;
    private StreamPayload mask;

    /**
     * The header goes to ObjectBase's constructor; every field of this class starts at its Java
     * default.
     */
    public ArtifactAnnotation(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        this.left = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        this.top = value;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        this.right = value;
    }

    public BorderEffect2 getBorder() {
        return border;
    }

    public void setBorder(BorderEffect2 value) {
        this.border = value;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int value) {
        this.alpha = value;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int value) {
        this.opacity = value;
    }

    public Matrix2 getClip() {
        return clip;
    }

    public void setClip(Matrix2 value) {
        this.clip = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        this.color = value;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int value) {
        this.offsetY = value;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        this.lineStyle = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int value) {
        this.lineCap = value;
    }

    public StreamPayload getImage() {
        return image;
    }

    public void setImage(StreamPayload value) {
        this.image = value;
    }

    public StreamPayload getMask() {
        return mask;
    }

    public void setMask(StreamPayload value) {
        this.mask = value;
    }
}
