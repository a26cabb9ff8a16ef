/*
 * Holds one level of EMF drawing state as public fields that callers read and write directly:
 * path, brush, pen, shadow, fill paint, integer modes, colors, transforms, viewport, window bounds
 * and shapes. clone returns a copy that owns its own path, world and device transforms, viewport
 * and bounds but shares every other object. deepClone also copies the brush, pen, shadow, a Color
 * fill and both colors, and it resets flags. getFillRule turns the stored fillMode into a 0 or 1
 * rule value.
 */
package com.belvovio.editor.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.internal.bmp.PaintOperation;
import com.belvovio.editor.internal.c.a.s.internal.bmp.PenStyle;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.metafile.records7.TextFont;
import com.belvovio.editor.internal.c.a.s.internal.variant.ShapeUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Generic EMF state type
 */
public final class RenderState implements DeepCloneable, Cloneable {
    public GeneralPath path = null;

    public PenStyle brush;

    public PaintOperation pen;

    public TextFont shadow;

    public Paint fillPaint;

    /**
     * These integer codes are stored as given; fillMode is the only one this class interprets, in
     * getFillRule.
     */
    public int lineJoin = 1;

    public int fillMode = 1;

    public int alignment = 1;

    public int stretch = 0;

    public int flags = 0;

    public int textSize = 13;

    public int dashStyle = 0;

    public int clipMode = 0;

    public Color backgroundColor = Color.WHITE;

    public Color foregroundColor = Color.BLACK;

    public AffineTransform worldTransform;

    public AffineTransform pageTransform;

    public AffineTransform deviceTransform;

    public java.awt.Rectangle viewport;

    public java.awt.Rectangle bounds;

    public boolean antialias = true;

    public Shape clipShape;

    public Shape fillShape;

    public Shape outlineShape;

    public float miterLimit = 10;

    /** Arc drawing direction: 1 counterclockwise (the default), 2 clockwise. */
    public int arcDirection = 1;

    /** Brush origin set by GraphicsRenderer.setOffset; texture patterns are anchored at it. */
    public int originX;

    public int originY;

    @Override
    public Object clone() {
        RenderState x = null;
        try {
            // super.clone copies every field as it is; cloneGeometry then swaps in copies of the
            // mutable geometry objects, so changes to them in the copy do not reach this state.
            x = (RenderState) super.clone();
            x.cloneGeometry();
        } catch (CloneNotSupportedException e) {
        }

        // Null is returned only if super.clone throws, which Object.clone does not do for a class
        // that implements Cloneable.
        return x;
    }

    @Override
    public Object deepClone() {
        RenderState x = null;
        try {
            x = (RenderState) super.clone();
            x.path = this.path;
            if (this.path != null) {
                // The path is rebuilt by converting it through GraphicsPath2 and back rather than
                // by GeneralPath.clone.
                GraphicsPath2 result = ShapeUtils.toGraphicsPath(this.path);
                x.path = new GeneralPath(GraphicsPath2.toShape(result));
            }

            x.brush = this.brush;
            if (this.brush != null) {
                x.brush = (PenStyle) this.brush.deepClone();
            }

            x.pen = this.pen;
            if (this.pen != null) {
                x.pen = (PaintOperation) this.pen.deepClone();
            }

            x.shadow = this.shadow;
            if (this.shadow != null) {
                x.shadow = (TextFont) this.shadow.deepClone();
            }

            x.fillPaint = this.fillPaint;
            // Only a Color fill is copied; any other Paint is shared with the copy.
            if (this.fillPaint != null && this.fillPaint instanceof Color) {
                x.fillPaint = new Color(((Color) this.fillPaint).getRed(), ((Color) this.fillPaint).getGreen(), ((Color) this.fillPaint).getBlue(), ((Color) this.fillPaint).getAlpha());
            }

            x.lineJoin = this.lineJoin;
            x.fillMode = this.fillMode;
            x.alignment = this.alignment;
            x.stretch = this.stretch;
            // flags is not carried over: the deep copy always starts with 0, while clone keeps the
            // value.
            x.flags = 0;
            x.textSize = this.textSize;
            x.dashStyle = this.dashStyle;
            x.clipMode = this.clipMode;

            x.backgroundColor = this.backgroundColor;
            if (this.backgroundColor != null) {
                x.backgroundColor = new Color(this.backgroundColor.getRed(), this.backgroundColor.getGreen(), this.backgroundColor.getBlue(), this.backgroundColor.getAlpha());
            }

            x.foregroundColor = this.foregroundColor;
            if (this.foregroundColor != null) {
                x.foregroundColor = new Color(this.foregroundColor.getRed(), this.foregroundColor.getGreen(), this.foregroundColor.getBlue(), this.foregroundColor.getAlpha());
            }

            // Both transforms are copied through Matrix2 wrap, copy and unwrap; pageTransform on
            // the next line stays shared.
            x.worldTransform = Matrix2.unwrap(Matrix2.wrap(this.worldTransform).copy());
            x.pageTransform = this.pageTransform;
            x.deviceTransform = Matrix2.unwrap(Matrix2.wrap(this.deviceTransform).copy());

            x.viewport = this.viewport;
            if (this.viewport != null) {
                x.viewport = new java.awt.Rectangle(this.viewport.getLocation(), this.viewport.getSize());
            }

            x.bounds = this.bounds;
            if (this.bounds != null) {
                x.bounds = new java.awt.Rectangle(this.bounds.getLocation(), this.bounds.getSize());
            }

            // Fields not set in this method, such as miterLimit, arcDirection and the origin, keep
            // the values super.clone copied.
            x.antialias = this.antialias;
            // The three shapes are shared with the copy; only the references are copied.
            x.clipShape = this.clipShape;
            x.fillShape = this.fillShape;
            x.outlineShape = this.outlineShape;

        } catch (CloneNotSupportedException e) {
        }

        return x;
    }

    public int getFillRule() {
        // With fillMode 2 this returns 1; with the default 1 or any other value it returns 0.
        return this.fillMode == 2 ? 1 : 0;
    }

    /**
     * Used only by clone; pageTransform, the paints and the shapes are left shared.
     */
    private void cloneGeometry() {
        if (this.path != null) {
            this.path = (GeneralPath) this.path.clone();
        }

        if (this.worldTransform != null) {
            this.worldTransform = (AffineTransform) this.worldTransform.clone();
        }

        if (this.deviceTransform != null) {
            this.deviceTransform = (AffineTransform) this.deviceTransform.clone();
        }

        if (this.viewport != null) {
            this.viewport = (java.awt.Rectangle) this.viewport.clone();
        }

        if (this.bounds != null) {
            this.bounds = (java.awt.Rectangle) this.bounds.clone();
        }
    }

    /**
     * Stores the rectangle itself, so later changes the caller makes to it show through.
     */
    public void setBounds(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }

    public java.awt.Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Sets both the window bounds and the viewport to the given rectangle (the same object).
     */
    public void setClip(java.awt.Rectangle rect) {
        this.viewport = rect;
        this.bounds = rect;
    }

    public void setViewport(java.awt.Rectangle viewport) {
        // Unlike setClip, this leaves bounds as it is.
        this.viewport = viewport;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public int getArcDirection() {
        return this.arcDirection;
    }
}
