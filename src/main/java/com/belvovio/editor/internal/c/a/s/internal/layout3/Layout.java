package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/// <summary> The struct contains the layout parameters.</summary>
public class Layout extends EmptyElement {
    /**
     * Position, grid and spacing values are stored as given with no checks between them, so right
     * may be less than left.
     */
    private float left;
    private float top;
    private float right;

    private boolean visible;
    private int order;
    private int columns;
    private int rows;
    private float spacing;
    private float padding;

    /**
     * These are owned point instances that copyMatrixA and copyMatrixB fill by copying. They are
     * never reassigned, so they are never null and never alias a caller's object.
     */
    private PointF2 matrixA = new PointF2();
    private PointF2 matrixB = new PointF2();

    /// <summary> Gets the left position</summary>
    public final float getLeft() {
        return left;
    }

    /// <summary> Posts the left position</summary>
    public final void setLeft(float value) {
        left = value;
    }

    /// <summary> Gets the top position</summary>
    public final float getTop() {
        return top;
    }

    /// <summary> Posts the top position</summary>
    public final void setTop(float value) {
        top = value;
    }

    /// <summary> Gets the right position.</summary>
    public final float getRight() {
        return right;
    }

    /// <summary> Posts the right position.</summary>
    public final void setRight(float value) {
        right = value;
    }

    /// <summary> Gets a value indicating whether this object is visible.</summary>
    public final boolean isVisible() {
        return visible;
    }

    /// <summary> Sets a value indicating whether this object is visible.</summary>
    public final void setVisible(boolean value) {
        visible = value;
    }

    /// <summary> Gets the order.</summary>
    public final int getOrder() {
        return order;
    }

    /// <summary> Post the order.</summary>
    public final void setOrder(int value) {
        order = value;
    }

    /// <summary> Gets the columns.</summary>
    public final int getColumns() {
        return columns;
    }

    /// <summary> Posts the columns.</summary>
    public final void setColumns(int value) {
        // Columns and rows are not checked against each other or for zero.
        columns = value;
    }

    /// <summary> Gets the rows.</summary>
    public final int getRows() {
        return rows;
    }

    /// <summary> Posts the rows.</summary>
    public final void setRows(int value) {
        rows = value;
    }

    /// <summary> Posts the spacing.</summary>
    public final void setSpacing(float value) {
        this.spacing = value;
    }

    /// <summary> Gets the padding.</summary>
    public final float getPadding() {
        return padding;
    }

    /// <summary> Posts the padding.</summary>
    public final void setPadding(float value) {
        padding = value;
    }

    /// <summary> Copies the value into matrix A.</summary>
    public final void copyMatrixA(PointF2 value) {
        // The value must not be null, and later changes to it do not reach this layout.
        value.copyTo(matrixA);
    }

    /// <summary> Copies the value into matrix B</summary>
    public final void copyMatrixB(PointF2 value) {
        value.copyTo(matrixB);
    }
}
