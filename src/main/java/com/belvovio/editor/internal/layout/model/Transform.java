package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;

/**
 * Extends Empty with scale, rotation angle, mirroring, column, row and layer counts, a float
 * offset, and two PointF2 values for origin and bounds. The scalar fields use plain accessors,
 * while origin and bounds are created once per instance and handed out as the same objects.
 */
public class Transform extends Empty {

    /**
     * scaleX and scaleY start at 0, because nothing here sets them, so a new Transform has zero
     * scale until it is configured.
     */
    private float scaleX;

    private float scaleY;

    private float angle;

    /**
     * Defaults to false.
     */
    private boolean mirrored;

    /**
     * columns, rows and layers are separate ints with no check that they are positive.
     */
    private int columns;

    private int rows;

    private int layers;

    /**
     * Created with the instance and never reassigned, so getOrigin never returns null.
     */
    private PointF2 origin = new PointF2();

    /**
     * Like origin, this is allocated once and has no setter.
     */
    private PointF2 bounds = new PointF2();

    private float offsetX;

    private float offsetY;

    public final float getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(float value) {
        this.scaleX = value;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(float value) {
        this.scaleY = value;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public final void setMirrored(boolean value) {
        this.mirrored = value;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final void setColumns(int value) {
        this.columns = value;
    }

    public final int getRows() {
        return this.rows;
    }

    public final void setRows(int value) {
        this.rows = value;
    }

    public final int getLayers() {
        return this.layers;
    }

    public final void setLayers(int value) {
        this.layers = value;
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    /**
     * Returns the held object itself, not a copy.
     */
    public final PointF2 getOrigin() {
        return this.origin;
    }

    public final void copyOriginTo(PointF2 destination) {
        destination.copyTo(this.origin);
    }

    /**
     * Returns the held object itself, not a copy.
     */
    public final PointF2 getBounds() {
        return this.bounds;
    }

    public final void copyBoundsTo(PointF2 destination) {
        destination.copyTo(this.bounds);
    }
}
