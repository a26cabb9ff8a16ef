/*
 * Holds a mutable set of drawing and layout values as plain properties, with getters and setters
 * and no behaviour of its own. Rectangle2, Color2 and Vector2 values pass through copy() on every
 * get and set. All other object-typed values are stored and returned as the same reference.
 * Primitive fields start at zero or false, and reference fields without an initializer start at
 * null.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.bmp2.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;

/**
 * Declared final, so no subclass can override the accessors. Nothing here checks a value or ties
 * one field to another, so any combination of values is accepted.
 */
public final class LayoutState {
    private int pageNumber;
    /**
     * origin, extent and clipBounds, like margins, padding and borders, start as freshly
     * constructed objects rather than null. Their getters therefore return a copy() result even
     * before any setter has run.
     */
    private Rectangle2 origin = new Rectangle2();
    private Rectangle2 extent = new Rectangle2();
    /**
     * fillPaint through clipPath, and background, have no default and stay null until the matching
     * setter is called. Their setters accept null.
     */
    private Matrix2 fillPaint;
    private Matrix2 strokePaint;
    private Matrix2 shadowPaint;
    private TransformablePaint textStyle;
    private Pen2 lineStyle;
    private LogFont transform;
    private EntryArray clipPath;
    private Color2 margins = new Color2();
    private int rotation;
    private Color2 padding = new Color2();
    private int leftIndent;
    private int topIndent;
    private Vector2 borders = new Vector2();
    private int lineSpacing;
    private ClipRegion background;
    private Rectangle2 clipBounds = new Rectangle2();
    private int borderWidth;
    private int spacingAfter;
    private int spacingBefore;
    /**
     * Kept as a short, so setTabStop only takes values in the short range; an int has to be cast
     * by the caller, which drops its high bits.
     */
    private short tabStop;
    private int gridSize;
    /**
     * Starts false, so the state reads as not visible until setVisible(true) is called.
     */
    private boolean visible;

    public final int getPageNumber() {
        return pageNumber;
    }

    public final void setPageNumber(int value) {
        pageNumber = value;
    }

    public final Rectangle2 getOrigin() {
        // Reads go through copy() here, unlike the Matrix2 and other reference accessors, which
        // hand out the stored object itself.
        return origin.copy();
    }

    public final void setOrigin(Rectangle2 value) {
        // Calling value.copy() means a null argument throws NullPointerException. The
        // reference-typed setters simply store null instead. The same holds for setExtent,
        // setMargins, setPadding, setBorders and setClipBounds.
        origin = value.copy();
    }

    public final Rectangle2 getExtent() {
        return extent.copy();
    }

    public final void setExtent(Rectangle2 value) {
        extent = value.copy();
    }

    public final Matrix2 getFillPaint() {
        // Returns the stored reference itself, so a caller that changes the returned object also
        // changes what later readers of this state see.
        return fillPaint;
    }

    public final void setFillPaint(Matrix2 value) {
        fillPaint = value;
    }

    public final Matrix2 getStrokePaint() {
        return strokePaint;
    }

    public final void setStrokePaint(Matrix2 value) {
        strokePaint = value;
    }

    public final Matrix2 getShadowPaint() {
        return shadowPaint;
    }

    public final void setShadowPaint(Matrix2 value) {
        shadowPaint = value;
    }

    public final TransformablePaint getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(TransformablePaint value) {
        textStyle = value;
    }

    public final Pen2 getLineStyle() {
        return lineStyle;
    }

    public final void setLineStyle(Pen2 value) {
        lineStyle = value;
    }

    public final LogFont getTransform() {
        return transform;
    }

    public final void setTransform(LogFont value) {
        transform = value;
    }

    public final EntryArray getClipPath() {
        return clipPath;
    }

    public final void setClipPath(EntryArray value) {
        clipPath = value;
    }

    public final Color2 getMargins() {
        return margins.copy();
    }

    public final void setMargins(Color2 value) {
        margins = value.copy();
    }

    public final int getRotation() {
        return rotation;
    }

    public final void setRotation(int value) {
        rotation = value;
    }

    public final Color2 getPadding() {
        return padding.copy();
    }

    public final void setPadding(Color2 value) {
        padding = value.copy();
    }

    public final int getLeftIndent() {
        return leftIndent;
    }

    public final void setLeftIndent(int value) {
        leftIndent = value;
    }

    public final int getTopIndent() {
        return topIndent;
    }

    public final void setTopIndent(int value) {
        topIndent = value;
    }

    public final Vector2 getBorders() {
        return borders.copy();
    }

    public final void setBorders(Vector2 value) {
        borders = value.copy();
    }

    public final int getLineSpacing() {
        return lineSpacing;
    }

    public final void setLineSpacing(int value) {
        lineSpacing = value;
    }

    public final ClipRegion getBackground() {
        return background;
    }

    public final void setBackground(ClipRegion value) {
        background = value;
    }

    public final Rectangle2 getClipBounds() {
        return clipBounds.copy();
    }

    public final void setClipBounds(Rectangle2 value) {
        clipBounds = value.copy();
    }

    public final int getBorderWidth() {
        return borderWidth;
    }

    public final void setBorderWidth(int value) {
        borderWidth = value;
    }

    public final int getSpacingAfter() {
        return spacingAfter;
    }

    public final void setSpacingAfter(int value) {
        spacingAfter = value;
    }

    public final int getSpacingBefore() {
        return spacingBefore;
    }

    public final void setSpacingBefore(int value) {
        spacingBefore = value;
    }

    public final short getTabStop() {
        return tabStop;
    }

    public final void setTabStop(short value) {
        tabStop = value;
    }

    public final int getGridSize() {
        return gridSize;
    }

    public final void setGridSize(int value) {
        gridSize = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

}
