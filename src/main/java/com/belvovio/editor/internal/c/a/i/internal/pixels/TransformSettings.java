/*
 * Mutable holder for an affine transform: an x and y translation plus two scale terms and two
 * shear terms. The constructors with no arguments or two arguments leave all four matrix terms at
 * 0.0, not at identity values.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

public class TransformSettings extends SettingsBase {
    /**
     * Protected, and the x and y accessors are not final, so subclasses may read these fields
     * directly or override their accessors, unlike the final accessors of the matrix terms.
     */
    protected double x;
    protected double y;
    private double scaleX;
    private double shearY;
    private double shearX;
    private double scaleY;

    public TransformSettings() {
    }

    public TransformSettings(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Arguments arrive in the order scaleX, shearY, shearX, scaleY, and each is stored in the
     * field of the same name.
     */
    public TransformSettings(double x, double y, double scaleX, double shearY, double shearX, double scaleY) {
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.shearY = shearY;
        this.shearX = shearX;
        this.scaleY = scaleY;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public final double getScaleX() {
        return scaleX;
    }
    public final void setScaleX(double value) {
        scaleX = value;
    }

    public final double getShearY() {
        return shearY;
    }
    public final void setShearY(double value) {
        shearY = value;
    }

    public final double getShearX() {
        return shearX;
    }
    public final void setShearX(double value) {
        shearX = value;
    }

    public final double getScaleY() {
        return scaleY;
    }
    public final void setScaleY(double value) {
        scaleY = value;
    }
}
