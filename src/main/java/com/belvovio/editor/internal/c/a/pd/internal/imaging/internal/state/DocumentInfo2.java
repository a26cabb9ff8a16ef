package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Plain holder with no validation. Rows and columns may be zero or negative. Offset and length are
 * longs, so values beyond the int range are kept. Nothing checks that offset plus length stays
 * within any bound.
 */
public class DocumentInfo2
{
    /**
     * The rows.
     */
    private int rows;
    /**
     * The columns.
     */
    private int columns;
    /**
     * The offset.
     */
    private long offset;
    /**
     * The length.
     */
    private long length;
    /**
     * The title.
     */
    private String title;
    /**
     * The brush.
     */
    private Matrix2 brush;
    /**
     * The enabled.
     */
    private boolean enabled;

    /**
     * Gets the rows.
     *
     * @return The rows.
     */
    public final int getRows()
    {
        return rows;
    }

    /**
     * Sets the rows.
     *
     * @param value The rows.
     */
    public final void setRows(int value)
    {
        rows = value;
    }

    /**
     * Gets the columns.
     *
     * @return The columns.
     */
    public final int getColumns()
    {
        return columns;
    }

    /**
     * Sets the columns.
     *
     * @param value The columns.
     */
    public final void setColumns(int value)
    {
        columns = value;
    }

    /**
     * Gets the offset.
     *
     * @return The offset.
     */
    public final long getOffset()
    {
        return offset;
    }

    /**
     * Sets the offset.
     *
     * @param value The offset.
     */
    public final void setOffset(long value)
    {
        offset = value;
    }

    /**
     * Gets the length.
     *
     * @return The length.
     */
    public final long getLength()
    {
        return length;
    }

    /**
     * Sets the length.
     *
     * @param value The length.
     */
    public final void setLength(long value)
    {
        length = value;
    }

    /**
     * Gets the title.
     *
     * @return The title.
     */
    public final String getTitle()
    {
        // Title is null until set.
        return title;
    }

    /**
     * Sets the title.
     *
     * @param value The title.
     */
    public final void setTitle(String value)
    {
        title = value;
    }

    /**
     * Gets the brush.
     *
     * @return The brush.
     */
    public final Matrix2 getBrush()
    {
        // The same object that was set, not a copy. Changes made through it are visible to every
        // holder.
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value The brush.
     */
    public final void setBrush(Matrix2 value)
    {
        brush = value;
    }

    /**
     * Gets a value indicating whether this instance is enabled.
     *
     * @return <see langword="true"/> if this instance is enabled; otherwise, <see langword="false"/>.
     */
    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets a value indicating whether this instance is enabled.
     *
     * @param value <see langword="true"/> if this instance is enabled; otherwise, <see langword="false"/>.
     */
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        // The text comes from ObjectDescriber, so its format follows that helper, not this class.
        return ObjectDescriber.describe(this);
    }
}
