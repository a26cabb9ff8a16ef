package com.belvovio.editor.internal.layout4;

/**
 * Holds left, top, right and bottom edge values.
 */
final class Bounds2
{
    /**
     * All edges are 0.0 until set.
     */
    private double left;
    private double top;
    private double right;
    private double bottom;

    /**
     * No order is enforced between left and right or between top and bottom.
     */
    Bounds2()
    {
    }

    /**
     * Gets the left edge.
     */
    final double getLeft()
    {
        return this.left;
    }

    /**
     * Sets the left edge.
     */
    final void setLeft(double value)
    {
        this.left = value;
    }

    /**
     * Gets the top edge.
     */
    final double getTop()
    {
        return this.top;
    }

    /**
     * Sets the top edge.
     */
    final void setTop(double value)
    {
        this.top = value;
    }

    /**
     * Gets the right edge.
     */
    final double getRight()
    {
        return this.right;
    }

    /**
     * Sets the right edge.
     */
    final void setRight(double value)
    {
        this.right = value;
    }

    /**
     * Gets the bottom edge.
     */
    final double getBottom()
    {
        return this.bottom;
    }

    /**
     * Sets the bottom edge.
     */
    final void setBottom(double value)
    {
        this.bottom = value;
    }
}
