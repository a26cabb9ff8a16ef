/*
 * Holds the mutable drawing state of a graphics pipeline: the current path and whether it has
 * ended, brush, pen, texture and paint, integer modes, colors, transforms, clip and view
 * rectangles, and several shapes. The two copy methods differ in depth. clone duplicates only the
 * path, the two non-base transforms and the two rectangles. deepClone also gives the copy its own
 * brush, pen, texture, Color paint and colors, and rebuilds the path. Callers read and write the
 * fields directly, with a few accessors beside them.
 */
package com.belvovio.editor.internal.c.a.i.internal.render3;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.bmp.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.graphics.CachedFont;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * State of the graphics pipeline.
 */
public final class DrawingState implements DeepCloneable, Cloneable {

    public static final int BRUSH_SOLID = 1;

    public static final int BRUSH_HATCH = 2;

    public static final int CAP_BUTT = 1;

    public static final int CAP_ROUND = 2;

    public static final int JOIN_MITER = 1;

    public static final int JOIN_ROUND = 2;

    public static final int ALIGN_CENTER = 1;

    public static final int ALIGN_INSIDE = 2;

    /**
     * MODE_NONE, ZERO_OFFSET and ORIGIN are all 0, and MODE_ONE and MODE_FILL are both 1, so a
     * field compared against these constants cannot tell the equal-valued names apart.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_FILL = 1;

    public static final int ZERO_OFFSET = 0;

    public static final int MODE_TWO = 2;

    public static final int SIZE_SIX = 6;

    public static final int SIZE_SIX_B = 6;

    public static final int ORIGIN = 0;

    public static final int SIZE_EIGHT = 8;

    public static final int SIZE_TWENTY_FOUR = 24;

    public static final int SIZE_TWENTY_FOUR_B = 24;

    public static final int DEFAULT_LIMIT = 256;

    //-----------------------------------------------------------------------
    //   Path state
    //-----------------------------------------------------------------------

    public GeneralPath path = null;
    /**
     * Set by EndPath: the path stays for the path operations (fill, stroke, clip), but drawing no
     * longer adds to it.
     */
    public boolean pathEnded;

    //-----------------------------------------------------------------------
    //   Filling members
    //-----------------------------------------------------------------------
    public DashPatterns brush;

    public FillStyle pen;

    public CachedFont fillTexture;

    public Paint fillPaint;

    //-----------------------------------------------------------------------
    //   Modes, flags and states
    //-----------------------------------------------------------------------

    public int strokeCap = CAP_BUTT;

    /**
     * getFillModeIndex maps only MODE_TWO to 1, so this default of MODE_FILL (1) gives index 0.
     */
    public int fillMode = MODE_FILL;

    /** Arc direction: 1 counterclockwise, 2 clockwise. */
    public int arcDirection = 1;

    public int compositeMode = MODE_ONE;

    public int clipMode = ZERO_OFFSET;

    public int flags = ZERO_OFFSET;

    public int defaultSize = 13;

    public int outlineMode = ZERO_OFFSET;

    public int savedDepth = ZERO_OFFSET;

    //-----------------------------------------------------------------------
    //   State
    //-----------------------------------------------------------------------
    public Color background = Color.WHITE;

    public Color foreground = Color.BLACK;

    public AffineTransform transform;

    public AffineTransform baseTransform;

    public AffineTransform patternTransform;

    public Rectangle clipBounds;

    public Rectangle viewBounds;

    public boolean antialiased = true;

    public Shape clipShape;

    public Shape outline;

    public Shape hitArea;

