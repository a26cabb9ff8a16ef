package com.belvovio.editor.internal.presentation;

/**
 * A label attributes.
 */
class LabelDisplayFlags
{
    /**
     * All four flags start false and format starts null. reset() returns to exactly that state, so
     * one instance can be reused.
     */
    private boolean showValue;
    private boolean showCategory;
    private boolean showSeries;
    private boolean showPercent;

    private com.belvovio.editor.internal.markup.elements.ItemGroup format;

    /**
     *
     * @return ShowPercent
     */
    public boolean getShowPercent()
    {
        return showPercent;
    }

    /**
     * Set ShowPercent
     * @param value
     */
    public void setShowPercent(boolean value)
    {
        showPercent = value;
    }

    /**
     *
     * @return ShowCategory
     */
    public boolean getShowCategory()
    {
        return showCategory;
    }

    /**
     * Set ShowCategory
     * @param value
     */
    public void setShowCategory(boolean value)
    {
        showCategory = value;
    }

    /**
     *
     * @return ShowValue
     */
    public boolean getShowValue()
    {
        return showValue;
    }

    /**
     * Set ShowValue
     * @param value
     */
    public void setShowValue(boolean value)
    {
        showValue = value;
    }

    /**
     *
     * @return ShowSeries
     */
    public boolean getShowSeries()
    {
        return showSeries;
    }

    /**
     * Set ShowSeries
     * @param value
     */
    public void setShowSeries(boolean value)
    {
        showSeries = value;
    }

    /**
     *
     * @return Format
     */
    public com.belvovio.editor.internal.markup.elements.ItemGroup getFormat()
    {
        return format;
    }

    /**
     * Set Format
     * @param value
     */
    public void setFormat(com.belvovio.editor.internal.markup.elements.ItemGroup value)
    {
        format = value;
    }

    /**
     * Clears all flags and the format.
     */
    public void reset()
    {
        // Clears the same fields a new instance starts with.
        showValue = false;
        showCategory = false;
        showSeries = false;
        showPercent = false;

        format = null;
    }
}
