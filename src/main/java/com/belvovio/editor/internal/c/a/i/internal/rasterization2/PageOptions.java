package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

/**
 * Represents page options.
 */
public class PageOptions {
    private int rows;
    private int columns;
    private int depth;
    private int spacing;
    private boolean singlePage;

    /**
     * Instantiates a new instance of the {@link PageOptions} class.
     */
    public PageOptions() {
        // Defaults give a 1 by 1 grid with depth 1, spacing 2 and singlePage off.
        rows = 1;
        columns = 1;
        depth = 1;
        spacing = 2;
        singlePage = false;
    }

    /**
     * Gets number of rows in the grid.
     *
     * @return the rows
     */
    public final int getRows() {
        return rows;
    }

    /**
     * Sets number of rows in the grid.
     *
     * @param value the rows
     */
    public final void setRows(int value) {
        // No setter here checks its value, so zero or negative rows, columns, depth or spacing are
        // stored as given.
        rows = value;
    }

    /**
     * Gets number of columns in the grid.
     *
     * @return the columns
     */
    public final int getColumns() {
        return columns;
    }

    /**
     * Sets number of columns in the grid.
     *
     * @param value the columns
     */
    public final void setColumns(int value) {
        columns = value;
    }

    /**
     * Gets depth of considered objects.
     *
     * @return the depth
     */
    public final int getDepth() {
        return depth;
    }

    /**
     * Sets depth of considered objects.
     *
     * @param value the depth
     */
    public final void setDepth(int value) {
        depth = value;
    }

    /**
     * Gets a value indicating whether single page.
     *
     * @return the value
     */
    public final boolean isSinglePage() {
        return singlePage;
    }

    /**
     * Sets a value indicating whether single page.
     *
     * @param value the value
     */
    public final void setSinglePage(boolean value) {
        singlePage = value;
    }

    /**
     * Gets pages spacing. Default is 2.
     *
     * @return the spacing
     */
    public final int getSpacing() {
        return spacing;
    }

    /**
     * Sets pages spacing. Default is 2.
     *
     * @param value the spacing
     */
    public final void setSpacing(int value) {
        spacing = value;
    }
}
