/*
 * Holds one set of gridline settings, with an interval count and its own color and pattern, a
 * normal color and pattern, and a type. Colors are stored as DrawingColor and exposed as AWT
 * colors through conversions on each get and set. The type lets Gridline.findByTypeOrDefinition
 * match a settings entry to a requested gridline type. That method then builds a Gridline from the
 * normal color, normal pattern, type and interval, so the interval color and interval pattern stay
 * unused on that path.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a set of gridline settings.
 */
public class Gridlines {
    /**
     * Always within 0 to 99, because setInterval is the only place that writes this field.
     */
    private int interval;
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor intervalColorValue = new com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor();
    private int intervalPattern;
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor normalColorValue = new com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor();
    private int normalPattern;
    private int type;

    /**
     * Gets the interval value.
     */
    public final int getInterval() {
        return this.interval;
    }

    /**
     * Sets the interval value; values outside 0 to 99 are stored as 0.
     */
    public final void setInterval(int value) {
        // Out-of-range input is reset to 0 rather than clamped to the nearest bound, so 150 and -3
        // both store 0 while 42 stores 42.
        if (value < 0 || value > 99) {
            this.interval = 0;
        } else {
            this.interval = value;
        }
    }

    /**
     * Gets the interval color.
     */
    public final java.awt.Color getIntervalColor() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.toAwtColor(this.getIntervalColorValue());
    }

    /**
     * Sets the interval color.
     */
    public final void setIntervalColor(java.awt.Color value) {
        this.setIntervalColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.fromAwtColor(value));
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor getIntervalColorValue() {
        return intervalColorValue.copy();
    }

    void setIntervalColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor value) {
        intervalColorValue = value.copy();
    }

    /**
     * Gets the interval pattern.
     */
    public final int getIntervalPattern() {
        return this.intervalPattern;
    }

    /**
     * Sets the interval pattern.
     */
    public final void setIntervalPattern(int value) {
        this.intervalPattern = value;
    }

    /**
     * Gets the normal color.
     */
    public final java.awt.Color getNormalColor() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.toAwtColor(this.getNormalColorValue());
    }

    /**
     * Sets the normal color.
     */
    public final void setNormalColor(java.awt.Color value) {
        this.setNormalColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.fromAwtColor(value));
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor getNormalColorValue() {
        return normalColorValue.copy();
    }

    void setNormalColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor value) {
        normalColorValue = value.copy();
    }

    /**
     * Gets the normal pattern.
     */
    public final int getNormalPattern() {
        return this.normalPattern;
    }

    /**
     * Sets the normal pattern.
     */
    public final void setNormalPattern(int value) {
        this.normalPattern = value;
    }

    /**
     * Gets the type.
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Sets the type.
     */
    public final void setType(int value) {
        this.type = value;
    }
}
