/*
 * Holds the mutable drawing state used for rendering: path, brush, pen, font effect, paint,
 * integer style codes, colors, transforms, and clip and view bounds. clone gives a copy with a
 * fresh path, transforms and bounds rectangles, while every other object stays shared. deepClone
 * goes further: it also deep-copies the brush, pen, effect and colors, and it resets the rotation.
 * The style fields are plain ints taken from the constants at the top, and getRenderMode maps the
 * pen style to a mode code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CompositeBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PathConverter;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Defines settings the image is rendered with.
 */
public final class RenderSettings implements DeepCloneable, Cloneable {
    /**
     * Style codes are plain ints compared by value, and some names share a value (SIZE_SMALL and
     * SIZE_MEDIUM are both 6, WORD_SIZE and DWORD_SIZE both 24), so a stored value alone cannot
     * tell such names apart.
     */
    public static final int BRUSH_STYLE_SOLID = 1;
    public static final int BRUSH_STYLE_HATCH = 2;
    public static final int PEN_STYLE_SOLID = 1;
    public static final int PEN_STYLE_DASH = 2;
    public static final int FILL_STYLE_SOLID = 1;
    public static final int FILL_STYLE_PATTERN = 2;
    public static final int LINE_CAP_BUTT = 1;
    public static final int LINE_CAP_ROUND = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int DEFAULT_MODE = MODE_ONE;
    public static final int ZERO_MODE = MODE_NONE;
    public static final int TEXT_ALIGN_LEFT = 2;
    public static final int SIZE_SMALL = 6;
    public static final int SIZE_MEDIUM = 6;
    public static final int FLAG_NONE = 0;
    public static final int BYTE_SIZE = 8;
    public static final int WORD_SIZE = 24;
    public static final int DWORD_SIZE = 24;
    public static final int MAX_SIZE = 256;

    /**
     * Vector object.
     */
    public GeneralPath path = null;
    /**
     * Fill brush.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush brush;
    /**
     * Drawing pen.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CompositeBrush pen;
    /**
     * Render effect.
     */
    public TextFont effect;
    /**
     * Fill style.
     */
    public Paint paint;
    public int fillMode = BRUSH_STYLE_SOLID;
    /**
     * Drawing style.
     */
    public int renderMode = PEN_STYLE_SOLID;
    /**
     * Read back through getStrokeMode; starts at LINE_CAP_BUTT (1).
     */
    public int strokeMode = LINE_CAP_BUTT;
    /**
     * Text align.
     */
    public int textAlign = MODE_NONE;
    /**
     * Rotation angle.
     */
    public int rotation = MODE_NONE;
    /**
     * Curve approximation precision.
     */
    public int precision = 13;
    public int stretch = MODE_NONE;
    public int flags = FLAG_NONE;
    /**
     * Foreground defaults to white and background to black; deepClone rebuilds both from their
     * red, green, blue and alpha components.
     */
    public Color foreground = Color.WHITE;
    public Color background = Color.BLACK;
    /**
     * Transformation matrix.
     */
    public AffineTransform transform;
    /**
     * Transformation matrix.
     */
    public AffineTransform matrix;
    /**
     * Base matrix.
     */
    public AffineTransform baseTransform;
    /**
     * Clip bounds.
     */
    public Rectangle clipBounds;
    /**
     * View clipping region.
     */
    public Rectangle viewBounds;
    public boolean antialias = true;
    /**
     * Clip shape.
     */
    public Shape clipShape;
    /**
     * Bounds shape.
     */
    public Shape boundsShape;
    /**
     * Outline shape.
     */
    public Shape outline;
    /**
     * Miter limit.
     */
    public float miterLimit = 10.0f;


    @Override
    public Object clone() {
        // Object.clone copies every field, primitives included, then cloneMutables swaps in copies
        // of the path, transforms and bounds on the new object only; the catch cannot fire because
        // the class implements Cloneable.
        RenderSettings copy = null;
        try {
            copy = (RenderSettings)super.clone();
            // copy the mutable fields
            copy.cloneMutables();
        } catch (CloneNotSupportedException e) {
            /* it doesn't occur */
        }
        return copy;
    }

