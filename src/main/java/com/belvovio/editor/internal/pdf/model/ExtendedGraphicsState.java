/*
 * Mutable state record holding rotation, zoom and flag ints, a PointF2 transform, a dash array, a
 * shading value and an ActionSettings clip path. Only the transform differs from plain field
 * access: its instance is created once and kept for the object's life.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class ExtendedGraphicsState extends ObjectBase {
    private int rotation;
    private int zoom;
    private int flags;
    private final PointF2 transform = new PointF2();
    private int[] dashArray;
    private ValueBase shading;
    private ActionSettings clipPath;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int value) {
        rotation = value;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int value) {
        zoom = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public PointF2 getTransform() {
        return transform;
    }

    public void setTransform(PointF2 value) {
        // Calls CloneTo on the argument with the final field as its target instead of replacing
        // the field, so getTransform always hands back the same instance; a null argument throws
        // NullPointerException.
        value.CloneTo(transform);
    }

    public int[] getDashArray() {
        return dashArray;
    }

    public void setDashArray(int[] value) {
        dashArray = value;
    }

    public ValueBase getShading() {
        return shading;
    }

    public void setShading(ValueBase value) {
        shading = value;
    }

    public ActionSettings getClipPath() {
        return clipPath;
    }

    public void setClipPath(ActionSettings value) {
        clipPath = value;
    }
}
