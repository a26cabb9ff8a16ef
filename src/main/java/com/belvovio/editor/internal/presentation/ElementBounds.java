/*
 * Holds a mutable rectangle with four optional border elements plus fill and line groups. Position
 * and size start as NaN until set, and the right and bottom edges are computed from them on each
 * call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.FactorElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ElementBounds {
    private float left;
    private float top;
    private float width;
    private float height;
    /**
     * Borders, fill and line start null; no default objects are created.
     */
    private FactorElement leftBorder;
    private FactorElement topBorder;
    private FactorElement rightBorder;
    private FactorElement bottomBorder;
    private ItemGroup fill;
    private ItemGroup line;

    public ElementBounds() {
        // NaN marks a coordinate as not yet set. Because NaN spreads through arithmetic, getRight
        // and getBottom stay NaN until both of their inputs are set.
        this.left = Float.NaN;
        this.top = Float.NaN;
        this.width = Float.NaN;
        this.height = Float.NaN;
    }

    public float getLeft() {
        return this.left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return this.top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Computed on each call, not stored, so changing left or width moves the right edge. For
     * example, left 10 and width 20 give 30.
     */
    public float getRight() {
        return this.left + this.width;
    }

    /**
     * Like getRight: top 5 and height 15 give a bottom edge of 20.
     */
    public float getBottom() {
        return this.top + this.height;
    }

    public FactorElement getLeftBorder() {
        return leftBorder;
    }

    public void setLeftBorder(FactorElement leftBorder) {
        this.leftBorder = leftBorder;
    }

    public FactorElement getTopBorder() {
        return topBorder;
    }

    public void setTopBorder(FactorElement topBorder) {
        this.topBorder = topBorder;
    }

    public FactorElement getRightBorder() {
        return rightBorder;
    }

    public void setRightBorder(FactorElement rightBorder) {
        this.rightBorder = rightBorder;
    }

    public FactorElement getBottomBorder() {
        return bottomBorder;
    }

    public void setBottomBorder(FactorElement bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    public ItemGroup getFill() {
        return fill;
    }

    public void setFill(ItemGroup fill) {
        this.fill = fill;
    }

    public ItemGroup getLine() {
        return line;
    }

    public void setLine(ItemGroup line) {
        this.line = line;
    }
}
