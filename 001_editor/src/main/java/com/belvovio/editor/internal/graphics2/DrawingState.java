/*
 * Holds the mutable settings of one drawing context (path, pen, brush, paint, colors, text
 * settings, transforms, bounds and shapes) as public fields that callers read and write directly.
 * Its two copy methods share different things: clone duplicates only the path, the two transforms
 * and the two rectangles, while deepClone also deep-copies the brush, pen and clip objects and
 * rebuilds the colors. Both leave the three shapes and baseTransform shared.
 */
package com.belvovio.editor.internal.graphics2;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.fonts.model.TextStyle;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.graphics.style.Brush2;
import com.belvovio.editor.internal.graphics.style.Pen2;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Mutable drawing state: path, pen and brush, colors, transforms, bounds and shapes used while rendering.
 */
public final class DrawingState implements DeepCloneable, Cloneable {

    /**
     * Starts null, and both copy methods check for null before duplicating it.
     */
    public GeneralPath path = null;
    public Pen2 clip;
    public Brush2 brush;
    public TextStyle pen;
    public Paint paint;
    public int strokeCap = 1;
    public int fillMode = 1;
    public int blendMode = 1;
    public int textAlign = 0;
    public int textVerticalAlign = 0;
    public int fontSize = 13;
    public int fontStyle = 0;
    public int textRotation = 0;
    public Color background = Color.WHITE;
    public Color foreground = Color.BLACK;
    public AffineTransform transform;
    public AffineTransform baseTransform;
    public AffineTransform worldTransform;
    public Rectangle clipBounds;
    public Rectangle bounds;
    public boolean visible = true;
    public Shape clipShape;
    public Shape pathShape;
    public Shape outlineShape;
    public float miterLimit = 10.0F;
    public int brushOriginX;
    public int brushOriginY;
    public int arcDirection = 1;

    /**
     * Object.clone makes a shallow copy, then cloneMutables swaps the path, transform,
     * worldTransform and both rectangles for clones, so later edits to them don't reach this
     * state; brush, pen, clip, paint and the shapes stay shared. Because the class implements
     * Cloneable, Object.clone does not throw here.
     */
    @Override
    public Object clone() {
        DrawingState copy = null;
        try {
            copy = (DrawingState) super.clone();
            copy.cloneMutables();
        } catch (CloneNotSupportedException e) {
            // nothing to do here
        }
        return copy;
    }

    @Override
    public Object deepClone() {
        DrawingState copy = null;
        try {
            copy = (DrawingState) super.clone();

            // Each reference field is first shared and then replaced by a copy only when non-null,
            // so null fields stay null in the copy.
            copy.path = this.path;
            if (this.path != null) {
                // The path is copied by converting it to a GraphicsPath2 and back into a new
                // GeneralPath, not by GeneralPath.clone.
                GraphicsPath2 graphicsPath2 = GraphicsPath2.fromShape(this.path);
                copy.path = new GeneralPath(GraphicsPath2.toShape(graphicsPath2));
            }

            copy.clip = this.clip;
            if (this.clip != null) {
                copy.clip = (Pen2) this.clip.deepClone();
            }

            copy.brush = this.brush;
            if (this.brush != null) {
                copy.brush = (Brush2) this.brush.deepClone();
            }

            copy.pen = this.pen;
            if (this.pen != null) {
                copy.pen = (TextStyle) this.pen.deepClone();
            }

            copy.paint = this.paint;
            // Only a Color paint is rebuilt from its red, green, blue and alpha; any other kind of
            // Paint stays shared with this state.
            if (paint != null && paint instanceof Color) {
                copy.paint = new Color(((Color) paint).getRed(),
                    ((Color) paint).getGreen(),
                    ((Color) paint).getBlue(),
                    ((Color) paint).getAlpha());
            }

            copy.strokeCap = this.strokeCap;
            copy.fillMode = this.fillMode;
            copy.blendMode = this.blendMode;
            copy.textAlign = this.textAlign;
            copy.textVerticalAlign = 0;
            copy.fontSize = this.fontSize;
            copy.fontStyle = this.fontStyle;
            copy.textRotation = this.textRotation;
            copy.background = this.background;
            if (background != null) {
                copy.background = new Color(this.background.getRed(),
                    this.background.getGreen(),
                    this.background.getBlue(),
                    this.background.getAlpha());
            }
            copy.foreground = this.foreground;
            if (foreground != null) {
                copy.foreground = new Color(this.foreground.getRed(),
                    this.foreground.getGreen(),
                    this.foreground.getBlue(),
                    this.foreground.getAlpha());
            }

            // transform and worldTransform are copied through Matrix2 and turned back into
            // AffineTransform, whereas baseTransform is shared.
            copy.transform = Matrix2.toAffine(Matrix2.wrap(this.transform).copy());
            copy.baseTransform = this.baseTransform;
            copy.worldTransform = Matrix2.toAffine(Matrix2.wrap(this.worldTransform).copy());
            copy.clipBounds = this.clipBounds;
            if (clipBounds != null) {
                // New rectangles built from location and size, so resizing the copy's bounds
                // leaves this state's bounds untouched.
                copy.clipBounds = new Rectangle(
                    this.clipBounds.getLocation(),
                    this.clipBounds.getSize());
            }
            copy.bounds = this.bounds;
            if (bounds != null) {
                copy.bounds = new Rectangle(
                    this.bounds.getLocation(),
                    this.bounds.getSize());
            }
            copy.visible = this.visible;

            // The three shapes are shared, not copied.
            copy.clipShape = this.clipShape;
            copy.pathShape = this.pathShape;
            copy.outlineShape = this.outlineShape;

        } catch (CloneNotSupportedException e) {
            // nothing to do here
        }
        return copy;
    }

    /**
     * Maps fillMode 2 to index 1 and every other value to 0, so the default fillMode of 1 gives 0.
     */
    public int getFillModeIndex() {
        return this.fillMode == 2 ? 1 : 0;
    }

    /**
     * Runs only on a fresh super.clone result and replaces each non-null shared reference with its
     * own clone; null fields are skipped.
     */
    private void cloneMutables() {
        if (this.path != null) {
            this.path = (GeneralPath)this.path.clone();
        }
        if (this.transform != null) {
            this.transform = (AffineTransform) this.transform.clone();
        }
        if (this.worldTransform != null) {
            this.worldTransform = (AffineTransform) this.worldTransform.clone();
        }
        if (this.clipBounds != null) {
            this.clipBounds = (Rectangle) this.clipBounds.clone();
        }
        if (this.bounds != null) {
            this.bounds = (Rectangle) this.bounds.clone();
        }
    }

    /**
     * Keeps the caller's rectangle itself, so later changes the caller makes to it show up here.
     */
    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    /**
     * Returns the live rectangle, not a copy, so changing it changes this state.
     */
    public Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Keeps the given reference, as setBounds does.
     */
    public void setClipBounds(Rectangle bounds) {
    this.clipBounds = bounds;
    }

    public int getArcDirection() {
        return this.arcDirection;
    }

    public int getBlendMode() {
    return this.blendMode;
    }
}
