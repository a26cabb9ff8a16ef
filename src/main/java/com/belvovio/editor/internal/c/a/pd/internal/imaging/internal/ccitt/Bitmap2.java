package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;

/**
 * One byte per pixel bitmap of the symbol coder, with a zero border around each row so that the
 * context of a pixel can be read by flat index without bounds checks. Rows are stored one after
 * another (row 0 first); each row is followed by border zero bytes, and two zero rows pad the
 * data above and below, so getRowStride(-2) .. getRowStride(rows + 1) all point at valid bytes.
 * A pixel is 0 (white) or a count of black samples up to depth - 1.
 */
public class Bitmap2
{
    private static final int PADDING_ROWS = 2;

    private int rows;
    private int columns;
    private int border;
    private int depth = 2;
    private byte[] data = new byte[0];

    public Bitmap2()
    {
    }

    /**
     * Clears the bitmap to the given size; every pixel becomes 0.
     */
    public final void setSize(int rows, int columns, int border)
    {
        this.rows = Math.max(rows, 0);
        this.columns = Math.max(columns, 0);
        this.border = Math.max(border, 0);
        data = new byte[(this.rows + 2 * PADDING_ROWS) * getBytesPerRow() + this.border];
    }

    public final int getWidth()
    {
        return columns;
    }

    public final int getHeight()
    {
        return rows;
    }

    /**
     * Number of gray levels: 2 for a bilevel bitmap, 1 + n * n when drawBitmap reduces by n.
     */
    public final void setDepth(int grays)
    {
        depth = Math.max(grays, 2);
    }

    public final int getDepth()
    {
        return depth;
    }

    /**
     * Index in the data of the first pixel of row; the rows just outside the bitmap read as zeros.
     */
    public final int getRowStride(int row)
    {
        int padded = Math.min(Math.max(row, -PADDING_ROWS), rows + PADDING_ROWS - 1);
        return (padded + PADDING_ROWS) * getBytesPerRow() + border;
    }

    public final int getBit(int index)
    {
        return data[index] & 0xFF;
    }

    public final void setLine(int index, int value)
    {
        data[index] = (byte) value;
    }

    /**
     * Widens the border to at least minBorder, keeping the pixels.
     */
    public final void setMode(int minBorder)
    {
        if (border >= minBorder)
            return;

        byte[] oldData = data;
        int oldBytesPerRow = getBytesPerRow();
        int oldBorder = border;
        setSize(rows, columns, minBorder);
        for (int row = 0; row < rows; row++)
        {
            System.arraycopy(oldData, (row + PADDING_ROWS) * oldBytesPerRow + oldBorder, data, getRowStride(row), columns);
        }
    }

    /**
     * Adds the pixels of shape, whose first column and first row land at column x and row y given
     * in units of this bitmap times subsample, so a subsample of n sums each n x n cell into one
     * pixel (capped at depth - 1). Returns whether any pixel of shape falls inside this bitmap.
     */
    public final boolean drawBitmap(Bitmap2 shape, int x, int y, int subsample)
    {
        if (subsample < 1)
            subsample = 1;

        int max = depth - 1;
        boolean inside = false;
        for (int row = 0; row < shape.rows; row++)
        {
            int targetRow = Math.floorDiv(y + row, subsample);
            if (targetRow < 0 || targetRow >= rows)
                continue;

            int source = shape.getRowStride(row);
            int target = getRowStride(targetRow);
            for (int column = 0; column < shape.columns; column++)
            {
                int targetColumn = Math.floorDiv(x + column, subsample);
                if (targetColumn < 0 || targetColumn >= columns)
                    continue;

                inside = true;
                int value = shape.data[source + column] & 0xFF;
                if (value != 0)
                {
                    int sum = (data[target + targetColumn] & 0xFF) + value;
                    data[target + targetColumn] = (byte) Math.min(sum, max);
                }
            }
        }

        return inside;
    }

    /**
     * The smallest box holding every non-zero pixel, edges inclusive: left/right are the first and
     * last columns, top/bottom the first and last rows, so 1 + right - left is its width. An empty
     * bitmap gives right = left - 1 and bottom = top - 1 (width and height 0).
     */
    public final Block2 getBounds()
    {
        int left = columns, right = -1, top = rows, bottom = -1;
        for (int row = 0; row < rows; row++)
        {
            int start = getRowStride(row);
            for (int column = 0; column < columns; column++)
            {
                if (data[start + column] != 0)
                {
                    left = Math.min(left, column);
                    right = Math.max(right, column);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }

        Block2 bounds = new Block2();
        if (right < 0)
        {
            left = 0;
            top = 0;
        }

        bounds.setLeft(left);
        bounds.setRight(right);
        bounds.setBottom(bottom);
        bounds.setTop(top);
        return bounds;
    }

    public final Bitmap2 copy()
    {
        Bitmap2 result = new Bitmap2();
        result.rows = rows;
        result.columns = columns;
        result.border = border;
        result.depth = depth;
        result.data = data.clone();
        return result;
    }

    private int getBytesPerRow()
    {
        return columns + border;
    }
}