    public float fontSize = 10;

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        // Object.clone cannot throw here because the class implements Cloneable, so the catch is
        // never entered and the result is not null.
        DrawingState that = null;
        try {
            that = (DrawingState) super.clone();
            // This runs on the copy, so only the copy's references are replaced. Fields it does
            // not handle (brush, pen, fillTexture, fillPaint, colors, baseTransform and the
            // shapes) stay shared with this instance.
            that.cloneMutableFields();
        } catch (CloneNotSupportedException e) {
        }
        return that;
    }

    @Override
    public Object deepClone() {
        DrawingState that = null;
        try {
            // Starts from a field-by-field copy, so any field not reassigned below, such as
            // arcDirection and pathEnded, keeps this instance's value.
            that = (DrawingState) super.clone();
            that.path = path;
            if (path != null) {
                // The path is rebuilt through GraphicsPath2 rather than cloned, which gives the
                // copy a new GeneralPath built from the converted shape.
                GraphicsPath2 bezier = GraphicsPath2.fromShape(path);
                that.path = new GeneralPath(GraphicsPath2.toShape(bezier));
            }
            that.brush = brush;
            if (brush != null) {
                that.brush = (DashPatterns) brush.deepClone();
            }
            that.pen = pen;
            if (pen != null) {
                that.pen = (FillStyle) pen.deepClone();
            }
            that.fillTexture = fillTexture;
            if (fillTexture != null) {
                that.fillTexture = (CachedFont) fillTexture.deepClone();
            }
            that.fillPaint = fillPaint;
            if (fillPaint != null) {
                // Only a Color paint is copied, by its red, green, blue and alpha; any other Paint
                // stays shared with this instance.
                if (fillPaint instanceof Color) {
                    that.fillPaint = new Color(((Color) fillPaint).getRed(),
                            ((Color) fillPaint).getGreen(),
                            ((Color) fillPaint).getBlue(),
                            ((Color) fillPaint).getAlpha());
                }
            }
            that.strokeCap = strokeCap;
            that.fillMode = fillMode;
            that.compositeMode = compositeMode;
            that.clipMode = clipMode;
            // Unlike clone, the deep copy starts with flags at 0 instead of this instance's value.
            that.flags = 0;
            that.defaultSize = defaultSize;
            that.outlineMode = outlineMode;
            that.savedDepth = savedDepth;
            that.background = background;
            if (background != null) {
                that.background = new Color(background.getRed(),
                        background.getGreen(),
                        background.getBlue(),
                        background.getAlpha());
            }
            that.foreground = foreground;
            if (foreground != null) {
                that.foreground = new Color(foreground.getRed(),
                        foreground.getGreen(),
                        foreground.getBlue(),
                        foreground.getAlpha());
            }
            // Both transforms pass through Matrix.wrap and clone3 with no null check, while
            // baseTransform on the next line stays shared.
            that.transform = Matrix.unwrap(Matrix.wrap(transform).clone3());
            that.baseTransform = baseTransform;
            that.patternTransform = Matrix.unwrap(Matrix.wrap(patternTransform).clone3());
            that.clipBounds = clipBounds;
            if (clipBounds != null) {
                that.clipBounds = new Rectangle(clipBounds.getLocation(),
                        clipBounds.getSize());
            }
            that.viewBounds = viewBounds;
            if (viewBounds != null) {
                that.viewBounds = new Rectangle(viewBounds.getLocation(),
                        viewBounds.getSize());
            }
            that.antialiased = antialiased;
            // clipShape, outline and hitArea are shared with the copy, so they should be replaced
            // rather than changed in place.
            that.clipShape = clipShape;
            that.outline = outline;
            that.hitArea = hitArea;
        } catch (CloneNotSupportedException e) {
        }
        return that;
    }

    public int getArcDirection() {
        return arcDirection;
    }

    /**
     * Returns 1 only when fillMode equals MODE_TWO and 0 otherwise; for example, the default
     * MODE_FILL of 1 gives 0.
     */
    public int getFillModeIndex() {
        return (fillMode == MODE_TWO) ? 1 : ZERO_OFFSET;
    }

    /// <summary>Clones mutable members.</summary>
    private void cloneMutableFields() {
        // A null reference stays null. Each non-null one is replaced by its own clone, so the copy
        // can change it without touching the original.
        if (this.path != null) {
            this.path = (GeneralPath) this.path.clone();
        }
        if (this.transform != null) {
            this.transform = (AffineTransform) this.transform.clone();
        }
        if (this.patternTransform != null) {
            this.patternTransform = (AffineTransform) this.patternTransform.clone();
        }
        if (this.clipBounds != null) {
            this.clipBounds = (Rectangle) this.clipBounds.clone();
        }
        if (this.viewBounds != null) {
            this.viewBounds = (Rectangle) this.viewBounds.clone();
        }
    }

    /**
     * Stores the given rectangle itself, not a copy, so later changes made by the caller show up
     * in this state.
     */
    public void setViewBounds(Rectangle value) {
        this.viewBounds = value;
    }

    public Rectangle getViewBounds() {
        return this.viewBounds;
    }

    /**
     * Returns the stored rectangle, so a caller that changes it changes this state.
     */
    public Rectangle getClipBounds() {
        return this.clipBounds;
    }

    public void setClipBounds(Rectangle value) {
        this.clipBounds = value;
    }

    public int getCompositeMode() {
        return compositeMode;
    }
}
