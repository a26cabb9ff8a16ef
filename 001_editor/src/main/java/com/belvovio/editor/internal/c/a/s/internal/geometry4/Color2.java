package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 * A colour of the 3D renderer: red, green, blue and alpha as floats in 0..1 (x, y, z and w of a 4-vector).
 */
public class Color2 {
    private float red;
    private float green;
    private float blue;
    private float alpha;

    public Color2() {
    }

    public Color2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public final float getX() {
        return red;
    }

    public final float getY() {
        return green;
    }

    public final float getZ() {
        return blue;
    }

    public final float getW() {
        return alpha;
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setRed(float value) {
        red = value;
    }

    public final void setGreen(float value) {
        green = value;
    }

    public final void setBlue(float value) {
        blue = value;
    }

    public final void setAlpha(float value) {
        alpha = value;
    }

    /**
     * Copies this colour into dest.
     */
    public final void copyTo(Color2 dest) {
        dest.red = red;
        dest.green = green;
        dest.blue = blue;
        dest.alpha = alpha;
    }

    public final Color2 clone2() {
        return new Color2(red, green, blue, alpha);
    }

    /**
     * A copy with every component limited to 0..1.
     */
    public final Color2 clamp() {
        return new Color2(GeometryUtils.saturate(red), GeometryUtils.saturate(green), GeometryUtils.saturate(blue),
                GeometryUtils.saturate(alpha));
    }

    /**
     * Adds v to red, green and blue; alpha is kept.
     */
    public static Color2 add(Color2 c, Vector3 v) {
        return new Color2(c.red + v.getX(), c.green + v.getY(), c.blue + v.getZ(), c.alpha);
    }

    /**
     * Multiplies red, green and blue by v; alpha is kept.
     */
    public static Color2 multiply(Color2 c, Vector3 v) {
        return new Color2(c.red * v.getX(), c.green * v.getY(), c.blue * v.getZ(), c.alpha);
    }
}