    @Override
    public Object deepClone() {
        RenderSettings copy = null;
        try {
            copy = (RenderSettings)super.clone();
            // Each reference field is first shared and then replaced by a copy when non-null, so a
            // null in the source stays null in the copy; the path is copied by converting to
            // GraphicsPath2 and back.
            copy.path = this.path;
            if (this.path != null) {
                GraphicsPath2 graphicsPath = GraphicsPath2.fromShape(this.path);
                copy.path = new GeneralPath(GraphicsPath2.toShape(graphicsPath));
            }
            copy.brush = this.brush;
            if (this.brush != null) {
                copy.brush = (PatternBrush)this.brush.deepClone();
            }
            copy.pen = this.pen;
            if (this.pen != null) {
                copy.pen = (CompositeBrush)this.pen.deepClone();
            }
            copy.effect = this.effect;
            if (this.effect != null) {
                copy.effect = (TextFont)this.effect.deepClone();
            }
            copy.paint = this.paint;
            // Only a Color paint is rebuilt; any other Paint, such as a gradient, stays shared
            // with the source.
            if (this.paint != null && this.paint instanceof Color) {
                copy.paint = new Color(((Color)this.paint).getRed(), ((Color)this.paint).getGreen(),
                        ((Color)this.paint).getBlue(), ((Color)this.paint).getAlpha());
            }
            copy.fillMode = this.fillMode;
            copy.renderMode = this.renderMode;
            copy.strokeMode = this.strokeMode;
            copy.textAlign = this.textAlign;
            // Rotation is not carried over: the deep copy always starts at 0 whatever the source
            // held.
            copy.rotation = 0;
            copy.precision = this.precision;
            copy.stretch = this.stretch;
            copy.flags = this.flags;
            copy.foreground = this.foreground;
            if (this.foreground != null) {
                copy.foreground = new Color(this.foreground.getRed(), this.foreground.getGreen(),
                        this.foreground.getBlue(), this.foreground.getAlpha());
            }
            copy.background = this.background;
            if (this.background != null) {
                copy.background = new Color(this.background.getRed(), this.background.getGreen(),
                        this.background.getBlue(), this.background.getAlpha());
            }
            // The transforms pass through Matrix2 wrap, copy and toAffine to become separate
            // objects, while matrix on the next line keeps the same reference as the source.
            copy.transform =  Matrix2.toAffine(Matrix2.wrap(this.transform).copy());
            copy.matrix = this.matrix;
            copy.baseTransform = Matrix2.toAffine(Matrix2.wrap(this.baseTransform).copy());

            copy.clipBounds = this.clipBounds;
            if (this.clipBounds != null) {
                // Built from location and size, so resizing the copy's bounds leaves the source
                // untouched.
                copy.clipBounds = new Rectangle(this.clipBounds.getLocation(), this.clipBounds.getSize());
            }
            copy.viewBounds = this.viewBounds;
            if (this.viewBounds != null) {
                copy.viewBounds = new Rectangle(this.viewBounds.getLocation(), this.viewBounds.getSize());
            }
            copy.antialias = this.antialias;
            // The three shapes stay shared with the source, and miterLimit keeps the value
            // super.clone already copied.
            copy.clipShape = this.clipShape;
            copy.boundsShape = this.boundsShape;
            copy.outline = this.outline;
        } catch (CloneNotSupportedException e) {
            /* it doesn't occur */
        }
        return copy;
    }

    public int getRenderMode() {
        // Maps the pen style to a mode code: PEN_STYLE_DASH (2) gives MODE_ONE (1); any other
        // value, for example the default PEN_STYLE_SOLID (1), gives MODE_NONE (0).
        if (this.renderMode == PEN_STYLE_DASH) {
            return MODE_ONE;
        }
        return MODE_NONE;
    }

    /**
     * Runs on the new object made by clone, so these assignments replace the copy's references and
     * leave the source's objects alone; brush, pen, effect, paint, matrix and the shapes remain
     * shared.
     */
    private void cloneMutables() {
        if (this.path != null) {
            this.path = (GeneralPath)this.path.clone();
        }
        if (this.transform != null) {
            this.transform = (AffineTransform)this.transform.clone();
        }
        if (this.baseTransform != null) {
            this.baseTransform = (AffineTransform)this.baseTransform.clone();
        }
        if (this.clipBounds != null) {
            this.clipBounds = (Rectangle)this.clipBounds.clone();
        }
        if (this.viewBounds != null) {
            this.viewBounds = (Rectangle)this.viewBounds.clone();
        }
    }

    public void setViewBounds(Rectangle rect) {
        // Stores the caller's rectangle without copying it, so later changes the caller makes to
        // it show up here.
        this.viewBounds = rect;
    }

    /**
     * Sets the view and clip bounds to the same rectangle (the caller's instance, shared by both);
     * a later setClipBounds or setViewBounds gives one of them its own.
     */
    public void setBounds(Rectangle rect) {
        this.viewBounds = rect;
        this.clipBounds = rect;
    }

    public Rectangle getViewBounds() {
        // Returns the live rectangle, not a copy, so mutating it changes these settings directly.
        return this.viewBounds;
    }

    public Rectangle getClipBounds() {
        return this.clipBounds;
    }

    public void setClipBounds(Rectangle rect) {
        this.clipBounds = rect;
    }

    public int getStrokeMode() {
        return this.strokeMode;
    }
}
