package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

public class GradientStop {
    /**
     * The constructor always overwrites this default, so a stop's color is whatever was passed,
     * including null.
     */
    private DrawingColor color = DrawingColor.Argb00000000;
    private float position;

    /// <summary>
    /// Initializes a new instance of the <see cref = "GradientStop" /> class.
    /// </summary>
    /// <param name="color">The color.</param>
    /// <param name="position">The position.</param>
    public GradientStop(DrawingColor color, float position) {
        // Neither the color nor the position is checked, so any position value is accepted.
        this.color = color;
        this.position = position;
    }

    public DrawingColor getColor() {
        return this.color;
    }

    public void setColor(DrawingColor value) {
        this.color = value;
    }

    public float getPosition() {
        return this.position;
    }

    public void setPosition(float value) {
        this.position = value;
    }
}
