package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Six integer ids with no range check. Each starts at 0 until set, so an unset id cannot be told
 * apart from one set to 0.
 */
public class StyleIds
{
    /**
     * The line style id.
     */
    private int lineStyleId;
    /**
     * The screen id.
     */
    private int screenId;
    /**
     * The color id.
     */
    private int colorId;
    /**
     * The arrow heads id.
     */
    private int arrowHeadsId;
    /**
     * The pen id.
     */
    private int penId;
    /**
     * The dash array id.
     */
    private int dashArrayId;

    /**
     * Gets the line style id.
     *
     * @return The line style id.
     */
    public final int getLineStyleId()
    {
        return lineStyleId;
    }

    /**
     * Sets the line style id.
     *
     * @param value The line style id.
     */
    public final void setLineStyleId(int value)
    {
        lineStyleId = value;
    }

    /**
     * Gets the screen id.
     *
     * @return The screen id.
     */
    public final int getScreenId()
    {
        return screenId;
    }

    /**
     * Sets the screen id.
     *
     * @param value The screen id.
     */
    public final void setScreenId(int value)
    {
        screenId = value;
    }

    /**
     * Gets the color id.
     *
     * @return The color id.
     */
    public final int getColorId()
    {
        return colorId;
    }

    /**
     * Sets the color id.
     *
     * @param value The color id.
     */
    public final void setColorId(int value)
    {
        colorId = value;
    }

    /**
     * Gets the arrow heads id.
     *
     * @return The arrow heads id.
     */
    public final int getArrowHeadsId()
    {
        return arrowHeadsId;
    }

    /**
     * Sets the arrow heads id.
     *
     * @param value The arrow heads id.
     */
    public final void setArrowHeadsId(int value)
    {
        arrowHeadsId = value;
    }

    /**
     * Gets the pen id.
     *
     * @return The pen id.
     */
    public final int getPenId()
    {
        return penId;
    }

    /**
     * Sets the pen id.
     *
     * @param value The pen id.
     */
    public final void setPenId(int value)
    {
        penId = value;
    }

    /**
     * Gets the dash array id.
     *
     * @return The dash array id.
     */
    public final int getDashArrayId()
    {
        return dashArrayId;
    }

    /**
     * Sets the dash array id.
     *
     * @param value The dash array id.
     */
    public final void setDashArrayId(int value)
    {
        dashArrayId = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        // The array order must match the placeholder numbers, and moving an element relabels its
        // value in the output. For example, colorId 7 prints after "ColorId:" only because it is
        // the third element, filling {2}.
        return StringUtils.format(
            "[LineStyleId: {0}, ScreenId: {1}, ColorId: {2}, ArrowHeadsId: {3}, PenId: {4}, DashArrayId: {5}]",
            new Object[] {
            lineStyleId,
            screenId,
            colorId,
            arrowHeadsId,
            penId,
            dashArrayId });
    }
}
