/*
 * Describes a grid by int rows and columns, a float gap and a Properties2 style. The setters
 * accept any value, so zero or negative counts reach callers unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class TableGrid extends LayoutElement {
    private int rows;
    private int columns;
    private float gap;
    private Properties2 style;


    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }

    public final float getGap() {
        return gap;
    }

    /**
     * No check is made, so negative or NaN gaps are kept as given.
     */
    public final void setGap(float value) {
        gap = value;
    }

    public final Properties2 getStyle() {
        return style;
    }

    public final void setStyle(Properties2 value) {
        style = value;
    }
}
