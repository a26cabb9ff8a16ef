package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * The colors of a multicolor gradient and the relative positions (0 to 1) where each color
 * stands, as the gradient brushes interpolate them.
 */
public final class ColorGradient {
    private Color2[] colors;
    private float[] positions;

    /**
     * Starts with one color and one position (an empty color at 0).
     */
    public ColorGradient() {
        this(1);
    }

    /**
     * count colors and positions; the colors start empty, the positions at 0.
     */
    public ColorGradient(int count) {
        colors = new Color2[count];
        for (int i = 0; i < count; i++) {
            colors[i] = new Color2();
        }
        positions = new float[count];
    }

    /**
     * The array itself, not a copy.
     */
    public Color2[] getColors() {
        return colors;
    }

    public void setColors(Color2[] value) {
        colors = value;
    }

    /**
     * The array itself, not a copy.
     */
    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] value) {
        positions = value;
    }
}
