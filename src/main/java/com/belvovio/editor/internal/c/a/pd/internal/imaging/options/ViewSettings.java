package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

/**
 Defines view settings.
 */
public class ViewSettings {
    /**
     * Zoom defaults to 1 on both axes, and the setters apply no range check.
     */
    private int zoomX = 1;

    /**
     Gets the zoom X.

     @return The zoom X.
     */
    public final int getZoomX() {
        return this.zoomX;
    }

    /**
     Sets the zoom X.

     @param value The zoom X.
     */
    public final void setZoomX(int value) {
        this.zoomX = value;
    }

    private int zoomY = 1;

    /**
     Gets the zoom Y.

     @return The zoom Y.
     */
    public final int getZoomY() {
        return this.zoomY;
    }

    /**
     Sets the zoom Y.

     @param value The zoom Y.
     */
    public final void setZoomY(int value) {
        this.zoomY = value;
    }

    /**
     * Rotation defaults to 1, not 0.
     */
    private int rotation = 1;

    /**
     Gets the rotation.

     @return The rotation.
     */
    public final int getRotation() {
        return this.rotation;
    }

    /**
     Sets the rotation.

     @param value The rotation.
     */
    public final void setRotation(int value) {
        this.rotation = value;
    }

    /**
     * Flipping is off by default.
     */
    private boolean flipped = false;

    /**
     Gets a value indicating whether this {@link ViewSettings} is flipped.

     @return \c true if flipped; otherwise, \c false.
     */
    public final boolean isFlipped() {
        return this.flipped;
    }

    /**
     Sets a value indicating whether this {@link ViewSettings} is flipped.

     @param value \c true if flipped; otherwise, \c false.
     */
    public final void setFlipped(boolean value) {
        this.flipped = value;
    }

    /**
     * Scale defaults to 2. As with the other fields, any int is accepted.
     */
    private int scale = 2;

    /**
     Gets the scale.

     @return The scale.
     */
    public final int getScale() {
        return this.scale;
    }

    /**
     Sets the scale.

     @param value The scale.
     */
    public final void setScale(int value) {
        this.scale = value;
    }

}
