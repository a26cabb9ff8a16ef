package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;

/**
 * Holds its own deep clone of the pen, so width clamping and cap changes never touch the caller's
 * pen.
 */
public class StrokeState
{
    private final Pen2 graphicsState;
    private final float originalWidth;
    private final float minimumWidth;

    /**
     * Creates a copy of specified state of Pen2 with required minimum pen width.
     *
     * @param state        the state
     * @param minimumWidth the required pen width
     */
    public StrokeState(Pen2 state,
                       float minimumWidth)
    {
        this.graphicsState = (Pen2)state.deepClone();
        this.minimumWidth = minimumWidth;
        // Read before clamping, so this keeps the width as given. For example, width 0.2 with
        // minimum 1 leaves a pen width of 1 and an original width of 0.2.
        this.originalWidth = graphicsState.getWidth();
        if (this.graphicsState.getWidth() < this.minimumWidth)
        {
            this.graphicsState.setWidth(this.minimumWidth);
        }
    }

    /**
     * Gets the graphics state.
     *
     * @return the original state with some properties changed
     */
    public Pen2 getGraphicsState()
    {
        return graphicsState;
    }

    /**
     * Gets the larger of the current pen width and the required minimum width.
     *
     * @return the effective width
     */
    public float getEffectiveWidth()
    {
        // Taken from the live pen, which callers can change, so the minimum is applied again here.
        return Math.max(graphicsState.getWidth(), minimumWidth);
    }

    /**
     * Gets width of the pen from the original state.
     *
     * @return the original pen width
     */
    public float getOriginalWidth()
    {
        return originalWidth;
    }

    /**
     * Gets the actual pen width.
     *
     * @return the actual pen width
     */
    public float getActualWidth()
    {
        // A width of zero or less reports 1. For example, 0 gives 1 and -2 gives 1.
        return originalWidth > 0 ? originalWidth : 1;
    }

    /**
     * Gets the required minimum pen width.
     *
     * @return the required minimum pen width
     */
    public float getMinimumWidth()
    {
        return minimumWidth;
    }
}
