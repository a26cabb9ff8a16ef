/*
 * Holds the settings that every fill pattern shares: type, origin, angle, spacing, pattern color
 * and the clip, stroke, fill and rotate flags. Converting these into a PCL pattern color is left
 * to subclasses through toPclPattern. copyTo hands these settings to another pattern, cloning the
 * origin and the pattern color so later edits to one pattern don't reach the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

import java.awt.geom.Point2D;

public abstract class PatternBase {
    protected FillPattern type;
    /**
     * Each instance gets its own origin point at (0, 0).
     */
    protected Point2D.Float origin = new Point2D.Float(0, 0);
    protected float angle;
    protected float spacing = .1f;
    protected RgbColor pattern;
    protected boolean clipped = false;
    protected boolean stroked = false;
    /**
     * filled and rotated start as false because they are not initialized.
     */
    protected boolean filled;
    protected boolean rotated;

    public PatternBase(FillPattern type) {
        this.type = type;
    }
    
    public abstract RgbColor toPclPattern();

    public FillPattern getType() {
        return type;
    }

    public void setType(FillPattern value) {
        type = value;
    }

    public Point2D.Float getOrigin() {
        return origin;
    }

    /**
     * Stores the given point itself, so the caller and this pattern share it until copyTo clones
     * it.
     */
    public void setOrigin(Point2D.Float origin) {
        this.origin = origin;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public RgbColor getPattern() {
        return pattern;
    }

    /**
     * Stored by reference. Only copyTo clones it.
     */
    public void setPattern(RgbColor pattern) {
        this.pattern = pattern;
    }

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public boolean isStroked() {
        return stroked;
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Leaves the target's clipped and stroked flags as they are. RasterPattern.copyTo sets clipped
     * on its own.
     */
    public void copyTo(PatternBase val) {
        val.type = type;
        val.origin = (Point2D.Float) origin.clone();
        val.angle = angle;
        val.spacing = spacing;
        // A null pattern color stays null; any other is cloned.
        val.pattern = pattern == null ? null : (RgbColor) pattern.clone();
        val.filled = filled;
        val.rotated = rotated;
    }
}
